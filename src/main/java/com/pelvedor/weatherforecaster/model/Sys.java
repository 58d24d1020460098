/*
 * Holds a country string and two long times, sunrise and sunset, read from JSON. Getters cover
 * only the two times. equals and hashCode cover all three fields.
 */
package com.pelvedor.weatherforecaster.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class Sys implements Serializable {

    @SerializedName("country")
    private String country;
    @SerializedName("sunrise")
    private long sunrise;
    @SerializedName("sunset")
    private long sunset;

    public final long getSunrise() {
        return this.sunrise;
    }

    public final long getSunset() {
        return this.sunset;
    }

    @Override
    public String toString() {
        return "Sys(country=" + this.country + ", sunrise=" + this.sunrise + ", sunset=" + this.sunset + ")";
    }

    @Override
    public int hashCode() {
        long j = this.sunrise;
        long j2 = this.sunset;
        // Each long is folded to an int by XORing its high and low 32-bit halves, which gives the
        // same result as Long.hashCode. For example, sunset = -1 folds to 0 because both halves
        // are all ones.
        return ((((this.country != null ? this.country.hashCode() : 0) * 31) + ((int) (j ^ (j >>> 32)))) * 31) + ((int) (j2 ^ (j2 >>> 32)));
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Sys) {
                Sys other = (Sys) o;
                if (Intrinsics.areEqual(this.country, other.country) && this.sunrise == other.sunrise && this.sunset == other.sunset) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
