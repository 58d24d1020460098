/*
 * Holds the fixed parts of the weather and timezone service URLs, the key query strings, and the
 * ad and tracking identifiers as static strings, all built once when the class loads. Several
 * fields are assembled from fields above them, so their textual order matters. The system
 * properties weather.url and timezone.url, read at load time, can replace the service addresses.
 * Static getters expose the values, and the nested Companion forwards each getter so the same
 * values can be reached through the single Companion instance.
 */
package com.pelvedor.weatherforecaster.ads;

public final class ApiConstants {
    /**
     * The only Companion instance, created during class loading; every method on it reads the
     * outer static fields.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Your API key
     */
    private static String apiKey = "YOUR_OPENWEATHERMAP_API_KEY";

    /**
     * http/https
     */
    private static String httpsPrefix = "https://";
    private static String httpPrefix = "http://";

    /**
     * url contents
     */
    private static String openWeatherHost = "api.openweathermap.org";
    private static String apiPath = "/data/2.5/";

    /**
     * units query
     */
    private static String metricUnitsQuery = "&units=metric";
    private static String imperialUnitsQuery = "&units=imperial";
    /**
     * Static fields initialize in textual order, so apiKey must stay declared above this line, or
     * it would still be null here and the text would read "appid=null&". The trailing "&" lets
     * further parameters be appended directly.
     */
    private static String currentWeatherQuery = "weather?appid=" + ApiConstants.apiKey + "&";
    private static String forecastQuery = "forecast?appid=" + ApiConstants.apiKey + "&";

    /**
     * base url; the system property weather.url replaces it
     */
    private static String baseUrl = System.getProperty("weather.url", ApiConstants.httpsPrefix + ApiConstants.openWeatherHost + ApiConstants.apiPath);

    /**
     * timezone service keys; the system property timezone.url replaces the service's address
     */
    private static String googleMapsApiKey = "YOUR_GOOGLE_MAPS_API_KEY";
    private static String timezoneDbKey = "YOUR_TIMEZONEDB_API_KEY";
    private static String googleMapsKeyQuery = "key=" + ApiConstants.googleMapsApiKey + "&";
    private static String timezoneDbKeyQuery = "key=" + ApiConstants.timezoneDbKey + "&";
    private static String googleTimezoneUrl = ApiConstants.httpsPrefix + "maps.googleapis.com/maps/api/timezone/json?" + ApiConstants.googleMapsKeyQuery;
    private static String timezoneDbUrl = System.getProperty("timezone.url", ApiConstants.httpPrefix + "api.timezonedb.com/get-time-zone") + "?format=json&by=position&" + ApiConstants.timezoneDbKeyQuery;

    private static String facebookPostIdOne = "YOUR_PLACEMENT_ID_1";
    private static String facebookPostIdTwo = "YOUR_PLACEMENT_ID_2";

    private static String trackingId = "YOUR_APP_ID";

    public static final String getMetricUnitsQuery() {
        return metricUnitsQuery;
    }

    public static final String getImperialUnitsQuery() {
        return imperialUnitsQuery;
    }

    public static final String getCurrentWeatherQuery() {
        return currentWeatherQuery;
    }

    public static final String getForecastQuery() {
        return forecastQuery;
    }

    public static final String getBaseUrl() {
        return baseUrl;
    }

    public static final String getTimezoneDbUrl() {
        return timezoneDbUrl;
    }

    public static final String getFacebookPostIdOne() {
        return facebookPostIdOne;
    }

    public static final String getFacebookPostIdTwo() {
        return facebookPostIdTwo;
    }

    public static final String getTrackingId() {
        return trackingId;
    }

    public final static class Companion {
        public final String getMetricUnitsQuery() {
            return ApiConstants.getMetricUnitsQuery();

        }

        public final String getImperialUnitsQuery() {
            return ApiConstants.getImperialUnitsQuery();

        }

        public final String getCurrentWeatherQuery() {
            return ApiConstants.getCurrentWeatherQuery();

        }

        public final String getForecastQuery() {
            return ApiConstants.getForecastQuery();

        }

        public final String getBaseUrl() {
            return ApiConstants.getBaseUrl();

        }

        public final String getTimezoneDbUrl() {
            return ApiConstants.getTimezoneDbUrl();

        }

        public final String getFacebookPostIdOne() {
            return ApiConstants.getFacebookPostIdOne();

        }

        public final String getFacebookPostIdTwo() {
            return ApiConstants.getFacebookPostIdTwo();

        }

        public final String getTrackingId() {
            return ApiConstants.getTrackingId();

        }

        private Companion() {
        }

        /**
         * The marker argument is ignored; this constructor only gives the outer class a way to
         * build the Companion through the private one.
         */
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

    }

}
