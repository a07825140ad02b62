/*
 * Callback that the download tasks use to hand over a parsed JSON object.
 */
package com.branemex.appfiltercam.RecAppsLoadFromServer;

import org.json.JSONObject;

public interface AsyncResult {
    void onResult(JSONObject object);
}
