/* Stand-in for the place-search service (a server that cannot be had here): a place is typed as "name, latitude, longitude". */
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public class Place {
    private final String address;
    private final String name;
    private final LatLng latLng;

    public Place(String address, String name, double latitude, double longitude) {
        this.address = address;
        this.name = name;
        this.latLng = new LatLng(latitude, longitude);
    }

    public String getAddress() {
        return address;
    }

    public CharSequence getName() {
        return name;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
