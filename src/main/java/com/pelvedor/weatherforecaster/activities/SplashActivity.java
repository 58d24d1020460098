/*
 * Shows a splash screen with two clouds sliding right, then opens MainActivity after a fixed
 * delay. onCreate starts both animations and posts the hand-off on a Handler. Each animation's end
 * listener pins its cloud at the end point through layout margins, and onDestroy drops the
 * hand-off if it is still pending.
 */
package com.pelvedor.weatherforecaster.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelvedor.weatherforecaster.R;
import com.pelvedor.weatherforecaster.base.BaseActivity;

public class SplashActivity extends BaseActivity
{

    /**
     * Delay in milliseconds before MainActivity starts. 2000 equals both animation durations, so
     * the clouds stop moving at about the moment the screen changes.
     */
    private static int SPLASH_DELAY = 2000;
    /**
     * 100 dp converted to pixels in onCreate and used as the second cloud's top margin; at a
     * density of 2.0 it is 200 px.
     */
    float cloudTopMargin;
    ImageView cloudOne;
    ImageView cloudTwo;
    /**
     * Holds the hand-off to MainActivity, which onDestroy cancels if it has not run yet.
     */
    private final Handler handler = new Handler();

    /**
     * Left empty so the back key cannot close the splash before the hand-off.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        cloudOne = findViewById(R.id.cld_one);
        cloudTwo = findViewById(R.id.cld_two);
        cloudTopMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());

        // Moves the view 150 px right over 2 s. Without fillAfter the view would jump back, so the
        // end listener moves the cloud for real.
        TranslateAnimation anim1 = new TranslateAnimation(0, 150, 0, 0);
        anim1.setDuration(2000);
        anim1.setFillAfter(false);
        anim1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Keep the cloud at the position where the animation ended.
                cloudOne.clearAnimation();
                // The new LayoutParams replace those from the layout file, so only these margins
                // place the cloud: left 150 px, matching the translation, and top 0.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cloudOne.getWidth(), cloudOne.getHeight());
                params.setMargins(150, 0, 0, 0);
                cloudOne.setLayoutParams(params);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        TranslateAnimation anim2 = new TranslateAnimation(0, 150, 0, 0);
        anim2.setDuration(2000);
        anim2.setFillAfter(false);
        anim2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Keep the cloud at the position where the animation ended.
                cloudTwo.clearAnimation();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cloudTwo.getWidth(), cloudTwo.getHeight());
                params.setMargins(150, (int) cloudTopMargin, 0, 0);
                cloudTwo.setLayoutParams(params);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        cloudOne.startAnimation(anim1);
        cloudTwo.startAnimation(anim2);


        // The Runnable runs on the main thread after SPLASH_DELAY. finish() takes the splash off
        // the back stack, so pressing back in MainActivity does not return here.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }, SPLASH_DELAY);

    }
}
