/*
 * Checks the launch path and the second main layout. After two seconds of looper time the splash
 * has started MainActivity and is finishing. With no saved places, the main screen built from that
 * very intent has a single page titled Add Location. Main2Activity's content view holds exactly
 * one child, a FrameLayout.
 */
package com.pelvedor.weatherforecaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelvedor.weatherforecaster.activities.Main2Activity;
import com.pelvedor.weatherforecaster.activities.MainActivity;
import com.pelvedor.weatherforecaster.activities.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;


import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    @Test
    public void splashOpensMainWithTheAddLocationPage() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Built from the splash's own intent, so it gets whatever the splash put into it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("Add Location", ((TextView) main.findViewById(R.id.main_title_text_view)).getText().toString());
    }

    @Test
    public void main2ShowsItsLayout() {
        Main2Activity main2 = Robolectric.setupActivity(Main2Activity.class);
        ViewGroup content = main2.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        assertTrue(content.getChildAt(0) instanceof FrameLayout);
    }
}
