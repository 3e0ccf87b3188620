package com.veldavan.face.verify;

import android.content.Context;
import android.content.Intent;
import android.app.Activity;

import com.veldavan.face.ui.toyger.ToygerLoadingActivity;

import java.util.HashMap;
import java.util.Map;

import app.config4.VerifySession;
import app.face.MultiLangManager;

/** Starts a verification: the session is set up and the loading screen opens; the result comes to callBack. */
public final class DTFaceFacade {
    /** The extras of the running verification, handed on to the steps after the loading screen. */
    public static Map<String, Object> S_EXTRAS = new HashMap<>();

    public static void verify(Context context, String certifyId, Map<String, Object> extras, IVerifyResultCallBack callBack) {
        VerifySession session = VerifySession.getInstance();
        session.certifyId = certifyId;
        session.facadeCallback = callBack;
        S_EXTRAS = extras == null ? new HashMap<>() : new HashMap<>(extras);
        MultiLangManager.applyAppLanguage("verify", S_EXTRAS);
        Intent intent = new Intent(context, ToygerLoadingActivity.class);
        for (Map.Entry<String, Object> entry : S_EXTRAS.entrySet()) {
            intent.putExtra(entry.getKey(), String.valueOf(entry.getValue()));
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
