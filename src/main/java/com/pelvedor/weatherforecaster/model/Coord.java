package com.pelvedor.weatherforecaster.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Coordinates are held as doubles, read from the "lon" and "lat" keys.
 */
public final class Coord implements Serializable {

    @SerializedName("lon")
    private double longitude;
    @SerializedName("lat")
    private double latitude;

    @Override
    public String toString() {
        return "Coord(longitude=" + this.longitude + ", latitude=" + this.latitude + ")";
    }

    @Override
    public int hashCode() {
        // Order matters: swapping longitude and latitude gives another hash. Bit-pattern hashing keeps
        // hashCode consistent with Double.compare in equals.
        return (Double.hashCode(this.longitude) * 31) + Double.hashCode(this.latitude);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Coord) {
                Coord other = (Coord) o;
                if (Double.compare(this.longitude, other.longitude) == 0 && Double.compare(this.latitude, other.latitude) == 0) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
