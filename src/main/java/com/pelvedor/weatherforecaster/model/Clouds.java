/*
 * Wraps the single integer read from the "all" key with value equality on it, and hashCode is that
 * value itself, so Clouds with all=40 hashes to 40.
 */
package com.pelvedor.weatherforecaster.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public final class Clouds implements Serializable {
    @SerializedName("all")
    private int all;

    public final int getAll() {
        return this.all;
    }

    @Override
    public String toString() {
        return "Clouds(all=" + this.all + ")";
    }

    @Override
    public int hashCode() {
        return this.all;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Clouds) {
                Clouds other = (Clouds) o;
                if (this.all == other.all) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
