/*
 * Shared parent of AddLocation and SplashActivity; it adds nothing to AppCompatActivity.
 */
package com.pelvedor.weatherforecaster.base;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
