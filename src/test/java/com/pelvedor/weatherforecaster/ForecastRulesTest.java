/*
 * Tests LocationWeatherFragment's forecast rules on a fragment that is never attached. The rules
 * are grouping forecast items into days, naming wind directions, and formatting times in the saved
 * place's time zone. The private helpers are reached by reflection through call. Items are written
 * as JSON and parsed with Gson into WeatherItem objects, the shape the fragment works on.
 */
package com.pelvedor.weatherforecaster;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvedor.weatherforecaster.location.LocationWeatherFragment;
import com.pelvedor.weatherforecaster.model.DailyWeather;
import com.pelvedor.weatherforecaster.model.Location;
import com.pelvedor.weatherforecaster.model.WeatherItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ForecastRulesTest {
    private final LocationWeatherFragment fragment = new LocationWeatherFragment();

    /**
     * Finds the private method by name and its single parameter type, which must match exactly:
     * windDirection takes float.class, not Float.class.
     */
    private Object call(String name, Class<?> type, Object argument) throws Exception {
        Method method = LocationWeatherFragment.class.getDeclaredMethod(name, type);
        method.setAccessible(true);
        return method.invoke(fragment, argument);
    }

    /**
     * One forecast item; only the time and the two temperatures vary, while rain and weather are
     * fixed.
     */
    private static String item(String dtTxt, double min, double max) {
        return "{\"dt_txt\":\"" + dtTxt + "\",\"rain\":{\"3h\":0.37},\"main\":{\"temp_min\":" + min + ",\"temp_max\":" + max + "},"
                + "\"weather\":[{\"description\":\"d\",\"icon\":\"01d\"}]}";
    }

    @Test
    @SuppressWarnings("unchecked")
    public void itemsAreGroupedIntoDaysWithEachDaysMinAndMax() throws Exception {
        String json = "[" + item("2026-12-16 18:00:00", 10, 12) + "," + item("2026-12-16 21:00:00", 8, 15) + ","
                + item("2026-12-17 00:00:00", 5, 6) + "," + item("2026-12-17 03:00:00", 4, 7) + ","
                + item("2026-12-17 06:00:00", 3, 9) + "," + item("2026-12-18 00:00:00", 1, 2) + "]";
        ArrayList<WeatherItem> items = new Gson().fromJson(json, new TypeToken<ArrayList<WeatherItem>>() { }.getType());
        // Items on the same day form one DailyWeather, which keeps the first item's time as its
        // day, the lowest temp_min and the highest temp_max. The first day's (10, 12) and (8, 15)
        // give 8 and 15, the second day's three items give 3 and 9, and the last item is a day of
        // its own.
        List<DailyWeather> days = (List<DailyWeather>) call("groupDailyForecasts", ArrayList.class, items);
        assertEquals(3, days.size());
        assertEquals("2026-12-16 18:00:00", days.get(0).getDay());
        assertEquals(8, days.get(0).getDailyMin(), 0);
        assertEquals(15, days.get(0).getDailyMax(), 0);
        assertEquals(3, days.get(1).getDailyMin(), 0);
        assertEquals(9, days.get(1).getDailyMax(), 0);
        assertEquals("2026-12-18 00:00:00", days.get(2).getDay());
        assertEquals(2, days.get(2).getDailyMax(), 0);
    }

    @Test
    public void compassNamesAtTheirBounds() throws Exception {
        // Sectors 11.25 degrees wide are centred on each point, so North ends at 5.625: 5.6 is
        // North and 5.7 is North by east, and 16.8 is still below 16.875. Likewise 360 − 5.625 =
        // 354.375 puts 354.3 at North by west and 354.4 back at North.
        float[] degrees = {0, 5.6f, 5.7f, 16.8f, 45, 200, 354.3f, 354.4f, 360};
        String[] names = {"North", "North", "North by east", "North by east", "Northeast", "South-southwest",
                "North by west", "North", "North"};
        for (int i = 0; i < degrees.length; i++) {
            assertEquals(String.valueOf(degrees[i]), names[i], call("windDirection", float.class, degrees[i]));
        }
    }

    @Test
    public void timesShowInTheCitysZoneWithAmAndPm() {
        Location city = new Location();
        city.setTimeZone("Etc/GMT-2");
        // formatTime reads the zone from userModel, so later changes to city apply without
        // assigning it again.
        fragment.userModel = city;
        // 1797420900 is 2026-12-16 11:35 UTC, 13:35 two hours ahead.
        assertEquals("01:35 PM", fragment.formatTime(1797420900L));
        // Four hours earlier is 07:35 UTC, which reads 09:35 two hours ahead.
        assertEquals("09:35 AM", fragment.formatTime(1797420900L - 4 * 3600));
        // The Etc zones invert the sign: Etc/GMT+10 is ten hours behind UTC, so 11:35 UTC reads
        // 01:35 AM.
        city.setTimeZone("Etc/GMT+10");
        assertEquals("01:35 AM", fragment.formatTime(1797420900L));
    }
}
