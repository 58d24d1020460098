/*
 * Mutable place record filled field by field through setters, with no JSON key bindings. Strings
 * start as "" and numbers as 0, so a fresh Location returns empty text and 0.0 coordinates rather
 * than null, but a setter given null stores null. id is public, and description, latitude and
 * longitude are package-visible, so code in this package can write them directly.
 */
package com.pelvedor.weatherforecaster.model;

import java.io.Serializable;

public class Location implements Serializable {
    private String name = "";
    public int id = 0;
    private String timeZone = "";
    String description = "";
    double latitude = 0.0;
    double longitude = 0.0;

    public String getName() {
        return this.name;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getDescription() {
        return this.description;
    }

    public String getTimeZone() {
        return this.timeZone;
    }
}
