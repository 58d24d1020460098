/*
 * Represents one weather report read from JSON. It holds scalar fields (dt, id, cod, name, base,
 * visibility) and nested Clouds, Rain, Sys, Main, Coord and Wind objects, plus a list of Weather
 * entries, each bound to its key by @SerializedName. Getters expose dt, Wind, Rain, Clouds, Main,
 * Sys and the Weather list, and return the stored references. equals and hashCode cover the same
 * thirteen fields in the same order. The nested parts are compared and hashed through their own
 * equals and hashCode.
 */
package com.pelvedor.weatherforecaster.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class OpenWeatherInstance implements Serializable {
    @SerializedName("dt")
    private int dt;
    @SerializedName("clouds")
    private Clouds clouds;
    @SerializedName("rain")
    private Rain rain;
    @SerializedName("name")
    private String name;
    @SerializedName("sys")
    private Sys sys;
    /**
     * An ArrayList because the key holds a JSON array. equals compares its Weather entries in
     * order.
     */
    @SerializedName("weather")
    private ArrayList<Weather> weather;
    @SerializedName("id")
    private int id;
    @SerializedName("main")
    private Main main;
    @SerializedName("coord")
    private Coord coord;
    @SerializedName("cod")
    private int cod;
    @SerializedName("base")
    private String base;
    @SerializedName("wind")
    private Wind wind;
    @SerializedName("visibility")
    private int visibility;

    /**
     * The getters hand back stored values directly, so a key that was absent from the JSON reaches
     * callers as null for an object or 0 for dt.
     */
    public final int getDt() {
        return this.dt;
    }

    public final Wind getWind() {
        return this.wind;
    }

    public final Rain getRain() {
        return this.rain;
    }

    public final Clouds getClouds() {
        return this.clouds;
    }

    public final Main getMain() {
        return this.main;
    }

    @Override
    public String toString() {
        // Text order differs from declaration order: id and dt come first, then the other scalars,
        // then the nested objects and finally the weather list.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("OpenWeatherInstance(id=");
        stringBuilder.append(this.id);
        stringBuilder.append(", dt=");
        stringBuilder.append(this.dt);
        stringBuilder.append(", name=");
        stringBuilder.append(this.name);
        stringBuilder.append(", cod=");
        stringBuilder.append(this.cod);
        stringBuilder.append(", base=");
        stringBuilder.append(this.base);
        stringBuilder.append(", visibility=");
        stringBuilder.append(this.visibility);
        stringBuilder.append(", wind=");
        stringBuilder.append(this.wind);
        stringBuilder.append(", rain=");
        stringBuilder.append(this.rain);
        stringBuilder.append(", clouds=");
        stringBuilder.append(this.clouds);
        stringBuilder.append(", main=");
        stringBuilder.append(this.main);
        stringBuilder.append(", ");
        stringBuilder.append("coord=");
        stringBuilder.append(this.coord);
        stringBuilder.append(", sys=");
        stringBuilder.append(this.sys);
        stringBuilder.append(", weather=");
        stringBuilder.append(this.weather);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Each null field adds 0, and the running total is multiplied by 31 before the next field,
        // with int overflow wrapping silently. Because id carries a higher power of 31 than dt,
        // swapping their values changes the hash.
        return (((((((((((((((((((((((this.id * 31) + this.dt) * 31) + (this.name != null ? this.name.hashCode() : 0)) * 31) + this.cod) * 31) + (this.base != null ? this.base.hashCode() : 0)) * 31) + this.visibility) * 31) + (this.wind != null ? this.wind.hashCode() : 0)) * 31) + (this.rain != null ? this.rain.hashCode() : 0)) * 31) + (this.clouds != null ? this.clouds.hashCode() : 0)) * 31) + (this.main != null ? this.main.hashCode() : 0)) * 31) + (this.coord != null ? this.coord.hashCode() : 0)) * 31) + (this.sys != null ? this.sys.hashCode() : 0)) * 31) + (this.weather != null ? this.weather.hashCode() : 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof OpenWeatherInstance) {
                OpenWeatherInstance other = (OpenWeatherInstance) o;
                // The && chain stops at the first mismatch, so id and dt are checked before any
                // nested object is compared.
                if ((this.id == other.id) && this.dt == other.dt && Intrinsics.areEqual(this.name, other.name) && this.cod == other.cod && Intrinsics.areEqual(this.base, other.base) && this.visibility == other.visibility && Intrinsics.areEqual(this.wind, other.wind) && Intrinsics.areEqual(this.rain, other.rain) && Intrinsics.areEqual(this.clouds, other.clouds) && Intrinsics.areEqual(this.main, other.main) && Intrinsics.areEqual(this.coord, other.coord) && Intrinsics.areEqual(this.sys, other.sys) && Intrinsics.areEqual(this.weather, other.weather)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final Sys getSys() {
        return this.sys;
    }

    public final ArrayList<Weather> getWeather() {
        return this.weather;
    }
}
