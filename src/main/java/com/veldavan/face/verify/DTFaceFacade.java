package com.veldavan.face.verify;

import android.content.Context;
import android.content.Intent;
import android.app.Activity;

import com.veldavan.face.ui.toyger.ToygerLoadingActivity;

import java.util.HashMap;
import java.util.Map;

import app.channel2.ApiBridge;
import app.config4.VerifySession;
import app.face.MultiLangManager;
import face.verify.ChainedVerifier;

/**
 * Starts a verification: the session is set up, the verify requests go to the server of the session's
 * networkEnv (set by the host app), and the loading screen opens; the result comes to callBack.
 */
public final class DTFaceFacade {
    /** The extras of the running verification, handed on to the steps after the loading screen. */
    public static Map<String, Object> S_EXTRAS = new HashMap<>();

    public static void verify(Context context, String certifyId, Map<String, Object> extras, IVerifyResultCallBack callBack) {
        VerifySession session = VerifySession.getInstance();
        session.certifyId = certifyId;
        session.facadeCallback = callBack;
        S_EXTRAS = extras == null ? new HashMap<>() : new HashMap<>(extras);
        MultiLangManager.applyAppLanguage("verify", S_EXTRAS);
        ChainedVerifier verifier = ChainedVerifier.getInstance();
        if (verifier.enabled == null) {
            verifier.enabled = new ApiBridge(1);
        }
        HashMap<String, Object> env = new HashMap<>();
        env.put("networkEnv", session.networkEnv);
        verifier.init(context, env);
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
