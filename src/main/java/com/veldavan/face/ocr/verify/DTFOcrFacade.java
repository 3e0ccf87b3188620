package com.veldavan.face.ocr.verify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.veldavan.face.verify.IOcrResultCallback;

import java.util.Map;

/** Starts the document OCR screens; the loading screen calls it reflectively. */
public final class DTFOcrFacade {
    public static final String PORT_SCREEN = "com.veldavan.face.ocr.ui.OCRPortActivity";
    public static final String LAND_SCREEN = "com.veldavan.face.ocr.ui.OCRLandActivity";

    /** Receives the OCR results; set before the screens start. */
    public static IOcrResultCallback ocrListener;

    private static void updateOcrCallback(IOcrResultCallback callback) {
        ocrListener = callback;
    }

    /** "ext_params_key_screen_orientation" = "land" picks the landscape screen. Throws when the screen is not in the app. */
    private static void startOcr(Context context, Map params) {
        Object orientation = params == null ? null : params.get("ext_params_key_screen_orientation");
        Intent intent = new Intent().setClassName(context, "land".equals(orientation) ? LAND_SCREEN : PORT_SCREEN);
        if (params != null) {
            for (Object key : params.keySet()) {
                intent.putExtra(String.valueOf(key), String.valueOf(params.get(key)));
            }
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
