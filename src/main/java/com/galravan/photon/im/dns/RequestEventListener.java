package com.galravan.photon.im.dns;

import com.galravan.photon.im.utils.LogUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.EventListener;

/** Logs each IM HTTP request's failure to the SDK log. */
public class RequestEventListener extends EventListener {
    @Override
    public void callFailed(Call call, IOException ioe) {
        LogUtil.e("PIM_HTTP", "%s failed: %s", call.request().url(), ioe.getMessage());
    }
}
