/*
 * Holds one condition entry read from JSON: a numeric id and the "main", "description" and "icon"
 * strings. Only description and icon have getters. equals compares all four fields, with
 * Intrinsics.areEqual letting null match null. hashCode folds them in the same order and counts a
 * null as 0.
 */
package com.pelvedor.weatherforecaster.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class Weather implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("main")
    private String main;
    @SerializedName("description")
    private String description;
    @SerializedName("icon")
    private String icon;

    public final String getDescription() {
        return this.description;
    }

    public final String getIcon() {
        return this.icon;
    }

    @Override
    public String toString() {
        return "Weather(id=" + this.id + ", main=" + this.main + ", description=" + this.description + ", icon=" + this.icon + ")";
    }

    @Override
    public int hashCode() {
        // Example: id=2 with all three strings null hashes to 2*31*31*31 = 59582.
        return (((((this.id * 31) + (this.main != null ? this.main.hashCode() : 0)) * 31) + (this.description != null ? this.description.hashCode() : 0)) * 31) + (this.icon != null ? this.icon.hashCode() : 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Weather) {
                Weather other = (Weather) o;
                if ((this.id == other.id) && Intrinsics.areEqual(this.main, other.main) && Intrinsics.areEqual(this.description, other.description) && Intrinsics.areEqual(this.icon, other.icon)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
