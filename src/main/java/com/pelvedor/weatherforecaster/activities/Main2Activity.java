/*
 * Only inflates the activity_main2 layout; it holds no fields, listeners or state of its own.
 */
package com.pelvedor.weatherforecaster.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pelvedor.weatherforecaster.R;

public final class Main2Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main2);

    }
}
