/*
 * Handler callback that drives the protocol and guide page of FaceLoadingActivity and decides
 * which verification flow starts. Two messages must both arrive before anything launches. Message
 * 916 marks the protocol ready and records whether navigation is allowed, and 909 marks that a
 * start was requested; whichever comes second triggers startVerifyFlow. Other message codes update
 * the progress bar and title bar, show error or exit dialogs, turn authorization clicks into
 * permission requests, and record log events. The three flags are the state shared across
 * messages.
 */
package app.verify;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.veldavan.face.api.IDTLoadingFragment;
import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.config.NavigatePage;
import com.veldavan.face.config.Protocol;
import com.veldavan.face.config.ProtocolContent;
import com.veldavan.face.config.SolutionConfig;
import com.veldavan.face.R;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.ocr.verify.DTFOcrFacade;
import com.veldavan.face.verify.IOcrResultCallback;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import app.config4.VerifySession;
import app.sdk.SdkFacade;
import baseverify.FaceVerifyLauncher;

public final class ProtocolHandler implements Handler.Callback {
    public final FaceLoadingActivity activity;
    /**
     * Set from message 916: true only when its arg1 was 0.
     */
    public boolean allowNav;
    public boolean protocolReady;
    /**
     * Set by 909. If it arrives before 916, the activity only shows its loading view until the
     * protocol is ready.
     */
    public boolean startRequested;

    public ProtocolHandler(FaceLoadingActivity activity) {
        this.activity = activity;
        protocolReady = false;
        startRequested = false;
        allowNav = false;
    }

