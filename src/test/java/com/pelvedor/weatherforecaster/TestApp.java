package com.pelvedor.weatherforecaster;

import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.pelvedor.weatherforecaster.activities.MainActivity;
import com.pelvedor.weatherforecaster.db.AppDatabase;
import com.pelvedor.weatherforecaster.location.LocationWeatherFragment;
import com.pelvedor.weatherforecaster.model.Location;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.WeatherServer;

/** Points the app at the stand-in server and resets what outlives one test's application. */
final class TestApp {
    static {
        try {
            WeatherServer.start(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static void reset() {
        AppDatabase.INSTANCE = null;
        MainActivity.Companion.getCityTitles().clear();
        MainActivity.Companion.getIconMap().clear();
    }

    static Location save(String name, double latitude, double longitude) {
        Location location = new Location();
        location.setName(name);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).userDao().insert(location);
        return location;
    }

    static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper, 10 ms of its time at a go, while answers arrive, until the condition holds. */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("Timed out waiting for " + what);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The drawable resource the main screen's background shows. */
    static int background(MainActivity main) {
        return shadowOf(((ImageView) main.findViewById(R.id.main_bg_image)).getDrawable()).getCreatedFromResId();
    }

    /** The page, with its view, that shows the named location. */
    static LocationWeatherFragment fragment(MainActivity main, String name) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LocationWeatherFragment && fragment.getView() != null
                    && ((LocationWeatherFragment) fragment).userModel.getName().equals(name)) {
                return (LocationWeatherFragment) fragment;
            }
        }
        return null;
    }

    /** The view of the page that shows the named location. */
    static View page(MainActivity main, String name) {
        LocationWeatherFragment fragment = fragment(main, name);
        return fragment == null ? null : fragment.getView();
    }

    /** Waits until the named location's page shows its weather, and returns the page. */
    static View loadedPage(MainActivity main, String name) {
        waitFor(name + "'s weather", () -> page(main, name) != null
                && page(main, name).findViewById(R.id.main_info_layout).getVisibility() == View.VISIBLE);
        return page(main, name);
    }
}
