package com.pelvedor.weatherforecaster.model;

import java.io.Serializable;

/**
 * Plain holder filled through setters, not by Gson. Strings start empty and coordinates start at
 * 0.0, so getters return non-null until a setter is given null. equals is not overridden, so
 * comparison is by identity.
 */
public class Location implements Serializable {
    private String name = "";
    public int count = 0;
    private String icon = "";
    String description = "";
    double latitude = 0.0;
    double longitude = 0.0;

    public String getName() {
        return this.name;
    }

    public void setLatitude(double d) {
        this.latitude = d;
    }

    public void setName(String str) {
        this.name = str;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public void setLongitude(double d) {
        this.longitude = d;
    }

    public void setDescription(String str) {
        this.description = str;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public void setIcon(String str) {
        this.icon = str;
    }

    public String getDescription() {
        return this.description;
    }

    public String getIcon() {
        return this.icon;
    }
}
