/*
 * Reads and writes user settings in one private SharedPreferences file,
 * "weather_application_preferences". Each setter opens the file, writes its keys and calls commit,
 * so the value is stored before the method returns. Each getter supplies a default for a key that
 * was never written. Every value has a matching setter and getter pair that must use the same key
 * string: is_dark, is_notification, is_celcius, current_bg, and the three location keys.
 */
package com.pelvedor.weatherforecaster.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvedor.weatherforecaster.model.Location;

/**
 * Class contains 'Static' utility methods for managing 'AppPreferences'~
 */
public class AppPreferences {

    public static Boolean isDarkMode(Context context){
        SharedPreferences preferences=context.getSharedPreferences("weather_application_preferences", Context.MODE_PRIVATE);
        // Dark mode reads as false until setDarkMode has stored a value.
        return preferences.getBoolean("is_dark",false);
    }

    public static void saveLocation(Location location, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("weather_application_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("cityName", location.getName());
        // Coordinates are stored as strings rather than numbers, and loadLocation parses them back
        // with Double.valueOf, so both methods must keep this format.
        editor.putString("lat", String.valueOf(location.getLatitude()));
        editor.putString("lng", String.valueOf(location.getLongitude()));
        // commit writes synchronously and blocks the calling thread until the write finishes; its
        // boolean result is not checked.
        editor.commit();
    }

    public static void setDarkMode(Boolean val, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("weather_application_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("is_dark", val);
        editor.commit();
    }

    public static void saveCurrentBackground(String bgName, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("weather_application_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("current_bg", bgName);
        editor.commit();
    }

    public static Location loadLocation(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("weather_application_preferences", Context.MODE_PRIVATE);
        // Before any saveLocation call, this returns the name "" and coordinates 0.0, 0.0. A
        // stored coordinate string that is not numeric makes Double.valueOf throw
        // NumberFormatException.
        Location locationObject = new Location();
        locationObject.setName(preferences.getString("cityName", ""));
        locationObject.setLatitude(Double.valueOf(preferences.getString("lat", "0.0")));
        locationObject.setLongitude(Double.valueOf(preferences.getString("lng", "0.0")));
        return locationObject;
    }

    public static void setNotificationsEnabled(Boolean val, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("weather_application_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("is_notification", val);
        editor.commit();
    }

    public static Boolean isNotificationsEnabled(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("weather_application_preferences", Context.MODE_PRIVATE);
        return preferences.getBoolean("is_notification", false);
    }

    public static void setCelsius(Boolean val, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("weather_application_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The key is spelled "is_celcius" here and in isCelsius; renaming it in only one place
        // would split them into two settings.
        editor.putBoolean("is_celcius", val);
        editor.commit();
    }

    public static String getCurrentBackground(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("weather_application_preferences", Context.MODE_PRIVATE);
        // "00" is returned when no background has been saved.
        return preferences.getString("current_bg", "00");
    }

    public static Boolean isCelsius(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("weather_application_preferences", Context.MODE_PRIVATE);
        // Unlike the other flags, Celsius defaults to true when nothing is stored.
        return preferences.getBoolean("is_celcius", true);
    }
}
