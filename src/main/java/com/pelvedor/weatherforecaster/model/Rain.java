/*
 * Holds the single float read from the "3h" key; @SerializedName is needed because "3h" cannot be
 * a Java field name. equals uses Float.compare and hashCode uses floatToIntBits, which agree on
 * NaN and signed zero.
 */
package com.pelvedor.weatherforecaster.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public final class Rain implements Serializable {

    @SerializedName("3h")
    private float threeHours;

    @Override
    public String toString() {
        return "Rain(threeH=" + this.threeHours + ")";
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(this.threeHours);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Rain) {
                Rain other = (Rain) o;
                if (Float.compare(this.threeHours, other.threeHours) == 0) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
