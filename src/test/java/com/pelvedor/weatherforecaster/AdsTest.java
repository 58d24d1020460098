/*
 * Checks the ads on the main screen. The banner container holds an AdView as its first child. The
 * interstitial, read from MainActivity's private mInterstitialAd field by reflection, is still
 * loaded and unshown after 59 seconds, and is shown, so no longer loaded, once the 60th second has
 * passed.
 */
package com.pelvedor.weatherforecaster;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.pelvedor.weatherforecaster.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void bannerSitsAtTheFootAndTheInterstitialShowsAMinuteAfterLoading() throws Exception {
        TestApp.reset();
        MainActivity main = TestApp.startMain();
        LinearLayout banner = main.findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);

        Field field = MainActivity.class.getDeclaredField("mInterstitialAd");
        field.setAccessible(true);
        InterstitialAd interstitial = (InterstitialAd) field.get(main);
        // Looper time counts from the end of startMain, so the two idles bracket the one-minute
        // mark.
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertTrue(interstitial.isAdLoaded());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse("shown, and so used up", interstitial.isAdLoaded());
    }
}
