/*
 * Outcome reporting for a web page API call: a message, numeric code and optional JSON result.
 */
package com.ss.android.dypay.webview;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public interface JsCallback {

    void onSuccess(@NotNull String msg, int code, @Nullable JSONObject result);

    void onFailure(@NotNull String msg, int code, @Nullable JSONObject result);
}
