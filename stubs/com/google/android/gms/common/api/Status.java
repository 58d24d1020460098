/* Stand-in for the place-search service (a server that cannot be had here): a place is typed as "name, latitude, longitude". */
package com.google.android.gms.common.api;

public class Status {
    private final String message;

    public Status(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "Status{" + message + "}";
    }
}
