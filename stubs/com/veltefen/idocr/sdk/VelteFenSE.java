// Stand-in for the ID-card OCR SDK's engine handle (com.veltefen.idocr.sdk.VelteFenSE, a native library).
// The eID card reader (native, with its server) is not here: a read starts and then fails with the SDK's
// NFC-service error (-99010).
package com.veltefen.idocr.sdk;

import android.nfc.Tag;

import com.veltefen.idocr.sdk.listener.OnGetResultListener;

public class VelteFenSE {
    public void readIDCard(Tag tag, OnGetResultListener listener) {
        listener.onStart();
        listener.onFailed(-99010, "eID reader not available", "");
    }
}