    /**
     * Runs each time either flag changes and acts only when both are set, so the order of 916 and
     * 909 does not matter.
     */
    public void startVerifyFlow() {
        if (protocolReady && startRequested) {
            if (allowNav) {
                VerifySession.getInstance().nextFlowCallback = new SdkFacade(23);
                ProtocolContent pc = VerifySession.getInstance().getProtocolContent();
                boolean confirmed = false;
                if (pc != null) {
                    confirmed = pc.hasMultiProtocol();
                }
                // With several protocols, only a current protocol of type AndroidClientConfig
                // launches face verify. Any other kind is logged as JSON and ends with Z1025.
                // confirmed stays true in both branches, so the single-protocol paths below are
                // skipped.
                if (confirmed) {
                    if (pc.getCurrentProtocol() instanceof AndroidClientConfig) {
                        FaceVerifyLauncher.launchFaceVerify(activity, activity.buildExtraParams());
                    } else {
                        String json = "";
                        try {
                            json = JSON.toJSONString(pc);
                        } catch (Throwable t) {
                            // an unserializable protocol is logged as empty
                        }
                        RecordService.getInstance().recordEvent(2, "checkMultiProtocol", "protocol", json);
                        activity.sendErrorMessage("Z1025");
                        confirmed = true;
                    }
                }
                if (!confirmed) {
                    if (VerifySession.getInstance().isNfcDocument()) {
                        // NFC documents need the NFC system feature. Without it the flow sends
                        // Z3003 and returns without calling activity.finish.
                        if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC)) {
                            activity.sendErrorMessage("Z3003");
                            return;
                        }
                        FaceVerifyLauncher.launchNfcVerify(activity, activity.buildExtraParams());
                    } else {
                        boolean nativeLoaded = false;
                        try {
                            // The native library must load before this branch continues; a failure
                            // is recorded and reported as Z5115_4, again returning before finish.
                            System.loadLibrary("toyger");
                            nativeLoaded = true;
                        } catch (Throwable t) {
                            RecordService.getInstance().recordException(t);
                        }
                        if (!nativeLoaded) {
                            activity.sendErrorMessage("Z5115_4");
                            return;
                        }
                        boolean usedOcr = false;
                        if (VerifySession.getInstance().hasOcrAction()) {
                            HashMap<String, Object> params = activity.buildExtraParams();
                            try {
                                Context ctx = VerifySession.getInstance().getReferencedContext();
                                // A session context that is null or not an Activity is replaced by
                                // this activity.
                                if (ctx == null || !(ctx instanceof Activity)) {
                                    ctx = activity;
                                }
                                // Start OCR through the non-public static methods of DTFOcrFacade
                                Method updateMeth = DTFOcrFacade.class.getDeclaredMethod("updateOcrCallback", new Class[]{IOcrResultCallback.class});
                                updateMeth.setAccessible(true);
                                // updateOcrCallback is invoked before startOcr, passing the
                                // session's resetPool as the result callback.
                                updateMeth.invoke(null, VerifySession.getInstance().resetPool);
                                Method meth = DTFOcrFacade.class.getDeclaredMethod("startOcr", new Class[]{Context.class, Map.class});
                                meth.setAccessible(true);
                                meth.invoke(null, ctx, params);
                                usedOcr = true;
                            } catch (Throwable t) {
                                // Any reflection or OCR start failure is logged and leaves usedOcr
                                // false, so face verification is launched instead.
                                RecordService.getInstance().recordEvent(4, "ocrError", "status", RecordService.getStackTraceString(t));
                            }
                        }
                        if (!usedOcr) {
                            FaceVerifyLauncher.launchFaceVerify(activity, activity.buildExtraParams());
                        }
                    }
                }
                // Every launch path ends here by closing this loading screen; the multi-protocol
                // Z1025 path reaches it too.
                activity.finish();
            } else {
                // The protocol is ready but navigation is not allowed (arg1 was not 0), so Z1040
                // is sent instead of launching anything.
                activity.sendErrorMessage("Z1040");
            }
        } else if (startRequested) {
            // A start was requested before the protocol is ready: the web page is hidden and the
            // loading view shown until 916 calls back in.
            if (activity.webView != null) {
                activity.webView.setVisibility(View.GONE);
            }
            if (activity.loadingFragment != null) {
                activity.loadingFragment.showLoadingView();
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        FaceLoadingActivity act = activity;
        String errorCode;
        switch (msg.what) {
            case 916: // protocol ready, arg1 == 0 allows to go on
                protocolReady = true;
                allowNav = msg.arg1 == 0;
                startVerifyFlow();
                break;
            case 921: // page load progress
                int percent = msg.arg1;
                ProgressBar pb = (ProgressBar) act.findViewById(R.id.statusbar);
                if (pb != null) {
                    // Progress 100 hides the bar. Any other value shows a hidden bar and sets the
                    // percent; for example, 40 makes a gone bar visible at 40.
                    if (percent == 100) {
                        pb.setVisibility(View.GONE);
                    } else {
                        if (View.GONE == pb.getVisibility()) {
                            pb.setVisibility(View.VISIBLE);
                        }
                        pb.setProgress(percent);
                    }
                }
                break;
            case 903: // error
                errorCode = (String) msg.obj;
                // A null or empty code defaults to Z1000. Before authorization the activity
                // finishes at once. After it, a dialog is tried, and finishWithCode is the
                // fallback when showErrorDialog returns false.
                if (TextUtils.isEmpty(errorCode)) {
                    errorCode = "Z1000";
                }
                if (!VerifySession.getInstance().authorized) {
                    act.finishWithCode(errorCode);
                } else {
                    if (!act.showErrorDialog(errorCode, new ErrorDialogCallback(act, errorCode))) {
                        act.finishWithCode(errorCode);
                    }
                }
                break;
            case 920: // page finished
                if (act.webView != null) {
                    // String.valueOf turns a null obj into the text "null", so startsWith never
                    // receives null.
                    String url = String.valueOf(msg.obj);
                    final boolean controlEnable;
                    IDTLoadingFragment loadingFrag = act.loadingFragment;
                    Protocol proto = VerifySession.getInstance().protocol;
                    NavigatePage target = null;
                    if (proto != null) {
                        ProtocolContent pc = proto.protocolContent;
                        if (pc != null) {
                            SolutionConfig sc = pc.solutionConfig;
                            if (sc != null) {
                                target = sc.navi;
                            }
                            // The navigation page comes from the solution config, or from the
                            // Android client config when that gives none.
                            if (target == null) {
                                AndroidClientConfig acc = pc.androidClientConfig;
                                if (acc != null) {
                                    target = acc.getNavi();
                                }
                            }
                        }
                    }
                    // Title bar controls are enabled only when a navigation page is known and the
                    // finished URL does not start with its URL. For example, a page under the navi
                    // URL keeps them off, while any other page turns them on.
                    if (target != null && !url.startsWith(target.getUrl())) {
                        controlEnable = true;
                    } else {
                        controlEnable = false;
                    }
                    loadingFrag.initTitleBar(controlEnable);
                }
                break;
            case 909: // start requested
                startRequested = true;
                startVerifyFlow();
                break;
            case 906: // exit dialog
                act.showExitDialog(0);
                break;
            case 915: // authorization with suitable type "1"
                // 915 always sets suitable type "1", whereas 905 only replaces "2" with "0" and
                // keeps any other value.
                VerifySession.getInstance().setSuitableType("1");
                act.onAuthClicked();
                // The return value is ignored; the user's answer comes back through
                // onRequestPermissionsResult.
                act.requestRequiredPermissions();
                break;
            case 905: // authorization
                if (TextUtils.equals(VerifySession.getInstance().getSuitableType(), "2")) {
                    VerifySession.getInstance().setSuitableType("0");
                }
                act.onAuthClicked();
                act.requestRequiredPermissions();
                break;
            case 907: // guide page log
                errorCode = (String) msg.obj;
                // The guide page text carried in msg.obj is recorded under the key guid_log.
                String[] monitorData = { "guid_log", errorCode};
                RecordService.getInstance().recordEvent(2, "guidPageLog", monitorData);
                break;
            case 908: // navigation page load error
                String extra = "NULL";
                // Missing message detail or a missing web view is logged as the text NULL.
                if (msg.obj != null) {
                    extra = msg.obj.toString();
                }
                String naviUrl;
                if (act.webView != null) {
                    naviUrl = act.webView.getUrl();
                } else {
                    naviUrl = "NULL";
                }
                RecordService.getInstance().recordEvent(4,
                        "naviLoadError", "url", naviUrl, "msg", extra);
                break;
        }
        // Returning false lets the Handler still run its own handleMessage for every message.
        return false;
    }
}
