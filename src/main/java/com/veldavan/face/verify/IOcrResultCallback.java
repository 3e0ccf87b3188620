package com.veldavan.face.verify;

import android.graphics.Bitmap;

import com.veldavan.face.api.IDTUIListener;

/** What the document OCR screens tell the flow that started them. */
public interface IOcrResultCallback {
    void init();

    void updateOcrInfo(String name, String number);

    void updateFrontBitmap(Bitmap bitmap);

    void updateBackBitmap(Bitmap bitmap);

    IDTUIListener getUiCustomListener();
}
