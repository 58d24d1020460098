/*
 * Exercises MainActivity's navigation drawer. It covers opening and closing with the toggle and
 * back, Home returning the pager to its first page, and the intents behind the share, report,
 * more-apps and rate rows. It also covers the dark-background switch with its saved preference,
 * and the notification switch that starts and stops GetTempUpdate. Robolectric only records
 * service starts and stops, so the notification test builds GetTempUpdate itself from the recorded
 * intent. It measures polling by counting WeatherServer's request log.
 */
package com.pelvedor.weatherforecaster;

import static com.pelvedor.weatherforecaster.TestApp.background;
import static com.pelvedor.weatherforecaster.TestApp.loadedPage;
import static com.pelvedor.weatherforecaster.TestApp.save;
import static com.pelvedor.weatherforecaster.TestApp.startMain;
import static com.pelvedor.weatherforecaster.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.Switch;

import com.pelvedor.weatherforecaster.activities.MainActivity;
import com.pelvedor.weatherforecaster.ads.WeatherIconMapper;
import com.pelvedor.weatherforecaster.preferences.AppPreferences;
import com.pelvedor.weatherforecaster.services.GetTempUpdate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    /**
     * The application context that preferences are read and written through.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestApp.reset();
    }

    /** Lets a second pass, drawing frames as the screen would, so that the drawer slides. */
    private static void settle(MainActivity main) {
        // 60 frames of 16 ms come to 960 ms of looper time, with the decor view redrawn after each
        // frame.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            main.getWindow().getDecorView().draw(canvas);
        }
    }

    @Test
    public void toggleOpensBackClosesAndHomeShowsTheFirstPage() {
        // One saved place gives two pages, the place and the add-location page, so page 1 exists
        // and Home's return to page 0 shows.
        save("Lisbon", 38.72, -9.14);
        MainActivity main = startMain();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        ViewPager pager = main.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        main.findViewById(R.id.drawer_toggle).performClick();
        settle(main);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        main.findViewById(R.id.home_layout).performClick();
        settle(main);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertEquals(0, pager.getCurrentItem());

        main.findViewById(R.id.drawer_toggle).performClick();
        settle(main);
        // The first back only closes the open drawer and leaves the activity running; the second,
        // with the drawer closed, finishes it.
        main.onBackPressed();
        settle(main);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * Asserts that the started intent is a chooser and returns the intent it wraps.
     */
    private static Intent inner(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void shareRateReportAndMoreAppsStartTheirIntents() {
        MainActivity main = startMain();
        // The store web address built from the package name, which share sends as text and rate
        // opens when no market handler resolves.
        String store = "https://play.google.com/store/apps/details?id=" + main.getPackageName();
        main.findViewById(R.id.share_app).performClick();
        Intent share = inner(shadowOf(main).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(store, share.getStringExtra(Intent.EXTRA_TEXT));

        // The problem report goes through a SENDTO chooser whose data's scheme-specific part is
        // the support address.
        main.findViewById(R.id.report_problem).performClick();
        Intent report = inner(shadowOf(main).getNextStartedActivity());
        assertEquals(Intent.ACTION_SENDTO, report.getAction());
        assertEquals("support@weather-app.example", report.getData().getSchemeSpecificPart());
        assertEquals("Problem Report", report.getStringExtra(Intent.EXTRA_SUBJECT));

        main.findViewById(R.id.more_apps).performClick();
        // More apps is checked only for opening a VIEW intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());

        // From here on, startActivity throws ActivityNotFoundException when no activity resolves
        // the intent, so only the links registered below can open.
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(store)), browser);
        // With only the web link resolvable, rate opens it; once the market link resolves too,
        // rate opens the market link instead.
        main.findViewById(R.id.rate_layout).performClick();
        assertEquals(Uri.parse(store), shadowOf(main).getNextStartedActivity().getData());
        Uri market = Uri.parse("market://details?id=" + main.getPackageName());
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, market), browser);
        main.findViewById(R.id.rate_layout).performClick();
        assertEquals(market, shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void darkSwitchSavesAndChangesTheBackground() {
        // A saved dark mode shows on start as a checked switch.
        AppPreferences.setDarkMode(true, app);
        assertTrue(((Switch) startMain().findViewById(R.id.bg_switch)).isChecked());
        AppPreferences.setDarkMode(false, app);
        // Light mode with a saved icon code, so the page background comes from Lisbon's entry in
        // the icon map.
        AppPreferences.saveCurrentBackground("01d", app);
        save("Lisbon", 38.72, -9.14);
        MainActivity main = startMain();
        loadedPage(main, "Lisbon");
        Switch dark = main.findViewById(R.id.bg_switch);
        assertFalse(dark.isChecked());
        dark.performClick();
        assertTrue(AppPreferences.isDarkMode(app));
        assertEquals(R.drawable.lights_on_a_dark_background, background(main));
        dark.performClick();
        assertFalse(AppPreferences.isDarkMode(app));
        // Turning dark mode off brings back the drawable that getIconResource gives for Lisbon's
        // entry in MainActivity's icon map.
        assertEquals(main.getIconResource(MainActivity.Companion.getIconMap().get("Lisbon")), background(main));
    }

    /** The number of requests the server has had, once no more are arriving. */
    private static int requestsSettled() throws InterruptedException {
        // Reads the log size every 300 ms and returns once two reads match. It therefore takes at
        // least 300 ms, and keeps waiting while requests go on arriving.
        int seen;
        do {
            seen = WeatherServer.requests.size();
            Thread.sleep(300);
        } while (seen != WeatherServer.requests.size());
        return seen;
    }

    @Test
    public void notificationSwitchRunsTheTemperatureNotification() throws InterruptedException {
        save("Lisbon", 38.72, -9.14);
        MainActivity main = startMain();
        loadedPage(main, "Lisbon");
        main.findViewById(R.id.notification_switch).performClick();
        assertTrue(AppPreferences.isNotificationsEnabled(app));
        // The switch only records a start intent; the test builds the service from it.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(GetTempUpdate.class.getName(), start.getComponent().getClassName());

        int asked = WeatherServer.requests.size();
        // Two starts on one service. The later check of three requests in three seconds shows that
        // the second start does not add a second poll.
        ServiceController<GetTempUpdate> service = Robolectric.buildService(GetTempUpdate.class, start).create().startCommand(0, 1).startCommand(0, 2);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Right after four seconds of looper time the log has not grown; the request and the
        // notification are waited for next.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(asked, WeatherServer.requests.size());
        waitFor("the notification", () -> shadowOf(manager).getAllNotifications().size() == 1);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The first request after the service started asks for /weather in metric units.
        assertTrue(WeatherServer.requests.get(asked).contains("/weather?") && WeatherServer.requests.get(asked).endsWith("&units=metric"));
        // The title is the city, " : ", and a whole temperature that may be negative, such as
        // "Lisbon : -3".
        assertTrue(shadowOf(notification).getContentTitle().toString().matches("Lisbon : -?\\d+"));
        assertFalse(shadowOf(notification).getContentText().toString().isEmpty());
        // Ongoing, so the user cannot swipe it away.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertTrue(notification.getSmallIcon().getResId() != 0);
        // Three more seconds of looper time after the log settles must add exactly three requests.
        int polled = requestsSettled();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("one request a second", polled + 3, requestsSettled());
        // Updates replace the one notification instead of adding new ones.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());

        main.findViewById(R.id.notification_switch).performClick();
        assertFalse(AppPreferences.isNotificationsEnabled(app));
        // Switching off records a stop for GetTempUpdate; the test destroys the service itself,
        // and that removes the notification.
        assertEquals(GetTempUpdate.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
        // Once the service is destroyed, three seconds of looper time add no requests.
        int stopped = requestsSettled();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(stopped, requestsSettled());

        // With the preference already on, starting main by itself starts the service again.
        AppPreferences.setNotificationsEnabled(true, app);
        startMain();
        assertEquals(GetTempUpdate.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
