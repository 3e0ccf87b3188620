// Stand-in for the eID card-reading SDK's result listener (com.veltefen.idocr.sdk.listener.OnGetResultListener).
package com.veltefen.idocr.sdk.listener;

import com.veltefen.idocr.sdk.bean.VeltefenResult;

public abstract class OnGetResultListener {
    public void onStart() {
    }

    public abstract void onFailed(int errorCode, String message, String bizId);

    public abstract void onSuccess(VeltefenResult result);
}
