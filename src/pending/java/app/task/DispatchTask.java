/*
 * Runs one of several unrelated jobs, chosen by kind, casting target, payload and extra to the
 * types that job expects. Kind 0 loads a reward video; kind 1 sends an analytics event to the
 * handler's dispatch, possibly renamed and possibly replaced or joined by events from a per-app
 * client; kind 2 calls a Callable and posts its result or failure to a callback holder; kind 3
 * starts a face verify request or, without frame data, records the face collect upload; any other
 * kind pulls a token out of a push message and stores it in shared preferences. The general
 * constructor accepts any kind, so its caller must pass objects of the types that kind expects.
 */
package app.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.Log;

import app.analytics2.AdLoadHandler;
import app.analytics2.EventBundleFactory;
import app.analytics2.EventDispatcher;
import app.analytics2.EventStore;
import app.analytics2.StringSanitizer;
import app.codec.MediaEncoder;
import app.common3.PayLoadHelper;
import app.common3.PayTracker;
import app.common3.PushChannel;
import app.common3.PushSettings;
import app.config4.CaptureTask;
import app.config4.FaceSessionHolder;
import app.config4.VerifySession;
import app.errors.ErrorCode;
import app.io.FileUtils2;
import app.logging.Logger2;
import app.media2.CallbackHolder;
import app.media2.FailureTask;
import app.media2.TaskDispatcher;
import app.raltalix.EnhanceUtils;
import app.push.AppContext2;
import app.push.ReflectionHelper;
import app.push.core.CallbackTask;
import app.util2.TaskUtils;
import ads.async.TaskRunner;
import crash.report.NetworkTask;
import camera.capture.SizeLevel;
import faceverify.FaceInfoConverter;
import faceverify.FaceVerifyRequest;
import faceverify.TextBuilder;
import matrix.core.MatrixCore;

