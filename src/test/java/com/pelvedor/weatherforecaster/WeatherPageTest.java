/*
 * Robolectric tests that run MainActivity and WeatherDetailActivity against the local
 * WeatherServer, whose answers are computed from each request's coordinates and units. Each test
 * starts from TestApp.reset and saves one or more locations in the database. It then starts the
 * main screen and runs the main looper through TestApp.waitFor until the named page has loaded.
 * Checks read the page's views, the database, the static lists in MainActivity.Companion and
 * WeatherServer.requests. That request log is shared by every test in the JVM and never cleared,
 * so request checks compare counts taken before and after a step.
 */
package com.pelvedor.weatherforecaster;

import static com.pelvedor.weatherforecaster.TestApp.background;
import static com.pelvedor.weatherforecaster.TestApp.loadedPage;
import static com.pelvedor.weatherforecaster.TestApp.page;
import static com.pelvedor.weatherforecaster.TestApp.save;
import static com.pelvedor.weatherforecaster.TestApp.startMain;
import static com.pelvedor.weatherforecaster.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Editable;
import android.text.TextWatcher;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.pelvedor.weatherforecaster.activities.MainActivity;
import com.pelvedor.weatherforecaster.activities.WeatherDetailActivity;
import com.pelvedor.weatherforecaster.db.AppDatabase;
import com.pelvedor.weatherforecaster.location.LocationWeatherFragment;
import com.pelvedor.weatherforecaster.preferences.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import standin.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherPageTest {

    @Before
    public void setUp() {
        // The database instance and the companion lists outlive one test's application, so they
        // are cleared before each test. This first use of TestApp also runs its static block,
        // which starts the server and sets weather.url and timezone.url before any activity is
        // built.
        TestApp.reset();
    }

    /**
     * Throws ClassCastException if the view is not a TextView and NullPointerException if the page
     * has no view with that id, so a wrong id fails the test at the lookup.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Each logged entry holds both the path and the raw query, and only time-zone requests have
     * "get-time-zone" in the path.
     */
    private static long zoneLookups() {
        return WeatherServer.requests.stream().filter(r -> r.contains("get-time-zone")).count();
    }

    /** Taps the page's "show more" and starts the detail screen that it asks for. */
    private static WeatherDetailActivity showMore(MainActivity main, View page) {
        // Under Robolectric the click only records the intent that the main screen asked to start,
        // so the detail screen is built by hand from that intent.
        page.findViewById(R.id.show_more_button).performClick();
        return Robolectric.buildActivity(WeatherDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void pageShowsWeatherClockAndForecastAndSavesTheZone() {
        save("Lisbon", 38.72, -9.14);
        // Taken before the main screen starts, so the later counts show how many zone lookups this
        // page made.
        long lookups = zoneLookups();
        View page = loadedPage(startMain(), "Lisbon");

        assertTrue(text(page, R.id.temperature_textView).matches("-?\\d+"));
        assertEquals("C", text(page, R.id.unit_textView));
        assertFalse(text(page, R.id.weather_short_textView).isEmpty());
        assertTrue(text(page, R.id.clouds_textView).matches("\\d+%"));
        assertTrue(text(page, R.id.humidity_textView).matches("\\d+%"));
        assertTrue(text(page, R.id.pressure_textView).matches("\\d+hpa"));
        // Worked from the server's formula. For longitude -9.14, solar noon is at about 12:37 UTC,
        // which is 11:37 in Etc/GMT+1. At latitude 38.72, half the daylight lasts between about
        // 4.6 and 7.4 hours on any day, so sunrise falls between about 04:15 and 07:00 AM and
        // sunset between about 04:15 and 07:00 PM in that zone.
        assertTrue(text(page, R.id.sunrise_textView).matches("0[4-7]:\\d\\d AM"));
        assertTrue(text(page, R.id.sunset_testView).matches("0[4-7]:\\d\\d PM"));
        assertTrue(text(page, R.id.lower_temp_textView).matches("-?\\d+"));
        assertTrue(text(page, R.id.upper_tem_textView).matches("-?\\d+"));
        // Exactly two spaces must stand on each side of the direction name, and the speed is in
        // m/s because the unit starts as Celsius.
        assertTrue(text(page, R.id.wind_info_textView).matches("[\\d.]+ m/s, {2}[A-Z][a-z -]+ {2}"));
        assertFalse(text(page, R.id.date_day_text_view).isEmpty());
        assertTrue(text(page, R.id.time_text).matches("\\d\\d:\\d\\d"));
        assertTrue(text(page, R.id.am_pm_textView).matches("AM|PM"));
        // The server always sends 40 three-hour entries, and the hourly list must show every one.
        assertEquals(40, ((RecyclerView) page.findViewById(R.id.recycle_view_hourly)).getAdapter().getItemCount());
        // The 40 entries cover 120 hours from the current three-hour slot, so they touch five
        // calendar days only when the first entry falls at midnight in the zone used, and six
        // otherwise.
        int days = ((RecyclerView) page.findViewById(R.id.recycle_view_daily)).getAdapter().getItemCount();
        assertTrue(days == 5 || days == 6);

        assertEquals(lookups + 1, zoneLookups());
        // Lisbon's longitude -9.14 divided by 15 is -0.61, which rounds to -1; the server writes
        // that as Etc/GMT+1, and it must be stored on the only saved location.
        assertEquals("Etc/GMT+1", AppDatabase.getInstance(RuntimeEnvironment.getApplication()).userDao().getAll().get(0).getTimeZone());
        // A second main screen must use the stored zone, so the lookup count must not grow.
        loadedPage(startMain(), "Lisbon");
        assertEquals(lookups + 1, zoneLookups());
    }

    @Test
    public void refusedRequestShowsTheErrorView() {
        // Latitude 95 is beyond 90, so the server answers the weather request with status 400 and
        // "wrong latitude", and the zone lookup with FAILED.
        save("Nowhere", 95, 0);
        MainActivity main = startMain();
        waitFor("the error view", () -> page(main, "Nowhere") != null
                && page(main, "Nowhere").findViewById(R.id.error_message).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page(main, "Nowhere").findViewById(R.id.main_info_layout).getVisibility());
    }

    @Test
    public void titleAndBackgroundFollowThePage() {
        save("Lisbon", 38.72, -9.14);
        save("Cairo", 30.04, 31.24);
        MainActivity main = startMain();
        loadedPage(main, "Lisbon");
        loadedPage(main, "Cairo");
        // Lets delayed work posted to the main looper run before the title list and the background
        // are compared.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // The companion's title list must hold the icon code of each loaded page, in the order the
        // locations were saved.
        assertEquals(Arrays.asList(MainActivity.Companion.getIconMap().get("Lisbon"), MainActivity.Companion.getIconMap().get("Cairo")),
                MainActivity.Companion.getCityTitles());
        TextView title = main.findViewById(R.id.main_title_text_view);
        assertEquals("Lisbon", title.getText().toString());
        // The background must be the drawable that getIconResource gives for the current page's
        // icon.
        assertEquals(main.getIconResource(MainActivity.Companion.getIconMap().get("Lisbon")), background(main));

        ViewPager pager = main.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        assertEquals("Cairo", title.getText().toString());
        assertEquals(main.getIconResource(MainActivity.Companion.getIconMap().get("Cairo")), background(main));
        // The page after the last saved location is the page for adding one, with its own title
        // and background.
        pager.setCurrentItem(2);
        assertEquals("Add Location", title.getText().toString());
        assertEquals(R.drawable.background_add_new_location, background(main));
    }

    @Test
    public void unitSwitchReloadsThePageInFahrenheit() {
        save("Lisbon", 38.72, -9.14);
        MainActivity main = startMain();
        View page = loadedPage(main, "Lisbon");
        // Read in Celsius first, so that the Fahrenheit value can be checked against it after the
        // switch.
        int celsius = Integer.parseInt(text(page, R.id.temperature_textView));
        int asked = WeatherServer.requests.size();
        main.findViewById(R.id.unit_switch).performClick();
        assertFalse(AppPreferences.isCelsius(main));
        // Both values are rounded for display, and the server's temperature drifts with time
        // between requests, so two degrees of slack are allowed. For example, 20 shown in Celsius
        // expects 68 and accepts 66 to 70.
        waitFor("the page in F", () -> text(page, R.id.unit_textView).equals("F")
                && Math.abs(Integer.parseInt(text(page, R.id.temperature_textView)) - (celsius * 1.8 + 32)) <= 2);
        assertTrue(text(page, R.id.wind_info_textView).matches("[\\d.]+ mph, .*"));
        // The asked count limits the search to requests made after the switch, and endsWith
        // requires units to be the last query parameter of the new forecast request.
        assertTrue(WeatherServer.requests.subList(asked, WeatherServer.requests.size()).stream()
                .anyMatch(r -> r.contains("/forecast?") && r.endsWith("&units=imperial")));
    }

    /**
     * A screen 6000 dp tall makes the list lay out all 40 rows at once, so every row can be
     * checked by its child index.
     */
    @Test
    @Config(qualifiers = "h6000dp")
    public void showMoreOpensTheWholeListWithBannerRows() {
        save("Lisbon", 38.72, -9.14);
        MainActivity main = startMain();
        WeatherDetailActivity detail = showMore(main, loadedPage(main, "Lisbon"));
        assertEquals("Lisbon", ((TextView) detail.findViewById(R.id.main_title_text_view)).getText().toString());
        RecyclerView list = detail.findViewById(R.id.recycle_view);
        // Lets the list's posted layout run before its rows are counted.
        ShadowLooper.idleMainLooper();
        assertEquals(40, list.getAdapter().getItemCount());
        assertEquals(40, list.getChildCount());
        for (int i = 0; i < 40; i++) {
            View row = list.getChildAt(i);
            LinearLayout banner = row.findViewById(R.id.banner_container);
            // Only rows 9, 18 and 25 carry a banner; every other row must hide its container and
            // must not hold a single ad view.
            boolean ad = i == 9 || i == 18 || i == 25;
            assertEquals("row " + i, i, list.getChildAdapterPosition(row));
            assertEquals("row " + i, ad ? View.VISIBLE : View.GONE, banner.getVisibility());
            assertEquals("row " + i, ad, banner.getChildCount() == 1 && banner.getChildAt(0) instanceof AdView);
        }
        // The first detail row's wind is in m/s, like the main page's wind under Celsius.
        assertTrue(text(list.getChildAt(0), R.id.wind_textView).matches("[\\d.]+ m/s, .*"));
    }

    @Test
    public void rowNineGetsItsBannerWhenTheListJumpsToIt() {
        save("Lisbon", 38.72, -9.14);
        MainActivity main = startMain();
        WeatherDetailActivity detail = showMore(main, loadedPage(main, "Lisbon"));
        RecyclerView list = detail.findViewById(R.id.recycle_view);
        ShadowLooper.idleMainLooper();
        // On the default screen row 9 is not laid out at first. Jumping to it and running 100 ms
        // of the looper makes the list lay it out, and its banner must be filled there too. If the
        // row were still not laid out, findViewHolderForAdapterPosition would give null and the
        // test would fail with a NullPointerException.
        list.scrollToPosition(9);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        LinearLayout banner = list.findViewHolderForAdapterPosition(9).itemView.findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    /**
     * The xxhdpi qualifier gives a density of 3. At the default font scale, 40 sp is then 120 px
     * and 40/3 sp is 40 px, so sizes given in raw pixels would come out three times too small.
     */
    @Test
    @Config(qualifiers = "xxhdpi")
    public void temperatureViewSizesInSpOnADenseScreen() {
        save("Lisbon", 38.72, -9.14);
        MainActivity main = startMain();
        // Only the page's existence is awaited, because the text sizes are checked without waiting
        // for the weather answer.
        waitFor("Lisbon's page", () -> page(main, "Lisbon") != null);
        float sp = main.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(40 * sp, ((TextView) page(main, "Lisbon").findViewById(R.id.temp_text)).getTextSize(), 1);
        assertEquals(40 / 3f * sp, ((TextView) page(main, "Lisbon").findViewById(R.id.degree_text)).getTextSize(), 1);
    }

    /** Counts the texts that a view is given. */
    private static int[] counted(TextView view) {
        // A one-element array lets the anonymous watcher increment the count while the caller
        // keeps a reference to read or reset it later.
        int[] count = {0};
        view.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            // afterTextChanged runs once for each change of the view's text, so each clock update
            // adds one.
            @Override public void afterTextChanged(Editable s) { count[0]++; }
        });
        return count;
    }

    @Test
    public void aReloadKeepsOneClockAndAGonePageNeitherTicksNorReloads() {
        save("Porto", 41.15, -8.61);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View page = loadedPage(main, "Porto");
        main.findViewById(R.id.unit_switch).performClick();
        waitFor("the page in F", () -> text(page, R.id.unit_textView).equals("F"));
        // Counting starts after the unit reload, so only clock updates from then on are counted.
        int[] ticks = counted(page.findViewById(R.id.time_text));
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // At one update a second, the count over 10 s is about 10; a second clock left running by
        // the reload would give about twice that.
        assertTrue(ticks[0] + " ticks in 10 s", ticks[0] <= 11);

        // Pausing and resuming builds a new page for Porto, so the old view must stop ticking and
        // must not load again.
        controller.pause().resume();
        View next = loadedPage(main, "Porto");
        assertTrue(next != page);
        // ticks still watches the old page's clock, so any count from now on comes from the page
        // that is gone.
        ticks[0] = 0;
        int asked = WeatherServer.requests.size();
        main.findViewById(R.id.unit_switch).performClick();
        waitFor("the page in C", () -> text(next, R.id.unit_textView).equals("C"));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(0, ticks[0]);
        // Exactly one current-weather request for Porto's latitude means that only the new page
        // reloaded on the switch back to Celsius.
        assertEquals(1, WeatherServer.requests.subList(asked, WeatherServer.requests.size()).stream()
                .filter(r -> r.contains("/weather?") && r.contains("lat=41.15")).count());
    }

    @Test
    public void datesAndTimesShowInTheCitysZone() {
        TimeZone device = TimeZone.getDefault();
        // Etc/GMT+12 is twelve hours behind UTC, and Suva's longitude 178.44 gives Etc/GMT-12,
        // twelve hours ahead. The two clocks therefore show the same time of day but dates one day
        // apart, so only the dates show whether the city's zone was used.
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+12"));
        try {
            save("Suva", -18.14, 178.44);
            MainActivity main = startMain();
            View page = loadedPage(main, "Suva");
            LocationWeatherFragment fragment = TestApp.fragment(main, "Suva");
            ZoneId city = ZoneId.of("Etc/GMT-12");
            // Taken from the loaded answers, so the expected texts are built from the same
            // instants that the page shows.
            Instant now = Instant.ofEpochSecond(fragment.getOpenWeatherInstance().getDt());
            Instant first = Instant.ofEpochSecond(fragment.getForecast().getList().get(0).getDt());
            assertEquals(DateTimeFormatter.ofPattern("dd MMMM yyyy").format(now.atZone(city)), text(page, R.id.date_day_text_view));
            RecyclerView hourly = page.findViewById(R.id.recycle_view_hourly);
            // Row 0 of the hourly list shows the first forecast entry.
            assertEquals(DateTimeFormatter.ofPattern("hh:mm a").format(first.atZone(city)), text(hourly.getChildAt(0), R.id.time_textView));

            WeatherDetailActivity detail = showMore(main, page);
            ShadowLooper.idleMainLooper();
            RecyclerView list = detail.findViewById(R.id.recycle_view);
            // The detail row joins the time and the date with two spaces.
            assertEquals(DateTimeFormatter.ofPattern("hh:mm a  dd MMMM yyyy").format(first.atZone(city)), text(list.getChildAt(0), R.id.date_time_text_view));
        } finally {
            // The default zone is JVM-wide, so it is restored even when an assertion fails,
            // keeping later tests in the device's zone.
            TimeZone.setDefault(device);
        }
    }
}
