/*
 * Holds wind speed and direction as floats read from the "speed" and "deg" keys; "deg" is stored
 * in a field named degrees. equals uses Float.compare and hashCode uses floatToIntBits on both
 * fields, so they agree on NaN and signed zero. Swapping the speed and degrees values changes the
 * hash because speed is weighted by 31.
 */
package com.pelvedor.weatherforecaster.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public final class Wind implements Serializable {

    @SerializedName("speed")
    private float speed;
    @SerializedName("deg")
    private float degrees;

    public final float getSpeed() {
        return this.speed;
    }

    public final float getDegrees() {
        return this.degrees;
    }

    @Override
    public String toString() {
        return "Wind(speed=" + this.speed + ", deg=" + this.degrees + ")";
    }

    @Override
    public int hashCode() {
        return (Float.floatToIntBits(this.speed) * 31) + Float.floatToIntBits(this.degrees);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Wind) {
                Wind other = (Wind) o;
                if (Float.compare(this.speed, other.speed) == 0 && Float.compare(this.degrees, other.degrees) == 0) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
