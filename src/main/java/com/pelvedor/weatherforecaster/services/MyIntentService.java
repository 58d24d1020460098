/*
 * An IntentService named "MyIntentService" whose handler does nothing, so each delivered intent is
 * dropped.
 */
package com.pelvedor.weatherforecaster.services;

import android.app.IntentService;
import android.content.Intent;

public final class MyIntentService extends IntentService {
    public MyIntentService() {
        super("MyIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
