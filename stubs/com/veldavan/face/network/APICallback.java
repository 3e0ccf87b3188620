// Stand-in for the face-verification SDK's network callback (com.veldavan.face.network.APICallback).
package com.veldavan.face.network;

public interface APICallback {
    void onSuccess(Object result);

    void onError(String code, String message, String extra);
}
