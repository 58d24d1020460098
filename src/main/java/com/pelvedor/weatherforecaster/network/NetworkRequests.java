/*
 * Sends JSON GET requests through two lazily created Volley queues and reports each outcome to an
 * OnResultListener, tagged with the request id the caller supplied. The two methods build the same
 * request with the same retry policy and differ only in the queue they add it to. Volley calls the
 * listener on success with the parsed JSONObject, or on failure with only the id.
 */
package com.pelvedor.weatherforecaster.network;

import android.app.Activity;
import android.content.Context;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelvedor.weatherforecaster.callbacks.OnResultListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Class is responsible for sending JSON GET requests~
 */
public class NetworkRequests {

    public static int requestCount = 0;
    /**
     * Each queue is built on first use from the Context passed in and then kept in these static
     * fields, so later calls reuse it even when they pass another Context.
     */
    static RequestQueue activityRequestQueue;
    static RequestQueue requestQueue;


    public static void requestWeatherForActivity(Context context, Activity activityContext, String URL, final int requestId, final OnResultListener listener) {
        if (activityRequestQueue == null)
            activityRequestQueue = Volley.newRequestQueue(context);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Passing requestId back lets one listener tell several outstanding requests
                // apart.
                listener.onResult(requestId, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the id reaches the listener on failure; the error details are printed to
                // the stack trace output and not forwarded.
                error.printStackTrace();
                listener.onError(requestId);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return new HashMap<String, String>();
            }
        };
        // Sets an initial timeout of 0 ms and keeps Volley's default retry count and backoff
        // multiplier; requestWeather applies the same policy, so both paths behave alike.
        request.setRetryPolicy(new DefaultRetryPolicy(0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        activityRequestQueue.add(request);
    }

    /**
     * Same as requestWeatherForActivity, except that it uses the separate requestQueue.
     */
    public static void requestWeather(Context context, String URL, final int requestId, final OnResultListener listener) {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(context);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                listener.onResult(requestId, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                listener.onError(requestId);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return new HashMap<String, String>();
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }
}
