package com.pelvedor.weatherforecaster.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Coordinates are held as ints, read from the "lon" and "lat" keys.
 */
public final class Coord implements Serializable {

    @SerializedName("lon")
    private int longitude;
    @SerializedName("lat")
    private int latitude;

    @Override
    public String toString() {
        return "Coord(longitude=" + this.longitude + ", latitude=" + this.latitude + ")";
    }

    @Override
    public int hashCode() {
        // Order matters: longitude=10, latitude=20 gives 10*31+20 = 330, while swapping them gives
        // 20*31+10 = 630.
        return (this.longitude * 31) + this.latitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Coord) {
                Coord other = (Coord) o;
                if ((this.longitude == other.longitude) && this.latitude == other.latitude) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
