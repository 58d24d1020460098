package com.pelvedor.weatherforecaster.network;

import android.app.Activity;
import android.content.Context;

import com.a.a.a.k;
import com.a.a.a.n;
import com.a.a.e;
import com.a.a.o;
import com.a.a.p;
import com.a.a.u;
import com.pelvedor.weatherforecaster.callbacks.OnResultListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Class is responsible for sending JSON GET requests~
 */
public class NetworkRequests {

    public static int requestCount = 0;
    static o activityRequestQueue;
    static o requestQueue;


    /**
     * Creates its queue on the first call and reuses it afterwards, so the Context passed on that
     * first call is the one kept. requestId is handed back to the listener so one listener can
     * tell concurrent requests apart.
     */
    public static void requestWeatherForActivity(Context context, Activity activityContext, String URL, final int requestId, final OnResultListener listener) {
        if (activityRequestQueue == null)
            activityRequestQueue = n.a(context);
        k request = new k(0, URL, null, new p.b<JSONObject>() {
            @Override
            public void a(JSONObject response) {
                listener.onResult(requestId, response);
            }
        }, new p.a() {
            @Override
            public void a(u error) {
                // The stack trace is printed before onError, so it is logged even if the listener
                // throws.
                error.printStackTrace();
                listener.onError(requestId);
            }
        }) {
            @Override
            public Map<String, String> g() {
                return new HashMap<String, String>();
            }
        };
        request.a(new e(0,
                1,
                1.0F));
        activityRequestQueue.a(request);
    }

    /**
     * Same request as requestWeatherForActivity, but sent on requestQueue, which is created and
     * held apart from activityRequestQueue.
     */
    public static void requestWeather(Context context, String URL, final int requestId, final OnResultListener listener) {
        if (requestQueue == null)
            requestQueue = n.a(context);

        k request = new k(0, URL, null, new p.b<JSONObject>() {
            @Override
            public void a(JSONObject response) {
                listener.onResult(requestId, response);
            }
        }, new p.a() {
            @Override
            public void a(u error) {
                error.printStackTrace();
                listener.onError(requestId);
            }
        }) {
            @Override
            public Map<String, String> g() {
                return new HashMap<String, String>();
            }
        };
        request.a(new e(0,
                1,
                1.0F));
        requestQueue.a(request);
    }
}
