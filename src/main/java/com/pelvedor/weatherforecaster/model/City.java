/*
 * Holds a city record read from JSON through Gson, with each field bound to its key by
 * @SerializedName and a nested Coord for position. toString, hashCode and equals all cover the
 * same four fields, and equality reaches into Coord through its own equals.
 */
package com.pelvedor.weatherforecaster.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class City implements Serializable {

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("country")
    private String country;
    @SerializedName("coord")
    private Coord coord;

    @Override
    public String toString() {
        return "City(id=" + this.id + ", name=" + this.name + ", country=" + this.country + ", coord=" + this.coord + ")";
    }

    @Override
    public int hashCode() {
        // Folds id, name, country and coord in that order with multiplier 31, and a null field
        // adds 0; for example a City with only id=7 set hashes to 7*31*31*31 = 208537.
        return (((((this.id * 31) + (this.name != null ? this.name.hashCode() : 0)) * 31) + (this.country != null ? this.country.hashCode() : 0)) * 31) + (this.coord != null ? this.coord.hashCode() : 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof City) {
                City other = (City) o;
                // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so two
                // cities that lack the same fields can still match.
                if ((this.id == other.id) && Intrinsics.areEqual(this.name, other.name) && Intrinsics.areEqual(this.country, other.country) && Intrinsics.areEqual(this.coord, other.coord)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
