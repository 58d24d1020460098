/*
 * Callback for an int-tagged request: a JSON result on success, only the request code on error.
 */
package com.pelvedor.weatherforecaster.callbacks;

import org.json.JSONObject;

public interface OnResultListener {

    void onResult(int request, JSONObject result);
    void onError(int request);
}
