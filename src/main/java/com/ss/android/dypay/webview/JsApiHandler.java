/*
 * Base for web page API handlers, which take JSON parameters and report their outcome through a
 * JsCallback.
 */
package com.ss.android.dypay.webview;

import android.app.Activity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public abstract class JsApiHandler {

    public abstract void handle(@Nullable Activity activity,
                                @NotNull JSONObject params,
                                @NotNull JsCallback callback);
}
