/*
 * Holds one timestamped entry of a Forecast list read from JSON: dt and dtTxt, nested Wind, Rain,
 * Clouds, Main and Sys, and a list of Weather entries. Two more flags, haveAds and loaded, have no
 * key binding and are changed through setters. Every field, the flags included, takes part in
 * equals and hashCode.
 */
package com.pelvedor.weatherforecaster.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class WeatherItem implements Serializable {
    @SerializedName("dt")
    private int dt;
    @SerializedName("dt_txt")
    private String dtTxt;
    @SerializedName("wind")
    private Wind wind;
    @SerializedName("rain")
    private Rain rain;
    @SerializedName("clouds")
    private Clouds clouds;
    @SerializedName("main")
    private Main main;
    @SerializedName("sys")
    private Sys sys;
    @SerializedName("weather")
    private ArrayList<Weather> weather;
    /**
     * Unlike the fields above, these flags are plain state set through setHaveAds and setLoaded,
     * and both start as false.
     */
    private boolean haveAds;
    private boolean loaded;

    public final int getDt() {
        return this.dt;
    }

    public final void setHaveAds(boolean haveAds) {
        this.haveAds = haveAds;
    }

    public final String getDtTxt() {
        return this.dtTxt;
    }

    /**
     * Setting loaded changes both equals and hashCode. An item held in a HashSet or used as a
     * HashMap key must be removed before the change and added back after it.
     */
    public final void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public final Wind getWind() {
        return this.wind;
    }

    public final Clouds getClouds() {
        return this.clouds;
    }

    public final Main getMain() {
        return this.main;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof WeatherItem) {
                WeatherItem other = (WeatherItem) o;
                // Two items with identical JSON data are still unequal when their haveAds or
                // loaded flags differ.
                if ((this.dt == other.dt) && Intrinsics.areEqual(this.dtTxt, other.dtTxt) && Intrinsics.areEqual(this.wind, other.wind) && Intrinsics.areEqual(this.rain, other.rain) && Intrinsics.areEqual(this.clouds, other.clouds) && Intrinsics.areEqual(this.main, other.main) && Intrinsics.areEqual(this.sys, other.sys) && Intrinsics.areEqual(this.weather, other.weather) && this.haveAds == other.haveAds && this.loaded == other.loaded) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final ArrayList<Weather> getWeather() {
        return this.weather;
    }

    public final boolean getLoaded() {
        return this.loaded;
    }

    @Override
    public int hashCode() {
        int result = ((((((((((((((this.dt * 31) + (this.dtTxt != null ? this.dtTxt.hashCode() : 0)) * 31) + (this.wind != null ? this.wind.hashCode() : 0)) * 31) + (this.rain != null ? this.rain.hashCode() : 0)) * 31) + (this.clouds != null ? this.clouds.hashCode() : 0)) * 31) + (this.main != null ? this.main.hashCode() : 0)) * 31) + (this.sys != null ? this.sys.hashCode() : 0)) * 31) + (this.weather != null ? this.weather.hashCode() : 0)) * 31;
        // The flags are folded as 1 or 0 after the JSON fields, each step multiplied by 31.
        // Flipping loaded alone changes the hash by exactly 1, and flipping haveAds alone changes
        // it by 31.
        result = (result + (this.haveAds ? 1 : 0)) * 31;
        return result + (this.loaded ? 1 : 0);
    }

    @Override
    public String toString() {
        return "WeatherItem(dTUnix=" + this.dt + ", dtText=" + this.dtTxt + ", wind=" + this.wind + ", rain=" + this.rain + ", clouds=" + this.clouds + ", main=" + this.main + ", sys=" + this.sys + ", weather=" + this.weather + ", haveAds=" + this.haveAds + ", loaded=" + this.loaded + ")";
    }
}
