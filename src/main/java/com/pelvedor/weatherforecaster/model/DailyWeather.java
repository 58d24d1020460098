/*
 * Holds one day's summary: minimum, maximum and average as floats, plus day, description and icon
 * strings. Nothing binds it to JSON keys; it is filled through its constructor. Only min and max
 * can be changed afterwards, through setters. All six fields take part in equals and hashCode, so
 * setting min or max changes both results.
 */
package com.pelvedor.weatherforecaster.model;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class DailyWeather implements Serializable {
    private float dailyMax;
    private float dailyAverage;
    private String day;
    private String description;
    private String icon;
    private float dailyMin;

    /**
     * Parameters come as min, max, average, then the strings, which is not the field declaration
     * order. Values are stored as given, and nothing enforces dailyMin <= dailyMax.
     */
    public DailyWeather(float dailyMin, float dailyMax, float dailyAverage, String day, String description, String icon) {
        this.dailyMin = dailyMin;
        this.dailyMax = dailyMax;
        this.dailyAverage = dailyAverage;
        this.day = day;
        this.description = description;
        this.icon = icon;
    }

    public final float getDailyMin() {
        return this.dailyMin;
    }

    public final void setDailyMin(float dailyMin) {
        this.dailyMin = dailyMin;
    }

    public final float getDailyMax() {
        return this.dailyMax;
    }

    public final void setDailyMax(float dailyMax) {
        this.dailyMax = dailyMax;
    }

    public final String getDay() {
        return this.day;
    }

    public final String getIcon() {
        return this.icon;
    }

    @Override
    public String toString() {
        return "DailyWeather(dailyMin=" + this.dailyMin + ", dailyMax=" + this.dailyMax + ", dailyAverage=" + this.dailyAverage + ", day=" + this.day + ", description=" + this.description + ", icon=" + this.icon + ")";
    }

    @Override
    public int hashCode() {
        // floatToIntBits matches Float.compare in equals: both treat 0.0f and -0.0f as different
        // and every NaN as equal, so equal objects always get equal hashes.
        return (((((((((Float.floatToIntBits(this.dailyMin) * 31) + Float.floatToIntBits(this.dailyMax)) * 31) + Float.floatToIntBits(this.dailyAverage)) * 31) + (this.day != null ? this.day.hashCode() : 0)) * 31) + (this.description != null ? this.description.hashCode() : 0)) * 31) + (this.icon != null ? this.icon.hashCode() : 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof DailyWeather) {
                DailyWeather other = (DailyWeather) o;
                if ((Float.compare(this.dailyMin, other.dailyMin) == 0) && Float.compare(this.dailyMax, other.dailyMax) == 0 && Float.compare(this.dailyAverage, other.dailyAverage) == 0 && Intrinsics.areEqual(this.day, other.day) && Intrinsics.areEqual(this.description, other.description) && Intrinsics.areEqual(this.icon, other.icon)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
