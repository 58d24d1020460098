/* Stand-in for the place-search service (a server that cannot be had here): a place is typed as "name, latitude, longitude". */
package com.google.android.gms.location.places;

public class Place {
    private final String address;
    private final String name;
    private final LatLng latLng;

    public Place(String address, String name, double latitude, double longitude) {
        this.address = address;
        this.name = name;
        this.latLng = new LatLng(latitude, longitude);
    }

    /** The address. */
    public String a() {
        return address;
    }

    /** The name. */
    public CharSequence b() {
        return name;
    }

    /** The coordinates. */
    public LatLng c() {
        return latLng;
    }

    public static final class LatLng {
        /** Latitude. */
        public final double a;
        /** Longitude. */
        public final double b;

        LatLng(double latitude, double longitude) {
            a = latitude;
            b = longitude;
        }
    }
}
