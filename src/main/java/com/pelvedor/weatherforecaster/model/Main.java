/*
 * Holds the core readings read from JSON. These are a temperature with its min and max, pressure
 * and humidity as ints, sea and ground level, and the "temp_kf" value. @SerializedName maps the
 * snake_case keys onto the camelCase fields. Getters cover only temperature, pressure, humidity,
 * min and max.
 */
package com.pelvedor.weatherforecaster.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public final class Main implements Serializable {

    @SerializedName("temp")
    private float temp;
    @SerializedName("pressure")
    private int pressure;
    @SerializedName("humidity")
    private int humidity;
    @SerializedName("temp_min")
    private float tempMin;
    @SerializedName("temp_max")
    private float tempMax;
    @SerializedName("sea_level")
    private float seaLevel;
    @SerializedName("grnd_level")
    private float groundLevel;
    @SerializedName("temp_kf")
    private float tempKf;

    public final float getTemp() {
        return this.temp;
    }

    public final int getPressure() {
        return this.pressure;
    }

    public final int getHumidity() {
        return this.humidity;
    }

    public final float getTempMin() {
        return this.tempMin;
    }

    public final float getTempMax() {
        return this.tempMax;
    }

    @Override
    public String toString() {
        // The labels minTemp, maxTemp and tempKF differ from both the JSON keys and the field
        // names, so log text will not match the source keys.
        return "Main(temp=" + this.temp + ", pressure=" + this.pressure + ", humidity=" + this.humidity + ", minTemp=" + this.tempMin + ", maxTemp=" + this.tempMax + ", seaLevel=" + this.seaLevel + ", groundLevel=" + this.groundLevel + ", " + "tempKF=" + this.tempKf + ")";
    }

    @Override
    public int hashCode() {
        // Folds all eight fields in declaration order. Pressure and humidity go in as raw ints and
        // the floats through floatToIntBits, matching the == and Float.compare tests in equals.
        return (((((((((((((Float.floatToIntBits(this.temp) * 31) + this.pressure) * 31) + this.humidity) * 31) + Float.floatToIntBits(this.tempMin)) * 31) + Float.floatToIntBits(this.tempMax)) * 31) + Float.floatToIntBits(this.seaLevel)) * 31) + Float.floatToIntBits(this.groundLevel)) * 31) + Float.floatToIntBits(this.tempKf);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Main) {
                Main other = (Main) o;
                // Unlike ==, Float.compare makes NaN equal to NaN and 0.0f different from -0.0f;
                // this keeps equals consistent with the bit-based hash.
                if ((Float.compare(this.temp, other.temp) == 0) && this.pressure == other.pressure && this.humidity == other.humidity && Float.compare(this.tempMin, other.tempMin) == 0 && Float.compare(this.tempMax, other.tempMax) == 0 && Float.compare(this.seaLevel, other.seaLevel) == 0 && Float.compare(this.groundLevel, other.groundLevel) == 0 && Float.compare(this.tempKf, other.tempKf) == 0) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
