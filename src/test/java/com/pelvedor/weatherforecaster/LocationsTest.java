/*
 * Tests managing saved places across MainActivity, AddLocation and SearchLocation. A click that
 * starts another screen is checked only for the class it started; the test then builds that screen
 * itself with Robolectric. Pausing and resuming main stands for returning to it. What was saved is
 * read back through AppDatabase's userDao, and each test starts from TestApp.reset().
 */
package com.pelvedor.weatherforecaster;

import static com.pelvedor.weatherforecaster.TestApp.loadedPage;
import static com.pelvedor.weatherforecaster.TestApp.save;
import static com.pelvedor.weatherforecaster.TestApp.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvedor.weatherforecaster.activities.AddLocation;
import com.pelvedor.weatherforecaster.activities.MainActivity;
import com.pelvedor.weatherforecaster.activities.SearchLocation;
import com.pelvedor.weatherforecaster.db.AppDatabase;
import com.pelvedor.weatherforecaster.model.Location;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LocationsTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    /**
     * Names of the saved places, in the order getAll returns them.
     */
    private static List<String> saved() {
        List<String> names = new ArrayList<>();
        for (Location location : AppDatabase.getInstance(RuntimeEnvironment.getApplication()).userDao().getAll()) {
            names.add(location.getName());
        }
        return names;
    }

    private static List<String> rows(AddLocation screen) {
        // Idled first so that rows changed by a delete are laid out before they are read; only
        // rows attached to the list are counted.
        ShadowLooper.idleMainLooper();
        RecyclerView list = screen.findViewById(R.id.recycle_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.city_name)).getText().toString());
        }
        return names;
    }

    /**
     * Class name of the next activity that the given one started.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void manageLocationsListsDeletesAndGoesBack() {
        save("Lisbon", 38.72, -9.14);
        save("Cairo", 30.04, 31.24);
        save("Oslo", 59.91, 10.75);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ViewPager pager = main.get().findViewById(R.id.view_pager);
        // Three saved places make four pages; the last, index 3, is the add-location page with the
        // add and manage buttons.
        pager.setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        main.get().findViewById(R.id.add_location).performClick();
        // Both the add button and the manage button open AddLocation.
        assertEquals(AddLocation.class.getName(), started(main.get()));
        main.get().findViewById(R.id.manage_location).performClick();
        assertEquals(AddLocation.class.getName(), started(main.get()));

        AddLocation screen = Robolectric.buildActivity(AddLocation.class).setup().get();
        assertEquals(List.of("Lisbon", "Cairo", "Oslo"), rows(screen));
        RecyclerView list = screen.findViewById(R.id.recycle_view);
        // Deleting the first row twice removes Lisbon, then Cairo, from both the list and the
        // database.
        list.getChildAt(0).findViewById(R.id.delete_button).performClick();
        assertEquals(List.of("Cairo", "Oslo"), rows(screen));
        list.getChildAt(0).findViewById(R.id.delete_button).performClick();
        assertEquals(List.of("Oslo"), rows(screen));
        assertEquals(List.of("Oslo"), saved());

        // Add on this screen goes on to the search.
        screen.findViewById(R.id.add_location).performClick();
        assertEquals(SearchLocation.class.getName(), started(screen));
        screen.findViewById(R.id.arrow_back).performClick();
        assertTrue(screen.isFinishing());
        // Returning to main rebuilds the pages from the database: one place plus the add page
        // gives 2, and the title shows Oslo.
        main.pause().resume();
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Oslo", ((TextView) main.get().findViewById(R.id.main_title_text_view)).getText().toString());
    }

    @Test
    public void deletingEveryLocationLeavesTheAddLocationPage() {
        save("Lisbon", 38.72, -9.14);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        loadedPage(main, "Lisbon");
        AddLocation screen = Robolectric.buildActivity(AddLocation.class).setup().get();
        ((RecyclerView) screen.findViewById(R.id.recycle_view)).getChildAt(0).findViewById(R.id.delete_button).performClick();
        // With its only place gone, main shows the add-location background and title once it is
        // resumed and given four seconds.
        screen.onBackPressed();
        controller.pause().resume();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(R.drawable.background_add_new_location, TestApp.background(main));
        assertEquals("Add Location", ((TextView) main.findViewById(R.id.main_title_text_view)).getText().toString());
    }

    private static SearchLocation type(String text) {
        // Each call builds a fresh search screen. The autocomplete fragment's view is the field,
        // and Done submits what it holds.
        SearchLocation search = Robolectric.buildActivity(SearchLocation.class).setup().get();
        EditText field = (EditText) search.getFragmentManager().findFragmentById(R.id.place_autocomplete_fragment).getView();
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        return search;
    }

    @Test
    public void searchSavesThePlaceAndItsPageShowsWeather() {
        // Empty text and a bare name keep the screen open and save nothing; "name, latitude,
        // longitude" saves the place and finishes the screen.
        assertFalse(type("").isFinishing());
        assertFalse(type("Lisbon").isFinishing());
        assertTrue(saved().isEmpty());

        assertTrue(type("Lisbon, 38.72, -9.14").isFinishing());
        // The three parts become the name and the two coordinates: Lisbon, 38.72 and -9.14.
        Location lisbon = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).userDao().getAll().get(0);
        assertEquals("Lisbon", lisbon.getName());
        assertEquals(38.72, lisbon.getLatitude(), 0);
        assertEquals(-9.14, lisbon.getLongitude(), 0);
        assertEquals(List.of("Lisbon"), rows(Robolectric.buildActivity(AddLocation.class).setup().get()));
        loadedPage(startMain(), "Lisbon");
    }
}
