/*
 * Serves as one callback object for several unrelated sources: target holds the object a callback
 * works on, and type picks the role. Callbacks cast target to what they need, such as an RTC
 * engine, pusher pipeline, interstitial loader, splash renderer, task continuation, settings
 * provider, context or flag, so an instance must only receive the callbacks matching its target.
 * Engine and pipeline events become Handler messages with a numeric what code and a Bundle. Ad
 * events become SparseArray payloads for the loader's listeners. The aspect-ratio pair pads a view
 * group around a web view.
 */
package ads;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;

import app.agora.BasePusherPipeline;
import app.callback2.MMLiveEngine;
import app.media2.IntentLauncher;
import app.push.MonitorConfig;
import app.push.core.CallbackMatcher;
import app.session.StringDecoder;
import ads.async.SplashAdRenderer;
import mk.offline.MkWebUtils;
import session.SessionStore;
import app.face.MultiLangManager;

import com.bytedance.msdk.adapter.gdt.base.proto.MediationBaseAdBridge;
import com.galravan.mdlog.MDLog;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.talvetra.mediacore.coninf.MRtcEventHandler;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;

import errors.EventSink;

import talvetra.com.mklibrary.core.base.ui.MKWebView;

import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public final class CallbackHandler implements ocr.OcrListener, OnCompleteListener, UnifiedInterstitialADListener, NativeADEventListener, MRtcEventHandler, EventSink {
    // The shared instance (instance, getInstance) and requireCallback stand built in src/main/java/ads/CallbackHandler.java.


    public Object target;
    /**
     * Besides the constructor, only onADClicked reads it: 5 selects the interstitial path and any
     * other value selects the splash path.
     */
    public final int type;


    /**
     * Leaves target null, so the caller must set it before any callback that dereferences it runs.
     */
    public CallbackHandler(int type, boolean flags) {
        this.type = type;
    }

    /**
     * Type 11 gets a LinkedHashMap, type 13 an AtomicBoolean starting at false, and any other type
     * an ArrayDeque. Of these, only the AtomicBoolean is read by the methods here, as the done
     * flag of the aspect-ratio pair.
     */
    public CallbackHandler(int type) {
        this.type = type;
        // the kind of target depends on the handler type
        switch (type) {
            case 11:
                target = new LinkedHashMap<>();
                return;
            case 13:
                target = new AtomicBoolean();
                return;
            default:
                target = new ArrayDeque<>();
                return;
        }
    }


    /**
     * Only status 2 posts a message, what 8201 with the description in the bundle, to the
     * pipeline's handler. Statuses -1 and 1 only fill a bundle that is never sent and log, and
     * other values do nothing.
     */
    public void onRecordStatus(int typ) {
        Bundle bdl = new Bundle();
        // The cast runs for every status, so a target of another type throws even when nothing is
        // sent.
        BasePusherPipeline basePusherPipeline = (BasePusherPipeline) target;
        switch (typ) {
            case -1:
                bdl.putString("RecordDesc", "");
                MDLog.e("BasePusherPipline_RecordFile", "");
                return;
            case 1:
                bdl.putString("RecordDesc", "");
                MDLog.e("BasePusherPipline_RecordFile", "");
                return;
            case 2:
                bdl.putString("RecordDesc", "播放伴奏完成");
                Message msg = basePusherPipeline.handler.obtainMessage();
                //8201  播放伴奏完成
                msg.what = 8201;
                msg.setData(bdl);
                basePusherPipeline.handler.sendMessage(msg);
                MDLog.e("BasePusherPipline_RecordFile", "播放伴奏完成");
            default:
        }
    }

    /**
     * Pads viewGroup equally on the left and right so the web view content gets the wanted
     * width-to-height ratio. It acts only when the view is wider than wanted or recheck is true,
     * and it then marks the target flag as done.
     */
    public void applyAspectRatio(Boolean recheck, MKWebView webView, Float wantRatio, ViewGroup viewGroup) {
        if (webView == null || viewGroup == null) {
            return;
        }
        int width = webView.viewWidth;
        int height = webView.viewHeight;
        // Zero or negative sizes return early, so the ratio never divides by zero and the flag
        // stays unset.
        if (width <= 0 || height <= 0) {
            return;
        }
        double deviceRatio = ((width * 1.0d) / height);
        MDLog.i("MKAspectRatio", "deviceRatio=" + deviceRatio + "    wantRatio=" + wantRatio + "   recheck=" + recheck);
        // wantRatio and recheck must not be null. The flag is set whenever this branch runs, even
        // with zero padding, and that stops handleAspectRatioUrl from calling again unless forced.
        if (Double.compare(deviceRatio, wantRatio.floatValue()) > 0 || recheck.equals(Boolean.TRUE)) {
            float widthF = (float) width;
            int resultWidth;
            // Example: width 1800, height 1200 and ratio 1.0 give deviceRatio 1.5. Since 1.0*1200
            // <= 1800 and 1800/1.0 > 1200, resultWidth is 1200 and each side gets (1800-1200)/2 =
            // 300.
            if (wantRatio * ((float) height) <= widthF && widthF / wantRatio > ((float) height)) {
                resultWidth = (int) (((float) height) * wantRatio);
                MDLog.i("MKAspectRatio", "curWidth=" + width + "  curHeight=" + height + "  resultWidth=" + resultWidth);
            } else {
                // Reached when the view is not wider than wanted, for example 1000x1200 with ratio
                // 1.0 under recheck. Padding then becomes 0, which clears earlier side padding.
                resultWidth = width;
            }
            int padding = width > resultWidth ? (width - resultWidth) / 2 : 0;
            if (padding >= 0) {
                viewGroup.setPadding(padding, 0, padding, 0);
            }
            ((AtomicBoolean) target).set(true);
        }
    }

    /**
     * Posts what 5000 when uid matches the room or user config uid, otherwise 5001, with channel,
     * uid and elapsed in the bundle.
     */
    @Override
    public void onJoinChannelSuccess(String channel, long uid, int elapsed) {
        MMLiveEngine mMLiveEngine = (MMLiveEngine) target;
        if (mMLiveEngine.handler != null) {
            Bundle bundle2 = new Bundle();
            Message obtainMessage = mMLiveEngine.handler.obtainMessage();
            // setData keeps this bundle object, so the puts made after it still reach the message.
            obtainMessage.setData(bundle2);
            int r;
            // roomConfig must be set; userConfig is read only when the room uid does not match.
            if (Long.valueOf(mMLiveEngine.roomConfig.uid).longValue() == uid || Long.valueOf(mMLiveEngine.userConfig.uid).longValue() == uid) {
                r = 5000;
            } else {
                r = 5001;
            }
            obtainMessage.what = r;
            bundle2.putString("", "join channel sucess, channel:" + channel);
            // uid is narrowed to int, so values outside int range wrap.
            bundle2.putInt("uid", (int) uid);
            bundle2.putString("channel", channel);
            bundle2.putInt("elapsed", elapsed);
            mMLiveEngine.handler.sendMessage(obtainMessage);
        }
    }

    /**
     * Posts what -5005 with the same bundle keys as the success case; this uid is not compared
     * with the configs.
     */
    @Override
    public void onJoinChannelfail(String str, long uid, int elapsed) {
        MMLiveEngine mMLiveEngine = (MMLiveEngine) target;
        if (mMLiveEngine.handler != null) {
            Bundle bundle = new Bundle();
            Message obtainMessage = mMLiveEngine.handler.obtainMessage();
            obtainMessage.setData(bundle);
            obtainMessage.what = -5005;
            bundle.putString("", "join channel Error, channel:" + str);
            bundle.putInt("uid", (int) uid);
            bundle.putString("channel", str);
            bundle.putInt("elapsed", elapsed);
            mMLiveEngine.handler.sendMessage(obtainMessage);
        }
    }

    /**
     * Posts what 5021 with the error code under extra.
     */
    @Override
    public void onError(int i) {
        MMLiveEngine mMLiveEngine = (MMLiveEngine) target;
        if (mMLiveEngine.handler != null) {
            Bundle bundle = new Bundle();
            Message obtainMessage = mMLiveEngine.handler.obtainMessage();
            obtainMessage.setData(bundle);
            obtainMessage.what = 5021;
            bundle.putString("", "Link Error:" + i);
            bundle.putInt("extra", i);
            mMLiveEngine.handler.sendMessage(obtainMessage);
        }
    }

    /**
     * Posts what 5015 carrying only a text entry.
     */
    @Override
    public void onConnectionLost() {
        MMLiveEngine mMLiveEngine = (MMLiveEngine) target;
        if (mMLiveEngine.handler != null) {
            Bundle bundle = new Bundle();
            Message obtainMessage = mMLiveEngine.handler.obtainMessage();
            obtainMessage.setData(bundle);
            obtainMessage.what = 5015;
            bundle.putString("", "Connect Lost");
            mMLiveEngine.handler.sendMessage(obtainMessage);
        }
    }

    /**
     * Posts what 5020 with the warning code under warn.
     */
    @Override
    public void onWarning(int i) {
        MMLiveEngine mMLiveEngine = (MMLiveEngine) target;
        if (mMLiveEngine.handler != null) {
            Bundle bundle = new Bundle();
            Message obtainMessage = mMLiveEngine.handler.obtainMessage();
            obtainMessage.setData(bundle);
            obtainMessage.what = 5020;
            bundle.putString("", "Link Warn:" + i);
            bundle.putInt("warn", i);
            mMLiveEngine.handler.sendMessage(obtainMessage);
        }
    }

    /**
     * Posts what 5041 with uid, frame width and height, and elapsed time.
     */
    @Override
    public void onFirstRemoteVideoDecoded(long uid, int width, int height, int elapsed) {
        MMLiveEngine mMLiveEngine = (MMLiveEngine) target;
        if (mMLiveEngine.handler != null) {
            Bundle bundle = new Bundle();
            Message obtainMessage = mMLiveEngine.handler.obtainMessage();
            obtainMessage.setData(bundle);
            obtainMessage.what = 5041;
            bundle.putString("", "First Remote Video Frame Decoded");
            bundle.putInt("uid", (int) uid);
            bundle.putInt("width", width);
            bundle.putInt("height", height);
            bundle.putInt("elapsed", elapsed);
            mMLiveEngine.handler.sendMessage(obtainMessage);
        }
    }


    /**
     * Sends code 60009, placed by a_2.n into a new SparseArray together with the keys -99999987
     * and -99999985, to the holder's listener. The other interstitial events in this class follow
     * the same path with their own codes.
     */
    @Override
    public void onADExposure() {
        MultiLangManager.logDebug("onADExposure");
        interstitial.InterstitialAdLoader loader = (interstitial.InterstitialAdLoader) target;
        // No holder means no report; the holder is created only in onADReceive.
        if (loader.callbackHolder != null) {
            interstitial.AdCallbackHolder adCallbackHolder = loader.callbackHolder;
            if (adCallbackHolder.listener != null) {
                SparseArray sparseArray = new SparseArray();
                com.bytedance.bae.webrtc.a_2.n(60009, sparseArray, -99999987, -99999985, Void.class);
                adCallbackHolder.listener.apply(sparseArray);
            }
        }
    }

    /**
     * Type 5 treats target as an interstitial loader and reports code 60004 to its holder's
     * listener. Every other type treats it as a splash renderer and reports 1009 to mGMAd.
     */
    @Override
    public void onADClicked() {
        switch (type) {
            case  5:
                MultiLangManager.logDebug("onADClicked");
                interstitial.InterstitialAdLoader loader = (interstitial.InterstitialAdLoader) target;
                if (loader.callbackHolder != null) {
                    interstitial.AdCallbackHolder adCallbackHolder = loader.callbackHolder;
                    if (adCallbackHolder.listener != null) {
                        SparseArray sparseArray = new SparseArray();
                        com.bytedance.bae.webrtc.a_2.n(60004, sparseArray, -99999987, -99999985, Void.class);
                        adCallbackHolder.listener.apply(sparseArray);
                    }
                }
                break;
            default:
                // The cast goes through SplashAdRenderer, so target must be that type even though
                // it is held as MediationBaseAdBridge.
                MediationBaseAdBridge splashAdRenderer = (SplashAdRenderer) target;
                if (splashAdRenderer.mGMAd != null) {
                    SparseArray<Object> sparseArray2 = new SparseArray<>();
                    com.bytedance.bae.webrtc.a_2.n(1009, sparseArray2, -99999987, -99999985, Void.class);
                    splashAdRenderer.mGMAd.apply(sparseArray2);
                }
                break;
        }
    }

    /**
     * Reports code 60006 through the same holder path as the other interstitial events.
     */
    @Override
    public void onADClosed() {
        MultiLangManager.logDebug("");
        interstitial.InterstitialAdLoader loader = (interstitial.InterstitialAdLoader) target;
        if (loader.callbackHolder != null) {
            interstitial.AdCallbackHolder adCallbackHolder = loader.callbackHolder;
            if (adCallbackHolder.listener != null) {
                SparseArray sparseArray = new SparseArray();
                com.bytedance.bae.webrtc.a_2.n(60006, sparseArray, -99999987, -99999985, Void.class);
                adCallbackHolder.listener.apply(sparseArray);
            }
        }
    }

    /**
     * Reports code 60012 through the holder's listener.
     */
    @Override
    public void onADLeftApplication() {
        MultiLangManager.logDebug("onADLeftApplication");
        interstitial.InterstitialAdLoader loader = (interstitial.InterstitialAdLoader) target;
        if (loader.callbackHolder != null) {
            interstitial.AdCallbackHolder adCallbackHolder = loader.callbackHolder;
            if (adCallbackHolder.listener != null) {
                SparseArray sparseArray = new SparseArray();
                com.bytedance.bae.webrtc.a_2.n(60012, sparseArray, -99999987, -99999985, Void.class);
                adCallbackHolder.listener.apply(sparseArray);
            }
        }
    }

    /**
     * Reports code 60011 through the holder's listener.
     */
    @Override
    public void onADOpened() {
        MultiLangManager.logDebug("onADOpened");
        interstitial.InterstitialAdLoader loader = (interstitial.InterstitialAdLoader) target;
        if (loader.callbackHolder != null) {
            interstitial.AdCallbackHolder adCallbackHolder = loader.callbackHolder;
            if (adCallbackHolder.listener != null) {
                SparseArray sparseArray = new SparseArray();
                com.bytedance.bae.webrtc.a_2.n(60011, sparseArray, -99999987, -99999985, Void.class);
                adCallbackHolder.listener.apply(sparseArray);
            }
        }
    }

    /**
     * Sends the load listener a SparseArray with 60008 under -99999987, null under -99999985 and
     * the holder under 50005. When loadListener is null, nothing happens and no holder is made.
     */
    @Override
    public void onADReceive() {
        MultiLangManager.logDebug("");
        interstitial.InterstitialAdLoader loader = (interstitial.InterstitialAdLoader) target;
        if (loader.loadListener != null) {
            // The holder is made only once, so a repeated receive reuses the first holder and the
            // ad it wrapped.
            if (loader.callbackHolder == null) {
                UnifiedInterstitialAD unifiedInterstitialAD = loader.interstitialAd;
                interstitial.AdCallbackHolder adCallbackHolder = new interstitial.AdCallbackHolder(1);
                adCallbackHolder.ad = unifiedInterstitialAD;
                loader.callbackHolder = adCallbackHolder;
            }
            SparseArray sparseArray = new SparseArray();
            sparseArray.put(-99999987, 60008);
            sparseArray.put(-99999985, null);
            sparseArray.put(50005, loader.callbackHolder);
            loader.loadListener.apply(sparseArray);
        }
    }

    /**
     * Reports splash exposure to mGMAd with code 1008; unlike onADClicked, it ignores type.
     */
    @Override
    public void onADExposed() {
        MediationBaseAdBridge splashAdRenderer = (SplashAdRenderer) target;
        if (splashAdRenderer.mGMAd != null) {
            SparseArray<Object> sparseArray = new SparseArray<>();
            com.bytedance.bae.webrtc.a_2.n(1008, sparseArray, -99999987, -99999985, Void.class);
            splashAdRenderer.mGMAd.apply(sparseArray);
        }
    }

    /**
     * Left empty, so errors arriving here reach no listener; in this class only onNoAD passes a
     * failure on.
     */
    @Override
    public void onADError(AdError adError) {
    }

    /**
     * Reports a failed load: 60001 under -99999987, null under -99999985 and the error wrapped in
     * AdErrorWrapper under 50006.
     */
    @Override
    public void onNoAD(AdError adError) {
        MultiLangManager.logDebug(adError + "");
        interstitial.InterstitialAdLoader loader = (interstitial.InterstitialAdLoader) target;
        if (loader.loadListener != null) {
            SparseArray sparseArray = new SparseArray();
            sparseArray.put(-99999987, 60001);
            sparseArray.put(-99999985, null);
            sparseArray.put(50006, new interstitial.AdErrorWrapper(adError));
            loader.loadListener.apply(sparseArray);
        }
    }


    @Override
    public void onADStatusChanged() {
    }

    @Override
    public void onRenderFail() {
    }

    @Override
    public void onRenderSuccess() {
    }


    /**
     * Posts what 5032 with uid and the muted state.
     */
    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
        MMLiveEngine mMLiveEngine = (MMLiveEngine) target;
        if (mMLiveEngine.handler != null) {
            Bundle bundle = new Bundle();
            Message obtainMessage = mMLiveEngine.handler.obtainMessage();
            obtainMessage.setData(bundle);
            obtainMessage.what = 5032;
            bundle.putString("", "user mute video:" + muted + ", uid:" + uid);
            bundle.putInt("uid", uid);
            bundle.putBoolean("muted", muted);
            mMLiveEngine.handler.sendMessage(obtainMessage);
        }
    }

    /**
     * Posts what 5031 with uid and the muted state.
     */
    @Override
    public void onUserMuteAudio(int uid, boolean muted) {
        MMLiveEngine mMLiveEngine = (MMLiveEngine) target;
        if (mMLiveEngine.handler != null) {
            Bundle bundle = new Bundle();
            Message obtainMessage = mMLiveEngine.handler.obtainMessage();
            obtainMessage.setData(bundle);
            obtainMessage.what = 5031;
            bundle.putString("", "user mute audio:" + muted + ", uid:" + uid);
            bundle.putInt("uid", uid);
            bundle.putBoolean("muted", muted);
            mMLiveEngine.handler.sendMessage(obtainMessage);
        }
    }

    /**
     * Posts what 5016 with a text entry only.
     */
    @Override
    public void onAudioMixingFinished() {
        Handler handler = ((MMLiveEngine) target).handler;
        if (handler != null) {
            Bundle bundle = new Bundle();
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.setData(bundle);
            obtainMessage.what = 5016;
            bundle.putString("", "Audio Mixing Finished");
            handler.sendMessage(obtainMessage);
        }
    }

    /**
     * Posts what 5010 when the leaving uid belongs to the room or user config, adding the room
     * channel when roomConfig is set, and 5011 for any other user. uid is narrowed to int as in
     * the join callback.
     */
    @Override
    public void onUserOffline(long uid, int reason) {
        MMLiveEngine mMLiveEngine = (MMLiveEngine) target;

        if (mMLiveEngine.handler != null) {
            Bundle bundle = new Bundle();
            Message obtainMessage = mMLiveEngine.handler.obtainMessage();
            obtainMessage.setData(bundle);

            if (Long.valueOf(mMLiveEngine.roomConfig.uid).longValue() == uid || Long.valueOf(mMLiveEngine.userConfig.uid).longValue() == uid) {
                obtainMessage.what = 5010;
                room.RoomConfig roomConfig = mMLiveEngine.roomConfig;
                if (roomConfig != null) {
                    bundle.putString("channel", roomConfig.channel);
                }
            } else {
                obtainMessage.what = 5011;
            }

            bundle.putString("", "user offlinne, reason:" + reason + ", uid:" + uid);
            bundle.putInt("uid", (int) uid);
            bundle.putInt("reason", reason);
            mMLiveEngine.handler.sendMessage(obtainMessage);
        }
    }

    @Override
    public void onVideoCached() {
    }


    /**
     * Passes a task's outcome into the continuation. A task with an exception resumes with
     * StringDecoder.createFailure wrapping it. A canceled task without one calls cancel(null) and
     * returns, and any other task resumes with its result.
     */
    @Override
    public void onComplete(Task task) {
        Object value;
        Exception exception = task.getException();
        coroutine.TaskContinuation continuation = (coroutine.TaskContinuation) this.target;
        // The exception is checked before isCanceled, so a canceled task that also carries an
        // exception resumes as a failure.
        if (exception == null) {
            if (task.isCanceled()) {
                continuation.cancel(null);
                return;
            }
            outcome.ErrorLogger errorLogger = outcome.ResultUtils.instance;
            value = task.getResult();
        } else {
            outcome.ErrorLogger errorLogger2 = outcome.ResultUtils.instance;
            value = StringDecoder.createFailure(exception);
        }
        continuation.resumeWith(value);
    }


    /**
     * Only settings_version 3 uses d(22); any other version logs an error and falls back to
     * CallbackMatcher(22). getInt throws JSONException when the key is missing or not a number,
     * and target must be a SettingsProvider.
     */
    public settings.CrashSettings parseSettings(JSONObject jSONObject) throws JSONException {
        int i = jSONObject.getInt("settings_version");
        settings.SettingsTransform transform;
        if (i != 3) {
            Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version " + i + ". Using default settings values.", (Throwable) null);
            transform = new CallbackMatcher(22);
        } else {
            transform = new com.ralnevan.lite.d(22);
        }
        return transform.parse((provider.SettingsProvider) target, jSONObject);
    }

    /**
     * Returns true only when target is a non-null Context and the package manager finds the
     * package named by the decoded string. Any lookup exception counts as not found.
     */
    @Override
    public boolean isEnabled() {
        PackageInfo packageInfo;
        Context context = (Context) target;
        if (context == null) {
            return false;
        }
        try {

            packageInfo = context.getPackageManager().getPackageInfo(StringDecoder.decode(new byte[]{}), 0);
        } catch (Exception unused) {
            packageInfo = null;
        }
        if (packageInfo == null) {
            return false;
        }

        return true;
    }

    /**
     * Builds an explicit intent from two decoded names and hands it to IntentLauncher with the
     * given config and a new SessionStore. A null context does nothing.
     */
    @Override
    public void dispatch(MonitorConfig telephonyEnvManager) {
        Context context = (Context) target;
        if (context != null) {
            Intent intent = new Intent();
            intent.setClassName(
                    StringDecoder.decode(new byte[]{}),
                    StringDecoder.decode(new byte[]{}));
            IntentLauncher.launch(context, intent, telephonyEnvManager, new SessionStore());
        }
    }

    /**
     * Applies the _ui_aspect_ratio query value only when the flag is unset or bool is true. It
     * also requires a web view with positive width, a supported URL containing that parameter, a
     * fold device and a positive ratio.
     */
    public void handleAspectRatioUrl(String str, MKWebView mKWebView, ViewGroup viewGroup, Boolean bool) {
        try {
            if (!((AtomicBoolean) target).get() || bool.equals(Boolean.TRUE)) {
                if (mKWebView != null) {
                    if (str != null) {
                        if (mKWebView.viewWidth > 0) {
                            if (str.contains("_ui_aspect_ratio") && MKWebView.isSupportedUrl(str)) {
                                if (MkWebUtils.isFoldDevice()) {
                                    String queryParameter = Uri.parse(str).getQueryParameter("_ui_aspect_ratio");
                                    if (queryParameter != null) {
                                        // A value that is not a float throws NumberFormatException
                                        // here, which the catch below logs instead of passing to
                                        // the caller.
                                        float parseFloat = Float.parseFloat(queryParameter);
                                        if (!(parseFloat <= 0)) {
                                            applyAspectRatio(bool, mKWebView, parseFloat, viewGroup);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable th) {
            MDLog.printErrStackTrace("MKAspectRatio", th);
        }
    }

}