import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.veldavan.face.config.OSSConfig;
import com.veldavan.face.log.RecordService;
import com.veldavan.toyger.base.face.ToygerPairFaceInfo;
import com.google.android.gms.internal.measurement.b;
import com.google.android.gms.internal.measurement.e0;
import com.google.android.gms.internal.measurement.i4;
import com.google.android.gms.internal.measurement.q0_2;
import com.google.android.gms.measurement.internal.zzbe;
import com.google.android.gms.measurement.internal.zzbg;
import com.google.android.gms.measurement.internal.zzr;
import com.hihonor.push.sdk.common.data.ApiException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run; values other than 0 to 3, including the 4 set by the push
     * constructor, take the push token branch.
     */
    public final int kind;
    /**
     * Receiver of the job: a RewardLoadHandler, EventDispatcher, MatrixCore, FaceSessionHolder or
     * PushChannel, depending on kind.
     */
    public final Object target;
    /**
     * Job input: ad slot values, an event, a Callable, a list of paired face infos, or a push
     * message string.
     */
    public final Object payload;
    /**
     * Secondary input: a Context for kind 0 and the push branch, event info for kind 1, a callback
     * holder for kind 2, or a map whose "metaInfo" entry uploadFaceCollect reads.
     */
    public final Object extra;

    public DispatchTask(int kind, Object target, Object payload, Object extra) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Fixes kind 1; requireNonNull makes a null dispatcher fail here, before the task is queued,
     * instead of inside run.
     */
    public DispatchTask(EventDispatcher eventDispatcher, zzbg event, zzr info) {
        this.kind = 1;
        this.payload = event;
        this.extra = info;
        Objects.requireNonNull(eventDispatcher);
        this.target = eventDispatcher;
    }

    /**
     * Kind 4 matches no case, so run takes its default branch, which reads the message, channel
     * and context stored here.
     */
    public DispatchTask(Context context, String pushMessage, PushChannel channel) {
        this.kind = 4;
        this.payload = pushMessage;
        this.extra = context;
        this.target = channel;
    }

    // Uploads the collected face video and meta info to OSS and records the outcome.
    public void uploadFaceCollect(String faceFilePath, int recordSessionId) {
        // Each response stays null when there is no OSS config or that upload is skipped, and a
        // null is reported as "Null" in the event below.
        i4 videoUploadResp = null;
        i4 metaInfoUploadResp = null;
        String videoFileName = null;
        // Starts as "NULL", but the recorded meta file name is "Null" unless the meta upload
        // actually ran.
        String metaInfoFileName = "NULL";

        OSSConfig ossConfig = VerifySession.getInstance().getOssConfig();
        // Without a config nothing is uploaded, yet the event is still recorded and the pending
        // count still decremented.
        if (ossConfig != null) {
            if (faceFilePath != null) {
                // The video name joins the config prefix with the session id and an mp4 extension;
                // the whole file is read into memory before upload.
                videoFileName = MediaEncoder.buildFileName(ossConfig.FileNamePrefix, "faceCollect_" + recordSessionId, "mp4");
                videoUploadResp = EnhanceUtils.uploadToOss(ossConfig.OssEndPoint, ossConfig.AccessKeyId, ossConfig.AccessKeySecret, ossConfig.SecurityToken, ossConfig.BucketName, videoFileName, FileUtils2.readBytes(new File(faceFilePath)));
            }
            metaInfoFileName = MediaEncoder.buildFileName(ossConfig.FileNamePrefix, "faceCollect", "json");
            // The meta info text is taken from the "metaInfo" entry of extra; when that entry is
            // absent no upload happens and the response stays null.
            metaInfoUploadResp = ((Map<String, String>) extra).get("metaInfo") != null ? EnhanceUtils.uploadToOss(ossConfig.OssEndPoint, ossConfig.AccessKeyId, ossConfig.AccessKeySecret, ossConfig.SecurityToken, ossConfig.BucketName, metaInfoFileName, ((Map<String, String>) extra).get("metaInfo").getBytes()) : null;
        }

        // Recorded on every path, with each response's V field as the value of the matching
        // success key.
        RecordService.getInstance().recordEvent(2, "faceCaseCollect", "bucketName",
                ossConfig != null ? ossConfig.BucketName : "NULL", "videoFileName", videoFileName == null ? "Null" : videoFileName,
                "isVideoSuccess", videoUploadResp == null ? "Null" : String.valueOf(videoUploadResp.V),
                "metaInfoFileName", metaInfoUploadResp == null ? "Null" : metaInfoFileName,
                "isMetaInfoSuccess", metaInfoUploadResp == null ? "Null" : String.valueOf(metaInfoUploadResp.V));

        ((FaceSessionHolder) target).pendingCount.decrementAndGet();
        // The pending count is lowered before the capture task is posted to the main thread, so
        // the count is already reduced when that task runs; the record service is flushed
        // afterwards.
        TaskUtils.runOnMainThread(new CaptureTask((FaceSessionHolder) target, 0));
        RecordService.getInstance().flush(false);
    }

    @Override
    public final void run() {
        e0 e0Var = null;
        // kind selects which job this runnable carries out
        switch (kind) {
            case 0:
                ((RewardLoadHandler) target).loadRewardVideo((MediationAdSlotValueSet) payload);
                // After the load, a sampled value is saved under this class name using the
                // application context taken from extra.
                AsyncUtils.saveSampledValue(DispatchTask.class.getName(), ((Context) extra).getApplicationContext());
                return;
            case 1:
                EventDispatcher eventDispatcher = (EventDispatcher) target;
                zzbg zzbgVar = (zzbg) payload;
                // A "_cmp" event whose "_cis" parameter is one of the two referrer sources is
                // logged as filtered and renamed "_cmpx", keeping its parameters and other fields;
                // an event with no parameters skips this check.
                if ("_cmp".equals(zzbgVar.V)) {
                    zzbe zzbeVar = zzbgVar.W;
                    if (zzbeVar != null && zzbeVar.V.size() != 0) {
                        BaseBundle baseBundle = zzbgVar.W.V;
                        String string = baseBundle.getString("_cis");
                        if ("referrer broadcast".equals(string) || "referrer API".equals(string)) {
                            eventDispatcher.handler.getLogger().filterLogger.logEvent(zzbgVar.toString(), "Event has been filtered ");
                            zzbgVar = new zzbg("_cmpx", zzbeVar, zzbgVar.X, zzbgVar.Y);
                        }
                    }
                }
                AdLoadHandler adLoadHandler = eventDispatcher.handler;
                String str = zzbgVar.V;
                EventStore eventStore = adLoadHandler.eventStore;
                EventBundleFactory eventBundleFactory = adLoadHandler.bundleFactory;
                // Both the event store and the bundle factory must be present before any lookup or
                // conversion.
                AdLoadHandler.assertNotNull(eventStore);
                zzr zzrVar = (zzr) extra;
                String str2 = zzrVar.V;
                // The client is looked up by zzrVar.V; an empty value leaves it null, so the event
                // goes out unchanged through the else branch.
                if (!android.text.TextUtils.isEmpty(str2)) {
                    e0Var = (e0) eventStore.eesClients.get(str2);
                }
                if (e0Var != null) {
                    NetworkTask networkTask = null;
                    try {
                        networkTask = e0Var.c;
                        AdLoadHandler.assertNotNull(eventBundleFactory);
                        // Parameters become a map and the name is sanitized against the known
                        // prefixes and names; a null result falls back to the raw name.
                        HashMap params = EventBundleFactory.toParamMap(true, zzbgVar.W.f());
                        String sanitize = StringSanitizer.sanitize(str, StringSanitizer.PREFIXES, StringSanitizer.NAMES);
                        if (sanitize == null) {
                            sanitize = str;
                        }
                        // When the client accepts the event, the converted secondary replaces it
                        // if secondary differs from primary; then each event in tertiary is also
                        // dispatched, and run returns without the fallback below.
                        if (e0Var.a(new b(sanitize, zzbgVar.Y, params))) {
                            if (!((b) networkTask.secondary).equals(networkTask.primary)) {
                                adLoadHandler.getLogger().infoLogger.logEvent(str, "EES edited event");
                                AdLoadHandler.assertNotNull(eventBundleFactory);
                                zzbg event = EventBundleFactory.toEvent((b) networkTask.secondary);
                                // Every dispatch in this branch is preceded by prepareDispatch,
                                // matching the fallback paths.
                                adLoadHandler.prepareDispatch();
                                adLoadHandler.dispatch(event, zzrVar);
                            } else {
                                adLoadHandler.prepareDispatch();
                                adLoadHandler.dispatch(zzbgVar, zzrVar);
                            }
                            if (!((ArrayList) networkTask.tertiary).isEmpty()) {
                                for (b bVar : (ArrayList<b>) networkTask.tertiary) {
                                    adLoadHandler.getLogger().infoLogger.logEvent(bVar.a, "EES logging created event");
                                    AdLoadHandler.assertNotNull(eventBundleFactory);
                                    zzbg event2 = EventBundleFactory.toEvent(bVar);
                                    adLoadHandler.prepareDispatch();
                                    adLoadHandler.dispatch(event2, zzrVar);
                                }
                            }
                            return;
                        }
                    } catch (q0_2 unused) {
                        // After a q0_2 from the client, control falls through to dispatching the
                        // unchanged event, the same as when the client declines it.
                        adLoadHandler.getLogger().errorLogger.logError(zzrVar.W, str, "EES error. appId, eventName");
                    }
                    adLoadHandler.getLogger().infoLogger.logEvent(str, "EES was not applied to event");
                    adLoadHandler.prepareDispatch();
                    adLoadHandler.dispatch(zzbgVar, zzrVar);
                } else {
                    // No client for this value: the event is logged and dispatched as is.
                    adLoadHandler.getLogger().infoLogger.logEvent(zzrVar.V, "EES not loaded for");
                    adLoadHandler.prepareDispatch();
                    adLoadHandler.dispatch(zzbgVar, zzrVar);
                }
                return;
            case 2:
                MatrixCore matrixCore = (MatrixCore) target;
                Callable callable = (Callable) payload;
                CallbackHolder callbackHolder = (CallbackHolder) extra;
                try {
                    // The callable runs on the current thread; its result goes out wrapped in a
                    // TaskRunner of kind 7.
                    Object result = callable.call();
                    // This getClass call throws NullPointerException when target is null, before
                    // anything is dispatched.
                    matrixCore.getClass();
                    TaskDispatcher.dispatch(new TaskRunner(7, callbackHolder, result, false));
                } catch (ApiException e) {
                    int errorCode = e.getErrorCode();
                    String message = e.getMessage();
                    matrixCore.getClass();
                    TaskDispatcher.dispatch(new FailureTask(callbackHolder, errorCode, message));
                } catch (Exception e2) {
                    ErrorCode noAppIdCode = ErrorCode.ERROR_NO_APPID;
                    matrixCore.getClass();
                    TaskDispatcher.dispatch(new FailureTask(callbackHolder, 8003003, "internal error."));
                }
                return;
            case 3:
                List list = (List) payload;
                // Only the first list element is read; if its face info list is null or empty, or
                // the first frame has no data, no verification starts and uploadFaceCollect runs
                // with no video path and session 0.
                if (((ToygerPairFaceInfo) list.get(0)).faceInfos == null || ((ToygerPairFaceInfo) list.get(0)).faceInfos.size() <= 0 || ((ToygerPairFaceInfo) list.get(0)).faceInfos.get(0).frame.data == null || ((ToygerPairFaceInfo) list.get(0)).faceInfos.get(0).frame.data.length <= 0) {
                    uploadFaceCollect(null, 0);
                    return;
                }
                // The request carries the converted face infos, the current time in milliseconds
                // as text, and a CallbackTask of kind 6 bound to this task.
                FaceVerifyRequest faceVerifyRequest = new FaceVerifyRequest(FaceInfoConverter.convert(((ToygerPairFaceInfo) list.get(0)).faceInfos), TextBuilder.create("").append(System.currentTimeMillis()).toString(), new CallbackTask(this, 6));
                // Width and height come from the first face info's frame; mode 0 and the default
                // size level are set before execute.
                int i2 = ((ToygerPairFaceInfo) list.get(0)).faceInfos.get(0).frame.width;
                int i3 = ((ToygerPairFaceInfo) list.get(0)).faceInfos.get(0).frame.height;
                faceVerifyRequest.mode = 0;
                faceVerifyRequest.width = i2;
                faceVerifyRequest.height = i3;
                faceVerifyRequest.sizeLevel = SizeLevel.DEFAULT;
                faceVerifyRequest.execute();
                return;
            default:
                String str4 = (String) payload;
                // A null or empty message is ignored.
                if (!android.text.TextUtils.isEmpty(str4)) {
                    String str5 = "";
                    // The message is split on '~' and the first part starting with "token:"
                    // supplies the text after its first colon, so "a~token:xyz~b" gives "xyz".
                    String[] split = str4.split("~");
                    int i4 = 0;
                    while (true) {
                        if (i4 >= split.length) {
                            break;
                        }
                        String str6 = split[i4];
                        if (android.text.TextUtils.isEmpty(str6) || !str6.startsWith("token:")) {
                            i4++;
                        } else {
                            str5 = str6.substring(str6.indexOf(":") + 1);
                            break;
                        }
                    }
                    // With no matching part, or an empty value after the colon, only the
                    // incorrect-token message is logged.
                    if (!android.text.TextUtils.isEmpty(str5)) {
                        Logger2.debug("ASSEMBLE_PUSH : receive correct token");
                        Context context = (Context) extra;
                        PushChannel pushChannel = (PushChannel) target;
                        // Key lookup and the preference write are serialized with any other block
                        // that synchronizes on the PayTracker class.
                        synchronized (PayTracker.class) {
                            String key = PayTracker.getKey(pushChannel);
                            // With no key for this channel nothing is written, but refresh still
                            // runs below.
                            if (android.text.TextUtils.isEmpty(key)) {
                                Logger2.debug("ASSEMBLE_PUSH : can not find the key of token used in sp file");
                            } else {
                                SharedPreferences.Editor edit = context.getSharedPreferences("mipush_extra", 0).edit();
                                // The token goes under the channel's key, and the settings'
                                // assemblePushToken is copied under "last_check_token".
                                edit.putString(key, str5).putString("last_check_token", ((PushSettings) PayLoadHelper.getInstance(context).settings).assemblePushToken);
                                // For these two channels, a "_version" entry stores the static
                                // ASSEMBLE_VERSION_CODE read by reflection, or 0 when the lookup
                                // throws or yields null.
                                if (pushChannel == PushChannel.ASSEMBLE_PUSH_FTOS || pushChannel == PushChannel.ASSEMBLE_PUSH_FCM) {
                                    StringBuilder sb = new StringBuilder();
                                    sb.append(PayTracker.getKey(pushChannel));
                                    sb.append("_version");
                                    String sb2 = sb.toString();
                                    HashMap hashMap = ReflectionHelper.cache;
                                    Object obj = null;
                                    try {
                                        obj = ReflectionHelper.getStaticField("ASSEMBLE_VERSION_CODE", AppContext2.loadClass(null, "com.xiaomi.assemble.control.AssembleConstants"), null);
                                    } catch (Exception e3) {
                                        Log.w("JavaCalls", "Meet exception when call getStaticField 'ASSEMBLE_VERSION_CODE' in com.xiaomi.assemble.control.AssembleConstants, " + e3);
                                    }
                                    Integer num = (Integer) obj;
                                    edit.putInt(sb2, num == null ? 0 : num.intValue());
                                }
                                // "syncingToken" is cleared in the same edit, and apply commits
                                // all entries together, writing to disk in the background.
                                edit.putString("syncingToken", "");
                                edit.apply();
                                Logger2.debug("ASSEMBLE_PUSH : update sp file success!  " + str5);
                            }
                        }
                        // Runs after the lock is released, whether or not a key was found.
                        PayTracker.refresh((Context) extra);
                        return;
                    }
                    Logger2.debug("ASSEMBLE_PUSH : receive incorrect token");
                    return;
                }
                return;
        }
    }
}
