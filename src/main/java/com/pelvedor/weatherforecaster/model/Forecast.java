/*
 * Models a multi-entry forecast response: status values from "cod", "message" and "cnt", a City,
 * and an ordered ArrayList of WeatherItem entries under "list". Only the list has a getter.
 * getList returns the stored list itself, so any change a caller makes to it also changes this
 * Forecast and its hash.
 */
package com.pelvedor.weatherforecaster.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class Forecast implements Serializable {

    @SerializedName("message")
    private float message;
    @SerializedName("cod")
    private int responseCode;
    @SerializedName("city")
    private City city;
    @SerializedName("list")
    private ArrayList<WeatherItem> list;
    @SerializedName("cnt")
    private int count;

    public final ArrayList<WeatherItem> getList() {
        return this.list;
    }

    @Override
    public String toString() {
        return "Forecast(cod=" + this.responseCode + ", message=" + this.message + ", count=" + this.count + ", city=" + this.city + ", list=" + this.list + ")";
    }

    @Override
    public int hashCode() {
        return (((((((this.responseCode * 31) + Float.floatToIntBits(this.message)) * 31) + this.count) * 31) + (this.city != null ? this.city.hashCode() : 0)) * 31) + (this.list != null ? this.list.hashCode() : 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Forecast) {
                Forecast other = (Forecast) o;
                // ArrayList equality compares entries one by one, in order, through
                // WeatherItem.equals, so the same entries in a different order do not match.
                if ((this.responseCode == other.responseCode) && Float.compare(this.message, other.message) == 0 && this.count == other.count && Intrinsics.areEqual(this.city, other.city) && Intrinsics.areEqual(this.list, other.list)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
