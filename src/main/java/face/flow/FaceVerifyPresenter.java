/*
 * Drives one face-liveness capture screen, from camera start to the upload of its results.
 * Lifecycle callbacks set up the camera preview and the native face service in the shared
 * FaceSessionHolder, a countdown limits each scan attempt, and detection callbacks turn action and
 * prompt codes into localized tips, sounds and timing records. After capture, onFaceCompleted
 * stops the preview, and generateOSSContent registers images, videos and metadata in verifyContent
 * under numeric ids. generateVerifyContent reads those ids back into ValidateParams for the task
 * that onFaceVerify starts. Errors are posted as codes through sendErrorCode; handleErrorCode may
 * show a dialog before finishWithCode reports the result and closes the Activity, and onDestroy
 * clears most shared singleton state.
 */
package face.flow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.zoloz.toyger.SgomInfoManager;
import com.veldavan.face.api.IDTFragment;
import com.veldavan.face.api.IDTFragmentCallBack;
import com.veldavan.face.api.IDTUICallBack;
import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.config.Coll;
import com.veldavan.face.config.OSSConfig;
import com.veldavan.face.config.Protocol;
import com.veldavan.face.config.ProtocolContent;
import com.veldavan.face.config.Upload;
import com.veldavan.face.log.MemoryService;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.model.FaceInfo;
import com.veldavan.face.network.model.OCRInfo;
import com.veldavan.face.verify.R;
import com.veldavan.toyger.base.algorithm.TGFaceAttr;
import com.veldavan.toyger.base.face.ToygerFaceService;
import com.talvetra.framework.base.ActionRunnable;

import app.analytics2.SizeComparator;
import app.task.DispatchRunnable;
import app.config4.CaptureTask;
import app.config4.ErrorReporter;
import app.config4.FaceSessionHolder;
import app.config4.ResultHolder;
import app.config4.VerifySession;
import app.config4.WorkState;
import app.codec.MediaEncoder;
import app.face.ModelManager;
import app.face.MultiLangManager;
import app.face.PendingRequest;
import app.util2.TaskUtils;
import app.auth.AuthHandlerCallback;
import camera.capture.SensorExifCollector;
import camera.frame.CameraController;
import camera.frame.CameraPreviewView;
import upload.BroadcastListener;
import upload.UploadItemStore;
import upload.UploadTask;
import upload2.UploadManager;
import verify.VerifyListener;
import face.params.ValidateParams;
import faceverify.TextBuilder;
import faceverify.FaceInfoConverter;
import faceverify.ValidateReporter;
import faceverify.AudioManager2;
import faceverify.FaceUtils;
import faceverify.FaceData;
import faceverify.ValidateCallback;
import faceverify.MediaFile;
import preview.BriroTraStore;
import unnamed.StringUtils;
import stat.StatHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Most fields are public and are read and written both by the static helpers below, which take the
 * presenter as an argument, and by instance methods. pageStatus moves between STATUS_INIT,
 * STATUS_PAUSE and STATUS_STOP as the host Activity pauses, stops and retries.
 */
public class FaceVerifyPresenter implements FragmentLifecycle {

    /**
     * Values for pageStatus: onPause sets STATUS_PAUSE, onStop sets STATUS_STOP, and onCreate and
     * retryAfterTimeout return it to STATUS_INIT. STATUS_STOP blocks initToyger and makes onResume
     * end the session with Z1008.
     */
    public static final int STATUS_INIT = 0;
    public static final int STATUS_PAUSE = 1;
    public static final int STATUS_STOP = 2;
    /**
     * Prompt code that getPromptTitle maps to the do-photinus text; the tip switch in showFaceTips
     * has no case for it, so that switch gives tipAction 0.
     */
    public static final int TG_TIPS_DO_PHOTIUS = 100;
    /**
     * Separator between an error code and its detail message: sendErrorCode joins them with it and
     * handleErrorCode splits on it. Because String.split takes a regular expression, the separator
     * must stay free of regex metacharacters.
     */
    public static final String CODE_SPLIT_SIGN = "~_~";
    /**
     * Set from the fragment in onCreate and again in onViewAttach; nearly every UI step and error
     * path calls through it, so it has to be attached before initToyger runs.
     */
    public IDTFragmentCallBack mBizFragment;
    public CameraPreviewView mCameraSurfaceView;
    public Activity mActivity;
    /**
     * Per-attempt scan timer created by retryFaceScan; setPaused halts and restarts its
     * timerHandler, and completion, pause and destroy cancel it.
     */
    public PendingRequest mCountDown;
    /**
     * Both start times are taken when the presenter is built. initToyger resets faceScanStartTime
     * for the scan cost that onFaceCompleted logs, while activityStartTime stays fixed and anchors
     * both the total cost and the time cost logged in onDestroy.
     */
    public long faceScanStartTime = System.currentTimeMillis();
    public long activityStartTime = System.currentTimeMillis();
    public int pageStatus = STATUS_INIT;
    /**
     * Number of attempts started after a timeout; retryAfterTimeout increments it, and
     * checkRetryCount compares it with the configured retry limit.
     */
    public int faceScanRetryCnt = 0;
    /**
     * currentShowAction is the tip action last sent in message 914 and currentDetectAction is the
     * action whose duration is being timed; -1 means none yet.
     */
    public int currentShowAction = -1;
    public int currentDetectAction = -1;
    public FrameLayout mCameraContainer;
    public ImageView mAvatarView;
    public View mPhotinusView;
    public FrameLayout mPhotinusContianer;
    public IDTFragment.ICloseCallBack closeCallBack;
    /**
     * Upload registry for this screen, created in onCreate. generateOSSContent fills it with
     * numbered items and name pairs, and generateVerifyContent and getVerifyTask read it back.
     */
    public UploadItemStore verifyContent;

    /**
     * Runs when capture succeeds. It logs the scan time since faceScanStartTime, stops the
     * preview, and cancels the countdown so the timeout cannot fire after completion. It then
     * posts SessionTask 0 to uiControlHandler and runs SessionTask 1 on the main thread.
     */
    public static void onFaceCompleted(FaceVerifyPresenter presenter) {
        VerifySession.getInstance().bizStep = "faceLiveness";
        long scanCost = System.currentTimeMillis() - presenter.faceScanStartTime;
        RecordService.getInstance().recordEvent(2, "faceScan", "status", "face completed", "scanCost",
                String.valueOf(scanCost));
        presenter.stopPreview();
        if (presenter.mCountDown != null) {
            presenter.mCountDown.cancel();
        }
        RecordService.getInstance().recordEvent(2, "uploadFaceImage", "status", "start upload face image");
        presenter.uiControlHandler.post(new SessionTask(presenter, 0));
        TaskUtils.runOnMainThread(new SessionTask(presenter, 1));
    }

    /**
     * Picks the photinus image or the normal image according to usePhotinusImage. A missing image
     * ends with Z6004, and a missing OSS config ends with Z1025, which showErrorMsgBox maps to the
     * network dialog. Only when both are present are the uploads registered.
     */
    public static void uploadFaceImage(FaceVerifyPresenter presenter, OSSConfig ossConfig) {
        FaceData faceData = FaceSessionHolder.instance.faceData;
        byte[] imageBuff;
        if (VerifySession.getInstance().usePhotinusImage) {
            imageBuff = faceData.photinusBytes;
        } else {
            imageBuff = faceData.imageBytes;
        }
        if (imageBuff == null) {
            presenter.sendErrorCode("Z6004");
            return;
        }
        if (ossConfig == null) {
            RecordService.getInstance()
                    .recordEvent(4, "uploadFaceImage", "status", "false", "errMsg", "ossConfig is invalid");
            presenter.sendErrorCode("Z1025");
            return;
        }
        presenter.generateOSSContent(imageBuff, ossConfig);
    }

    public static void handleErrorCode(FaceVerifyPresenter presenter, String code) {
        String subCode;
        // Example: "Z1025~_~timeout" splits into code Z1025 and subCode timeout; a plain "Z1020"
        // keeps subCode empty.
        if (code.contains(CODE_SPLIT_SIGN)) {
            String[] parts = code.split(CODE_SPLIT_SIGN);
            String mainCode = parts[0];
            subCode = parts[1];
            code = mainCode;
        } else {
            subCode = "";
        }
        // An empty main code, as from "~_~detail", falls back to Z1000.
        if (TextUtils.isEmpty(code)) {
            code = "Z1000";
        }
        // Cost figures are sealed as a failed attempt before any dialog appears, so when
        // actionEndTime is still 0 the total is measured now and excludes time spent in the
        // dialog.
        presenter.generateFaceDetectInfos(false);
        presenter.mBizFragment.onVerifyEnd();
        // Without showErrorDialog, or for code 3003, the session finishes at once and keeps
        // subCode. In the dialog path subCode is not passed on, and a code that showErrorMsgBox
        // does not know finishes with an empty subCode.
        boolean skipDialog = code.equals("3003");
        if (VerifySession.getInstance().showErrorDialog && !skipDialog) {
            if (!presenter.showErrorMsgBox(code, new ErrorOkCallback(presenter, code))) {
                presenter.finishWithCode(code, "");
            }
            return;
        }
        presenter.finishWithCode(code, subCode);
    }

    public static void retryAfterTimeout(FaceVerifyPresenter presenter) {
        // Only a paused page had its camera stopped by onPause, so only then is the preview
        // restarted here. A camera failure is logged and the retry still goes on.
        if (presenter.pageStatus == STATUS_PAUSE) {
            if (presenter.mCameraSurfaceView != null) {
                CameraController controller = presenter.mCameraSurfaceView.getCameraInterface();
                if (controller != null && controller.getCamera() != null) {
                    try {
                        controller.getCamera().startPreview();
                    } catch (Throwable e) {
                        String[] kv = new String[]{"errMsg", RecordService.getStackTraceString(e)};
                        RecordService.getInstance().recordEvent(4, "cameraException", kv);
                    }
                }
            }
        }
        presenter.pageStatus = STATUS_INIT;
        SgomInfoManager.updateToken();
        // The log shows the count before the increment: the first retry logs 0 and leaves
        // faceScanRetryCnt at 1.
        RecordService.getInstance().recordEvent(2, "faceScan", "status",
                TextBuilder.of("time out, user retry:").append(presenter.faceScanRetryCnt).toString());
        presenter.faceScanRetryCnt++;
        ErrorReporter.instance.reset();
        FaceSessionHolder holder = FaceSessionHolder.instance;
        int retryCnt = presenter.faceScanRetryCnt;
        ToygerFaceService faceService = holder.faceService;
        if (faceService != null) {
            try {
                // The holder's retryCount and the native state keyed 107 both receive the new
                // count. A failure on the native side is swallowed, so the retry still proceeds.
                holder.retryCount = retryCnt;
                faceService.updateNativeState(107, String.valueOf(retryCnt));
            } catch (Exception ignore) {
            }
        }
        presenter.mBizFragment.onRetry(presenter.faceScanRetryCnt);
        presenter.uiControlHandler.sendEmptyMessage(910);
        // Clearing the action code and the cost map lets the new attempt time its actions from
        // scratch. It also removes the "total" guard, so generateFaceDetectInfos can record again.
        presenter.currentDetectAction = -1;
        presenter.faceDetectCostInfos.clear();
    }


    /**
     * Freezes or resumes the countdown and the shared work state together. Pausing saves
     * FaceSessionHolder.workState in prevWorkState and sets PAUSE; resuming restarts the countdown
     * and restores the saved state. Calls must come in pairs: prevWorkState starts as null, so
     * only a resume after a pause restores a real state.
     */
    public final void setPaused(boolean isPaused) {
        // A second pause while the state is already PAUSE only halts the timer again. It must not
        // overwrite prevWorkState, or the later resume would restore PAUSE instead of the state
        // from before the first pause.
        if (isPaused && FaceSessionHolder.instance.workState == WorkState.PAUSE) {
            if (mCountDown != null) {
                // Removing what-0 messages from the countdown's handler halts its pending timer
                // messages but keeps mCountDown, so the same countdown can continue later.
                Handler handler = mCountDown.timerHandler;
                handler.removeMessages(0);
                handler.removeCallbacks(null);
            }
            return;
        }

        if (isPaused) {
            if (mCountDown != null) {
                Handler handler = mCountDown.timerHandler;
                handler.removeMessages(0);
                handler.removeCallbacks(null);
            }
            WorkState current = FaceSessionHolder.instance.workState;
            FaceSessionHolder.instance.workState = WorkState.PAUSE;
            prevWorkState = current;
        } else {
            if (mCountDown != null) {
                // Resuming calls the countdown's handleMessage directly with a fresh what-0
                // message from its own timerHandler, so ticking starts again without building a
                // new PendingRequest.
                mCountDown.handleMessage(mCountDown.timerHandler.obtainMessage());
            }
            WorkState restore = prevWorkState;
            FaceSessionHolder.instance.workState = restore;
        }
    }

    /**
     * 添加刷脸行为耗时信息
     */
    public void addFaceDetectInfos(boolean isSuccess) {
        // Closes the timing of currentDetectAction: the cost is the time since actionStartTime,
        // stored under the action's name and logged with a success or fail flag. An action name of
        // "null" stores nothing, and it is logged as costActionCodeErr only when the code is not
        // -1, the starting value.
        String actionName = FaceUtils.actionName(currentDetectAction);

        if ("null".equals(actionName)) {
            if (-1 != currentDetectAction) {
                RecordService.getInstance().recordEvent(3, "costActionCodeErr", "currentActionCode", String.valueOf(currentDetectAction));
            }
        } else {
            long currentTime = System.currentTimeMillis();
            // Example: with actionStartTime 5000 and now 7300, 2300 ms is recorded for this
            // action. A repeated action name overwrites its earlier cost.
            long costTime = currentTime - actionStartTime;
            RecordService.getInstance().recordEvent(2, "actionEnd", "name", actionName, "cost",
                    String.valueOf(costTime), "type", isSuccess ? "success" : "fail");

            faceDetectCostInfos.put(actionName, costTime);
        }

        // The clock restarts in both branches, so the next action's cost starts here even when
        // this one was not recorded.
        actionStartTime = System.currentTimeMillis();
    }

    public final void finishWithCode(String code, String subCode) {
        // If generateVerifyContent never ran, the avatar JPEG falls back to the last frame held by
        // ErrorReporter. This step must come before frameBytes is cleared below, or there would be
        // nothing left to decode.
        if (ResultHolder.get().avatarJpeg == null) {
            ResultHolder result = ResultHolder.get();
            ErrorReporter holder = ErrorReporter.instance;
            byte[] frame = holder.frameBytes;
            Bitmap bitmap = holder.decodeFrame(holder.width, holder.height, holder.rotation, frame);
            result.avatarJpeg = bitmap != null ? MediaEncoder.bitmapToJpeg(bitmap) : null;
        }

        ErrorReporter holder = ErrorReporter.instance;
        holder.frameBytes = null;

        // The cached bitmap is recycled and dropped. Any Throwable here is swallowed, so closing
        // still goes on to reportResult and finish.
        try {
            Bitmap cached = holder.cachedBitmap;
            if (null != cached && !cached.isRecycled()) {
                holder.cachedBitmap.recycle();
            }
            holder.cachedBitmap = null;
        } catch (Throwable ignore) {
        }
        RecordService.getInstance().recordEvent(2, "ToygerActivityClose", "errCode", code);
        // The result is reported before the Activity finishes, with the main code and a subCode
        // that may be empty.
        FaceSessionHolder.reportResult(code, subCode);

        mActivity.finish();
    }

    public void onFaceVerify() {
        // hasNext is false when there is no protocol content. With a following protocol, the task
        // is queued in the static UploadTask.listeners and SessionTask 2 is posted; otherwise the
        // upload or verification of this task starts now.
        boolean hasNext = VerifySession.getInstance().getProtocolContent() != null ? VerifySession.getInstance().getProtocolContent().hasNextProtocol() : false;
        UploadTask task = getVerifyTask(hasNext);
        if (hasNext) {
            if (null != task) {
                UploadTask.listeners.add(task);
                // The shared list is sorted with SizeComparator(1) only once it holds two or more
                // tasks.
                if (UploadTask.listeners.size() > 1) {
                    Collections.sort(UploadTask.listeners, new SizeComparator(1));
                }
            }
            uiControlHandler.post(new SessionTask(this, 2));
        } else {
            MemoryService.getInstance().trigger("faceVerify");
            // When the store holds primary upload items, ActionRunnable(task, 20) is run on the
            // main thread and verify is not called here. With no primary items, task.verify runs
            // directly.
            UploadItemStore store = task.itemStore;
            if ((null != store) && (null != store.primaryItems) && (store.primaryItems.size() > 0)) {
                TaskUtils.runOnMainThread(new ActionRunnable(task, 20));
                return;
            }
            task.verify();
        }
    }

    public UploadTask getVerifyTask(boolean hasProtocol) {
        // Builds ValidateParams from the captured data and the uploaded keys, so
        // generateOSSContent must already have filled verifyContent. Without a following protocol,
        // the failure handler from getValidateCallback is attached; with one, no handler is
        // attached.
        final ValidateParams params = generateVerifyContent();
        VerifyListener validateCallback = hasProtocol ? null : getValidateCallback();
        HashMap<String, Object> data = new HashMap<>();
        // When a zconfigId is available it is merged into the ext-info JSON. If parsing fails,
        // params.certifyData is left unchanged.
        String sgomId = SgomInfoManager.updateSgomInfo(-1910231429, null);
        if (!TextUtils.isEmpty(sgomId)) {
            try {
                JSONObject json = JSON.parseObject(params.certifyData);
                json.put("zconfigId", sgomId);
                params.certifyData = json.toJSONString();
            } catch (Exception ignore) {
            }
        }

        //设置参数
        data.put("validateParams", params);
        // Each new task starts with ossErrorRetry set to false.
        data.put("ossErrorRetry", Boolean.FALSE);

        if (validateCallback != null) {
            data.put("zimValidateCallback", validateCallback);
        }

        // The current time goes to ValidateCallback as the start time of this verify request,
        // along with the params and the data map.
        data.put("callback", new ValidateCallback(params, System.currentTimeMillis(), data));

        // The store keeps a reference to the same ValidateParams that the task's data map carries.
        verifyContent.config = params;
        UploadTask verifyTask = new UploadTask();
        verifyTask.observers = new CopyOnWriteArrayList<>();
        verifyTask.listener = new BroadcastListener(verifyTask);
        verifyTask.itemStore = verifyContent;
        verifyTask.params = data;

        try {
            // The failure handler is moved out of the map into the task's observers list. A
            // failure during the move is logged, and the task is still built.
            if (data.containsKey("zimValidateCallback")) {
                verifyTask.observers.add((VerifyListener) data.remove("zimValidateCallback"));
            }
        } catch (Throwable t) {
            RecordService.getInstance().recordException(t);
        }

        // The map entry is then replaced by the task's BroadcastListener. Code that reads
        // zimValidateCallback from the map gets that listener, while the original handler stays
        // reachable through observers. The replacement happens whether or not a handler was
        // supplied.
        data.put("zimValidateCallback", verifyTask.listener);
        verifyTask.verifyHook = new DispatchRunnable(data, 11);
        return verifyTask;
    }

    public boolean isViewActive() {
        return mBizFragment.isActive();
    }

    /**
     * 更新头像布局的可见性和显示头像
     *
     * @param isBoke  头像是否打码
     */
    public final void updateAvatarView(boolean visible, boolean isBoke) {
        // Before initCameraView has created the avatar view, the call does nothing.
        if (mAvatarView == null) {
            return;
        }
        if (!visible) {
            mAvatarView.setVisibility(View.GONE);
        } else {
            // A frame is decoded only when the view turns from hidden to visible; repeated calls
            // while it is visible keep the current image.
            if (mAvatarView.getVisibility() != View.VISIBLE) {
                mAvatarView.setVisibility(View.VISIBLE);
                ErrorReporter holder = ErrorReporter.instance;
                byte[] frame = holder.frameBytes;
                Bitmap src = holder.decodeFrame(holder.width, holder.height, holder.rotation, frame);
                if (isBoke) {
                    Bitmap bitmap = null;
                    if (src != null) {
                        try {
                            // Blurs by shrinking: the frame is drawn at one sixth of its size with
                            // bitmap filtering, so a 480x640 frame becomes 80x106 (640/6 is
                            // 106.67, truncated). The result then goes through
                            // FaceUtils.processBitmap, and the view's FIT_XY scaling stretches it
                            // back to full size.
                            bitmap = Bitmap.createBitmap((int) (src.getWidth() / 6.0F),
                                    (int) (src.getHeight() / 6.0F), Bitmap.Config.ARGB_4444);
                            Canvas canvas = new Canvas(bitmap);
                            canvas.scale(1 / 6.0F, 1 / 6.0F);

                            Paint paint = new Paint();
                            paint.setFlags(Paint.FILTER_BITMAP_FLAG);
                            canvas.drawBitmap(src, 0, 0, paint);

                            bitmap = FaceUtils.processBitmap(bitmap, 1, true);
                        } catch (OutOfMemoryError ignore) {
                        }
                    }
                    // After an OutOfMemoryError the bitmap is null if the allocation failed, or
                    // the shrunken but unprocessed image if processBitmap failed. A null result
                    // leaves the visible view with whatever image it held before.
                    if (bitmap != null) {
                        mAvatarView.setImageBitmap(bitmap);
                    }
                } else {
                    if (src != null) {
                        // The unblurred path shows a bitmap built from the decoded frame; a null
                        // decode leaves the image unchanged.
                        Bitmap copy = Bitmap.createBitmap(src);
                        mAvatarView.setImageBitmap(copy);
                    }
                }
            }
        }
    }

    public boolean checkRetryCount() {
        // Returns true only when another attempt is allowed. A completed face returns false with
        // no dialog, because there is nothing to retry.
        if (WorkState.FACE_COMPLETED == FaceSessionHolder.instance.workState) {
            return false;
        }
        AndroidClientConfig config = VerifySession.getInstance().getAndroidClientConfig();
        Coll coll = null;
        // The limit defaults to 4 when there is no coll config. Example: with retry 3, a
        // faceScanRetryCnt of 3 fails the check, drops pending events, triggers Z1006 and shows
        // the too-many-retries box, while a count of 2 passes.
        int maxRetry = 4;
        if (config != null && config.getColl() != null) {
            coll = config.getColl();
            maxRetry = coll.retry;
        }
        if (faceScanRetryCnt >= maxRetry) {
            // 重试超过上限
            FaceSessionHolder.clearList(FaceSessionHolder.instance.eventPool);
            MemoryService.getInstance().trigger("Z1006");
            showMessageBox(
                    MultiLangManager.getFaceText(mActivity, R.string.dtf_message_box_title_retry_face_scan_time_out, "dialogTooManyRetriesTitle"),
                    MultiLangManager.getFaceText(mActivity, R.string.dtf_message_box_message_retry_face_scan_time_out, "dialogTooManyRetriesMsg"),
                    MultiLangManager.getFaceText(mActivity, R.string.dtf_message_box_message_btn_retry_ok_time_out, "dialogTooManyRetriesConfirm"),
                    null,
                    "Z1006",
                    new TimeOutOkCallback(this));
            return false;
        }
        return true;
    }

    /**
     * Records the timing of the whole session once. It stores a "total" entry from
     * activityStartTime to actionEndTime, adds the still-open action when needed, and then
     * publishes the map as JSON into the ResultHolder extras under verifyCost.
     */
    public void generateFaceDetectInfos(boolean isSuccess) {
        HashMap<String, String> extras = new HashMap<String, String>();
        synchronized (faceDetectCostInfos) {
            //只需采集一次
            if (faceDetectCostInfos.containsKey("total")) {
                return;
            }
            // onPause and onBackPressed set actionEndTime and retryFaceScan clears it; when it is
            // 0, the end is now. Example: a start of 1000 and an end of 9000 give a total of 8000.
            if (0 == actionEndTime) {
                actionEndTime = System.currentTimeMillis();
            }

            long totalVal = actionEndTime - activityStartTime;
            faceDetectCostInfos.put("total", totalVal);

            String actionName = FaceUtils.actionName(currentDetectAction);

            // The current action gets the total as its cost unless it already has an entry. This
            // is skipped only when the current action is 0 and a liveness action was seen earlier.
            if ((0 != currentDetectAction) || !hasLivenessAction) {
                if (!faceDetectCostInfos.containsKey(actionName)) {
                    faceDetectCostInfos.put(actionName, totalVal);
                }

                RecordService.getInstance().recordEvent(2, "actionEnd", "name", actionName, "cost", String.valueOf(totalVal), "type", isSuccess ? "success" : "fail");
            }

            String costContent = JSON.toJSONString(faceDetectCostInfos);
            extras.put("verifyCost", costContent);

            RecordService.getInstance().recordEvent(2, "actionCost", "cost", costContent);
        }

        // Merging happens outside the lock; existing extras keys stay unless verifyCost overwrites
        // one.
        if (ResultHolder.get().extras == null) {
            ResultHolder.get().extras = new HashMap<>();
        }
        ResultHolder.get().extras.putAll(extras);
    }

    /**
     * Queues each non-null chameleon frame for upload with a fresh id from UploadManager.nextId.
     * Names come from chameleonNames at the same index, so both lists must stay aligned. Without a
     * ValidateReporter or an OSS config nothing is added.
     */
    public void generateChameleonOSSContent(OSSConfig ossConfig) {
        ValidateReporter reporter = FaceSessionHolder.instance.validateReporter;
        if (null == reporter) {
            return;
        }

        OSSConfig tempOss = ossConfig;

        for (int i = 0; i < reporter.chameleonFrames.size(); i++) {
            byte[] bytes = reporter.chameleonFrames.get(i);
            if ((null != bytes) && (null != tempOss)) {
                verifyContent.addItem(
                        UploadManager.instance.nextId.incrementAndGet(),
                        tempOss.BucketName,
                        reporter.chameleonNames.get(i),
                        bytes,
                        tempOss,
                        false
                );
            }
        }
    }

    /**
     * Collects what the verify request needs into a new ValidateParams and copies the capture
     * results into ResultHolder. Upload keys are looked up in verifyContent by the fixed ids that
     * generateOSSContent uses: 0 for the best frame, 1 for color info, 2 for color video and 5 for
     * the recorded video. Those items must therefore be registered first.
     */
    public ValidateParams generateVerifyContent() {
        StatHelper.report(-354339754, null);
        FaceData faceData = FaceSessionHolder.instance.faceData;
        String certifyId = VerifySession.getInstance().certifyId;
        TGFaceAttr attr = faceData.attr;
        RecordService.getInstance().recordEvent(2, "startNetVerify", "status", "start net verify");
        String videoMd5 = "";
        String videoKey = "";
        // The video name and MD5 are filled only when needProtocol is set and a video path exists;
        // otherwise both stay empty strings.
        if (FaceSessionHolder.instance.needProtocol) {
            String videoFile = faceData.videoPath;
            if (!TextUtils.isEmpty(videoFile)) {
                videoMd5 = MediaEncoder.fileMd5(videoFile);
                videoKey = verifyContent.findMessage(5);
                RecordService.getInstance().recordEvent(2, "makeVideo", "status", "true");
            } else {
                RecordService.getInstance().recordEvent(4, "makeVideo", "status", "false");
            }
        }
        // Color keys get a "/bucket/" prefix when an OSS config exists, or just "/" when it does
        // not. Blank keys are left as they are.
        String videoS = "/";
        OSSConfig ossAuth = VerifySession.getInstance().getOssConfig();
        if (ossAuth != null) {
            videoS = StringUtils.concat(TextBuilder.of("/"), ossAuth.BucketName, "/");
        }

        // The best-frame key is passed without the bucket prefix, unlike the color keys.
        String photinusCompareKey = verifyContent.findMessage(0);
        String colorInfoKey = null;
        String colorVideoKey = null;

        if (FaceSessionHolder.instance.photinusVideo) {
            colorInfoKey = verifyContent.findMessage(1);
            if (!MultiLangManager.isBlank(colorInfoKey)) {
                colorInfoKey = StringUtils.concat(videoS, colorInfoKey);
            }
            colorVideoKey = verifyContent.findMessage(2);
            if (!MultiLangManager.isBlank(colorVideoKey)) {
                colorVideoKey = StringUtils.concat(videoS, colorVideoKey);
            }
        }

        OCRInfo ocrInfo = faceData.ocrInfo;
        ArrayList<Pair<String, String>> mpLists = new ArrayList<>();
        CopyOnWriteArrayList<Pair<String, Integer>> pairs = verifyContent.pairs;
        // Each (name, id) pair becomes (name, "/bucket/key"), so bucket B and stored key K give
        // "/B/K". Without an OSS config or any pairs, the list stays empty.
        if (ossAuth != null && pairs != null && pairs.size() > 0) {
            for (Pair<String, Integer> pair : pairs) {
                mpLists.add(
                        new Pair<>(
                                pair.first,
                                TextBuilder.of("/").append(ossAuth.BucketName).append("/").append(verifyContent.findMessage(pair.second)).toString()
                        ));
            }
        }

        ValidateParams params = new ValidateParams();
        params.certifyId = certifyId;
        params.context = VerifySession.getInstance().getContext();

        MediaEncoder.readPublicKey(VerifySession.getInstance().getContext());

        params.certifyData = VerifySession.getInstance().buildExtInfo();
        params.faceRetry = faceData.faceRetry;
        params.protocolContent = VerifySession.getInstance().getProtocolContent();
        params.videoFileName = videoKey;
        params.videoFileMd5 = videoMd5;
        params.photinusCompareKey = photinusCompareKey;
        params.colorInfoKey = colorInfoKey;
        params.colorVideoKey = colorVideoKey;
        params.ocrInfo = ocrInfo;
        params.metaInfo = faceData.bizMeta;
        params.imageAttrs = faceData.imageAttrs;
        params.imageBase = faceData.imageBase;
        params.imageCrop = faceData.imageCrop;
        params.retryCount = faceScanRetryCnt;
        params.pairs = mpLists;


        ValidateReporter reporter = FaceSessionHolder.instance.validateReporter;
        // Chameleon fields stay unset when no reporter exists, which is the case when flagEnabled
        // was off in initToyger or after onDestroy.
        if (null != reporter) {
            params.chameleonVersion = reporter.chameleonVersion;
            params.chameleonKeys = reporter.keys();
        }

        FaceInfo faceInfo = faceData.faceInfo;
        if (null != faceInfo) {
            Rect faceRect = faceInfo.rect;
            if (null != faceRect) {
                params.faceRect = faceRect;
            }
        }

        if (attr != null) {
            params.confidence = attr.confidence;
            params.quality = attr.quality;
        }

        // ResultHolder receives the raw capture outputs, so the final result can carry them.
        ResultHolder.get().videoPath = faceData.videoPath;
        ResultHolder.get().imageBytes = faceData.imageBytes;
        ResultHolder.get().bizMeta = faceData.bizMeta;
        ResultHolder.get().bizExtra = faceData.bizExtra;

        ResultHolder result = ResultHolder.get();
        ErrorReporter holder2 = ErrorReporter.instance;
        byte[] frame = holder2.frameBytes;
        // The avatar JPEG is always rebuilt here from the latest ErrorReporter frame and replaces
        // any earlier one; finishWithCode builds it only when it is still null.
        Bitmap avatar = holder2.decodeFrame(holder2.width, holder2.height, holder2.rotation, frame);
        result.avatarJpeg = avatar != null ? MediaEncoder.bitmapToJpeg(avatar) : null;

        ResultHolder.get().faceEnv = faceData.faceEnv;
        // Entries from faceData.extraParams are added to the ResultHolder extras and overwrite
        // keys with the same name.
        if (null != faceData.extraParams) {
            if (null == ResultHolder.get().extras) {
                ResultHolder.get().extras = new HashMap<>();
            }
            ResultHolder.get().extras.putAll(faceData.extraParams);
        }

        return params;
    }

    /**
     * Registers each capture artifact in verifyContent for upload: best frame, extra pictures,
     * meta-info JSON, recorded video, other videos, photinus files and, when enabled, chameleon
     * frames. The fixed ids 0, 1, 2 and 5 mark items that generateVerifyContent looks up later.
     * Other items take the next UploadManager.nextId, and addPair links each id to its source file
     * name.
     */
    public void generateOSSContent(byte[] imageBuff, OSSConfig ossConfig) {
        StatHelper.report(-291334075, null);
        FaceData faceData = FaceSessionHolder.instance.faceData;

        /**
         * bestImage
         */
        if (imageBuff != null) {
            OSSConfig config = VerifySession.getInstance().ossConfig;
            // The best frame is queued only when the session's OSS config sets useOSSAsPossible;
            // the item itself uses the ossConfig argument.
            if (config != null && config.useOSSAsPossible) {
                /**
                 * 上传最佳帧
                 */
                verifyContent.addItem(
                        0,
                        ossConfig.BucketName,
                        StringUtils.concat(new StringBuilder(), ossConfig.FileNamePrefix, "_0.jpeg"),
                        imageBuff,
                        ossConfig,
                        false
                );
            }
        }

        /**
         * multipic
         */
        List<MediaFile> pics = FaceSessionHolder.instance.faceResult != null ? FaceSessionHolder.instance.faceResult.getFaceFiles() : null;

        /**
         * meta info
         */
        String metaInfo = null;
        FaceInfoConverter faceResult = FaceSessionHolder.instance.faceResult;
        if (null != faceResult) {
            // metaInfo is null when there is no face result and empty when the result has no
            // verifyMetaInfo. Otherwise it is the JSON text that the picture loop edits below.
            metaInfo = (faceResult.biometricInfo != null && faceResult.biometricInfo.extras != null && faceResult.biometricInfo.extras.containsKey("verifyMetaInfo")) ? faceResult.biometricInfo.extras.get("verifyMetaInfo") : "";
        }
        if (pics != null && pics.size() > 0) {
            for (MediaFile pic : pics) {
                int index = UploadManager.instance.nextId.incrementAndGet();
                // File names drop the multipic_ prefix and gain evidence_ for evidence pictures;
                // for example, "multipic_left" marked as evidence becomes evidence_left with the
                // jpeg extension.
                verifyContent.addItem(
                        index,
                        ossConfig.BucketName,
                        MediaEncoder.buildFileName(
                                ossConfig.FileNamePrefix,
                                new StringBuilder().append(pic.isEvidence ? "evidence_" : "").append(pic.fileName.replace("multipic_", "")).toString(),
                                "jpeg"),
                        pic.data,
                        ossConfig,
                        false
                );
                verifyContent.addPair(index, pic.fileName);
                // Each picture's uuid in the meta info is replaced with its stored upload key.
                // replaceAll treats the uuid as a regular expression.
                if (!TextUtils.isEmpty(metaInfo) && null != pic.extras && null != pic.extras.get("uuid")) {
                    String item = verifyContent.findMessage(index);
                    metaInfo = metaInfo.replaceAll(pic.extras.get("uuid"), item);
                }
            }
        }

        /**
         * meta info
         */
        if (!TextUtils.isEmpty(metaInfo)) {
            int index = UploadManager.instance.nextId.incrementAndGet();
            verifyContent.addItem(
                    index,
                    ossConfig.BucketName,
                    MediaEncoder.buildFileName(ossConfig.FileNamePrefix, "verifyMetaInfo", "json"),
                    metaInfo.getBytes(),
                    ossConfig,
                    false
            );
            verifyContent.addPair(index, "verifyMetaInfo");
        }

        /**
         * record video
         */
        String videoFile = faceData.videoPath;
        if (!TextUtils.isEmpty(videoFile)) {
            byte[] bytes = MediaEncoder.readFileBytes(videoFile);
            if (bytes != null && bytes.length > 2) {
                // The first two bytes 0x50 0x4b are the "PK" signature at the start of a ZIP file;
                // any other content is uploaded as mp4. Files of two bytes or fewer are logged as
                // invalid instead.
                boolean isZip = bytes[0] == 0x50 && bytes[1] == 0x4b;
                String ext = isZip ? "zip" : "mp4";

                // The recorded video always takes id 5, the id that generateVerifyContent reads
                // for videoFileName.
                verifyContent.addItem(
                        5,
                        ossConfig.BucketName,
                        MediaEncoder.buildFileName(ossConfig.FileNamePrefix, "verifyvideo", ext),
                        bytes,
                        ossConfig,
                        true
                );
            } else {
                RecordService.getInstance().recordEvent(4, "uploadFaceVideo", "status", "false", "errMsg", "evidence is invalid");
            }
        }


        FaceInfoConverter faceResult2 = FaceSessionHolder.instance.faceResult;
        List<MediaFile> videos = faceResult2 != null ? faceResult2.videoFiles : null;
        if (videos != null) {
            for (MediaFile video : videos) {
                // The entry whose fileId equals the recorded video path was already queued above
                // as id 5, so only its alias, or its file name when there is no alias, is paired
                // with 5 here.
                if (TextUtils.equals(videoFile, video.fileId)) {
                    if (!TextUtils.isEmpty(video.alias)) {
                        verifyContent.addPair(5, video.alias);
                    } else {
                        verifyContent.addPair(5, video.fileName);
                    }
                } else if (video.isVideo) {
                    byte[] bytes = MediaEncoder.readFileBytes(video.fileId);
                    if (bytes != null && bytes.length > 2) {
                        boolean isZip = bytes[0] == 0x50 && bytes[1] == 0x4b;
                        String ext = isZip ? "zip" : "mp4";
                        int index = UploadManager.instance.nextId.incrementAndGet();
                        // The color video is forced to id 2, so generateVerifyContent finds it as
                        // colorVideoKey, and its name becomes colorvideo. Other videos keep their
                        // fresh ids.
                        if ("photinusVideoFileId".equals(video.fileName)) {
                            index = 0x2;
                        }
                        verifyContent.addItem(
                                index,
                                ossConfig.BucketName,
                                MediaEncoder.buildFileName(
                                        ossConfig.FileNamePrefix,
                                        video.fileName.replace("multipic_", "").replace("photinusVideoFileId", "colorvideo"),
                                        ext
                                ),
                                bytes,
                                ossConfig,
                                false
                        );
                        verifyContent.addPair(index, video.fileName);
                    }
                } else {
                    RecordService.getInstance().recordEvent(4, "uploadFaceVideo", "status", "false", "errMsg", StringUtils.concat(new StringBuilder(), video.fileName, " is invalid"));
                }
            }
        }
        /**
         * photinus
         */
        FaceInfoConverter faceResult3 = FaceSessionHolder.instance.faceResult;
        List<MediaFile> photinus = faceResult3 != null ? faceResult3.getPhotinusFiles() : null;
        if (photinus != null) {
            for (MediaFile photinu : photinus) {
                byte[] bytes = MediaEncoder.readFileBytes(photinu.fileId);
                // Files that are missing or have two bytes or fewer are skipped without a log.
                if (bytes == null || bytes.length <= 2) {
                    continue;
                }
                int index = UploadManager.instance.nextId.incrementAndGet();
                // The photinus metadata file is forced to id 1, which generateVerifyContent reads
                // back as colorInfoKey, and it is renamed colorinfo with the json extension.
                if ("photinusMetadataFileId".equals(photinu.fileName)) {
                    index = 0x1;
                }
                verifyContent.addItem(
                        index,
                        ossConfig.BucketName,
                        MediaEncoder.buildFileName(
                                ossConfig.FileNamePrefix,
                                photinu.fileName.replace("photinusMetadataFileId", "colorinfo"),
                                "json"
                        ),
                        bytes,
                        ossConfig,
                        false
                );
                verifyContent.addPair(index, photinu.fileName);
            }
        }

        // Chameleon frames use the OSS config from the current protocol's content, not the
        // ossConfig argument. Without one, only an error is logged.
        if (VerifySession.getInstance().flagEnabled) {
            Protocol protocol = VerifySession.getInstance().protocol;
            ProtocolContent content = null;
            OSSConfig ossCfg = null;
            if (protocol != null) {
                content = protocol.protocolContent;
            }
            if (content != null) {
                ossCfg = content.dtOSSConfig;
            }
            if (null != ossCfg) {
                generateChameleonOSSContent(ossCfg);
            } else {
                RecordService.getInstance().recordEvent(4, "Chameleon", "errMsg", "ossConfig is null");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onCreate(IDTFragment fragment, Activity activity) {
        // The cast requires the fragment to implement IDTFragmentCallBack; any other fragment
        // throws ClassCastException.
        mBizFragment = (IDTFragmentCallBack) fragment;
        mActivity = activity;
        pageStatus = STATUS_INIT;

        String certifyId = VerifySession.getInstance().certifyId;

        // Each session gets a fresh upload store. The isEmpty check on a non-empty constant is
        // false, so both the primary and the secondary lists are always created.
        UploadItemStore store = new UploadItemStore();
        if (!TextUtils.isEmpty("FACE")) {
            store.primaryItems = new CopyOnWriteArrayList<>();
            store.secondaryItems = new CopyOnWriteArrayList<>();
        }
        verifyContent = store;
    }

    @Override
    public void onDestroy() {
        // Teardown order: stop the timer, release the native face service, clear the pools and the
        // shared UI handler, then wipe captured data, release the reporters and the collector, and
        // reset UploadManager, so a later session starts from a cleared FaceSessionHolder.
        if (null != mCountDown) {
            mCountDown.cancel();
        }
        if (FaceSessionHolder.instance.faceService != null) {
            try {
                FaceSessionHolder.instance.faceService.release();
            } catch (Exception ignore) {
            }
        }
        FaceSessionHolder.clearList(FaceSessionHolder.instance.eventPool);
        FaceSessionHolder.clearList(FaceSessionHolder.instance.resetPool);
        // The holder's uiHandler is cleared under the holder lock, the same lock initToyger holds
        // while setting needProtocol.
        synchronized (FaceSessionHolder.instance) {
            if (FaceSessionHolder.instance.uiHandler != null) {
                FaceSessionHolder.instance.uiHandler.removeCallbacks(null);
                FaceSessionHolder.instance.uiHandler.removeMessages(0);
                FaceSessionHolder.instance.uiHandler = null;
            }
        }
        FaceSessionHolder.instance.cameraController = null;
        FaceSessionHolder.instance.faceService = null;
        // closed becomes true and released false; initToyger sets closed back to false for a new
        // session.
        FaceSessionHolder.instance.released = false;
        FaceSessionHolder.instance.closed = true;

        // The bitmap is recycled before its reference is dropped, and every capture field is
        // cleared before a new FaceData replaces the object.
        FaceData faceData = FaceSessionHolder.instance.faceData;
        Bitmap bitmap = faceData.bitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            faceData.bitmap.recycle();
            faceData.bitmap = null;
        }
        faceData.bitmap = null;
        faceData.videoPath = "";
        faceData.imageAttrs = null;
        faceData.imageBase = null;
        faceData.attr = null;
        faceData.photinusBytes = null;
        faceData.bizExtra = null;
        faceData.bizMeta = null;
        faceData.imageBytes = null;
        faceData.faceEnv = null;

        if (FaceSessionHolder.instance.validateReporter != null) {
            FaceSessionHolder.instance.validateReporter.release();
            FaceSessionHolder.instance.validateReporter = null;
        }
        try {
            if (FaceSessionHolder.instance.exifCollector != null) {
                FaceSessionHolder.instance.exifCollector.stop();
            }
        } catch (Throwable t) {
            RecordService.getInstance().recordException(t);
        }
        FaceSessionHolder.instance.faceData = new FaceData();
        if (FaceSessionHolder.instance.faceResult != null) {
            FaceSessionHolder.instance.faceResult.release();
            FaceSessionHolder.instance.faceResult = null;
        }
        FaceSessionHolder.instance.reportHolder = null;
        // CaptureTask with code 0 runs on the main thread after the holder's references have been
        // cleared.
        TaskUtils.runOnMainThread(new CaptureTask(FaceSessionHolder.instance, 0));
        UploadManager.instance.reset();
        String[] kv = new String[]{"timeCost", Long.toString(System.currentTimeMillis() - activityStartTime)};
        RecordService.getInstance().recordEvent(2, "destroyToygerActivity", kv);
        uiControlHandler.removeCallbacks(null);
        uiControlHandler.removeMessages(0);
    }

    @Override
    public void onPause() {
        // actionEndTime is stamped first, so the total in generateFaceDetectInfos ends at this
        // pause.
        actionEndTime = System.currentTimeMillis();

        WorkState state = FaceSessionHolder.instance.workState;

        // The interruption path runs only while scanning: not after onStop, and not in the RET,
        // FACE_COMPLETED or PHOTINUS states.
        if (pageStatus != STATUS_STOP && WorkState.RET != state && WorkState.FACE_COMPLETED != state && WorkState.PHOTINUS != state) {
            if (mCameraSurfaceView != null) {
                CameraController controller = mCameraSurfaceView.getCameraInterface();
                if (controller != null && controller.getCamera() != null) {
                    try {
                        controller.stopCamera();
                    } catch (Throwable e) {
                        String[] kv = new String[]{"errMsg", RecordService.getStackTraceString(e)};
                        RecordService.getInstance().recordEvent(4, "cameraException", kv);
                    }
                }
            }
            if (null != mCountDown) {
                mCountDown.cancel();
            }
            // If retries remain, the interrupt box Z1046 is shown with only a cancel button; at
            // the limit, checkRetryCount shows the too-many-retries box instead. STATUS_PAUSE then
            // tells retryAfterTimeout to restart the camera preview.
            if (checkRetryCount()) {
                showMessageBox(
                        MultiLangManager.getFaceText(mActivity, R.string.dtf_message_box_title_operation_fail, "dialogInterruptTitle"),
                        "",
                        null,
                        MultiLangManager.getFaceText(mActivity, R.string.dtf_message_box_btn_retry_exit, "dialogInterruptCancel"),
                        "Z1046",
                        new CancelMessageBoxCallback(this)
                );
            }
            pageStatus = STATUS_PAUSE;
        }
    }

    @Override
    public void onResume() {
        // Coming back after onStop, when the page was fully hidden, ends the session with Z1008
        // instead of resuming the scan; after a mere pause, onResume does nothing here.
        if (pageStatus == STATUS_STOP) {
            /* 返回键触发 */
            RecordService.getInstance().recordEvent(2, "userBack", "type",
                    "pressBackClose", "msg", ErrorReporter.instance.getMessage());
            sendErrorCode("Z1008");
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        // STATUS_STOP blocks initToyger and is checked by onPause and onResume.
        pageStatus = STATUS_STOP;
        /* 关闭各种对话框 */
        mBizFragment.hideMessageBox();
        // The last frame is shown, unblurred, over the preview while the page is hidden.
        updateAvatarView(true, false);
    }

    @Override
    public void onViewAttach(IDTFragment view, Activity activity) {
        mBizFragment = (IDTFragmentCallBack) view;
        if (mBizFragment == null) {
            return;
        }
        mActivity = activity;
        // Callbacks are set and onUILoadSuccess is sent before initToyger, which needs the
        // fragment's camera container.
        closeCallBack = getCloseCallBack();
        mBizFragment.setCloseCallBack(closeCallBack);
        mBizFragment.setDTCallBack(new FaceCallBackHandler(this));
        mBizFragment.onUILoadSuccess();
        initToyger();
    }

    public void retryFaceScan() {
        // actionEndTime returns to 0, so a later total is measured when the session ends rather
        // than at an earlier pause.
        actionEndTime = 0;
        /** 重置倒计时UI 并开始倒计时*/
        int maxTime = 20;
        AndroidClientConfig config = VerifySession.getInstance().getAndroidClientConfig();
        // Countdown length is coll.time when it is positive and 20 otherwise. Example: a time of
        // 15 gives 15; a time of 0 or -3 gives 20; no coll config gives 20.
        if (config != null && config.getColl() != null && (maxTime = config.getColl().time) <= 0) {
            maxTime = 20;
        }
        mCountDown = PendingRequest.schedule(maxTime, new CountdownCallback(this, maxTime));
    }

    public void sendErrorCode(String errCode, String errMsg) {
        Message msg = Message.obtain();
        msg.what = 903;
        // Message 903 carries either the bare code, or the code joined with CODE_SPLIT_SIGN and
        // the message, the form that handleErrorCode splits again.
        msg.obj = errMsg != null ? StringUtils.join(errCode, StringUtils.join(CODE_SPLIT_SIGN, errMsg)) : errCode;
        uiControlHandler.sendMessage(msg);
    }

    public void sendErrorCode(String errCode) {
        sendErrorCode(errCode, null);
    }

    public boolean showErrorMsgBox(String errCode, IDTUICallBack.MessageBoxCallBack callback) {
        // Four code groups each get their own localized dialog: network, system error, camera open
        // failure and not supported. The method returns true for any listed code after asking
        // showMessageBox to display it, and false for any other code so the caller finishes
        // without a dialog.
        if ("Z1025".equals(errCode) || "Z1028".equals(errCode)
                || "Z1026".equals(errCode) || "Z1027".equals(errCode)
                || "Z1011".equals(errCode) || "Z1012".equals(errCode)) {
            showMessageBox(
                    MultiLangManager.getFaceText(mActivity, R.string.dtf_message_box_title_network, "dialogNetworkFailedTitle"),
                    MultiLangManager.getFaceText(mActivity, R.string.dtf_message_box_message_network, "dialogNetworkFailedMsg"),
                    MultiLangManager.getFaceText(mActivity, R.string.dtf_message_box_btn_ok_tip, "dialogNetworkFailedConfirm"),
                    null,
                    errCode,
                    callback
            );
            return true;

        }

        if ("Z1001".equals(errCode) || "Z1013".equals(errCode)
                || "Z1023".equals(errCode)) {
            showMessageBox(
                    MultiLangManager.getFaceText(mActivity, R.string.dtf_message_box_title_sys_error, "dialogSDKErrTitle"),
                    MultiLangManager.getFaceText(mActivity, R.string.dtf_message_box_message_sys_error, "dialogSDKErrMsg"),
                    MultiLangManager.getFaceText(mActivity, R.string.dtf_message_box_btn_ok_tip, "dialogSDKErrConfirm"),
                    null,
                    errCode,
                    callback
            );
            return true;

        }
        if ("Z1020".equals(errCode) || "Z1021".equals(errCode)) {
            showMessageBox(
                    MultiLangManager.getFaceText(mActivity, R.string.dtf_message_box_title_camera_open_fail, "dialogCamOpenFailedTitle"),
                    MultiLangManager.getFaceText(mActivity, R.string.dtf_message_box_message_reopen, "dialogCamOpenFailedMsg"),
                    MultiLangManager.getFaceText(mActivity, R.string.dtf_message_box_btn_ok_tip, "dialogCamOpenFailedConfirm"),
                    null,
                    errCode,
                    callback
            );

            return true;
        }
        if ("Z1004".equals(errCode) || "Z1003".equals(errCode)
                || "Z1018".equals(errCode) || "Z1002".equals(errCode)) {
            showMessageBox(
                    MultiLangManager.getFaceText(mActivity, R.string.dtf_message_box_title_not_support, "dialogArchSysFailedTitle"),
                    MultiLangManager.getFaceText(mActivity, R.string.dtf_message_box_message_not_support, "dialogArchSysFailedMsg"),
                    MultiLangManager.getFaceText(mActivity, R.string.dtf_message_box_btn_ok_tip, "dialogArchSysFailedConfirm"),
                    null,
                    errCode,
                    callback
            );
            return true;
        }
        return false;
    }

    public boolean initCameraView() {
        // Returns true at once when the preview already exists, so repeated calls add no views.
        if (mCameraSurfaceView != null) {
            return true;
        }

        mCameraContainer = mBizFragment.getCameraContainer();
        if (null == mCameraContainer) {
            return false;
        }
        mCameraContainer.setVisibility(View.VISIBLE);
        mCameraSurfaceView = new CameraPreviewView(mActivity);
        mAvatarView = new ImageView(mActivity, null);
        mAvatarView.setVisibility(View.GONE);
        mAvatarView.setScaleType(ImageView.ScaleType.FIT_XY);
        // -1 is MATCH_PARENT. The avatar view is added second, so when visible it draws over the
        // preview.
        mCameraContainer.addView(mCameraSurfaceView, new FrameLayout.LayoutParams(-1, -1));
        mCameraContainer.addView(mAvatarView, new FrameLayout.LayoutParams(-1, -1));
        return true;
    }

    public boolean initPhotinusView() {
        if (mPhotinusView != null) {
            return true;
        }

        mPhotinusContianer = mBizFragment.getPhotinusContainer();
        if (null == mPhotinusContianer) {
            return false;
        }
        mPhotinusContianer.setVisibility(View.VISIBLE);
        mPhotinusView = new View(mActivity, null);
        mPhotinusContianer.addView(mPhotinusView, new FrameLayout.LayoutParams(-1, -1));
        return true;
    }

    public void initToyger() {
        // Starts capture from scratch: preview, fresh holder state, native service, sensors and
        // model data, then the countdown. A failure at init or a missing client config reports
        // Z1001 and stops.
        if (pageStatus == STATUS_STOP) {
            return;
        }
        RecordService.getInstance().recordEvent(2, "faceScan", "status", "start preview");
        // 初始化Toyger SDK
        SgomInfoManager.updateSgomInfo(-11706411, null);

        FaceSessionHolder holder = FaceSessionHolder.instance;
        if (holder == null) {
            return;
        }
        initCameraView();
        startPreview();
        if (mCameraSurfaceView != null) {
            Context ctx = mActivity;
            Handler handler = uiControlHandler;
            CameraController cc = mCameraSurfaceView.getCameraInterface();
            // The native service and the sensor collector get the application context, not the
            // Activity.
            Context safe = ctx != null ? ctx.getApplicationContext() : null;

            // Each start clears the shared holder's capture data, flags and event pools, and
            // points the holder at this presenter's handler and camera.
            holder.faceData.reset();
            holder.workState = WorkState.INIT;
            holder.stopFlag = new AtomicBoolean(false);
            holder.pending = false;
            holder.photinusVideo = true;
            holder.retryCount = 0;
            FaceSessionHolder.clearList(holder.eventPool);
            FaceSessionHolder.clearList(holder.resetPool);
            holder.uiHandler = handler;
            holder.cameraController = cc;
            holder.closed = false;
            holder.faceService = new ToygerFaceService();
            if (!holder.faceService.init(safe, false, holder)) {
                /* Fail-to-init sdk would cause Z1001 error. */
                RecordService.getInstance().recordEvent(2, "faceScan", "status", "init toyger presenter fail");
                sendErrorCode("Z1001");
                return;
            }
            AndroidClientConfig clientConfig = VerifySession.getInstance().getAndroidClientConfig();
            if (clientConfig != null) {
                Upload upload = clientConfig.getUpload();
                if (upload != null) {
                    // The upload config can turn off photinusVideo and sets flagEnabled.
                    // flagEnabled decides below whether a ValidateReporter is created, and later
                    // whether chameleon frames are uploaded.
                    holder.photinusVideo = upload.photinusVideo;
                    VerifySession.getInstance().flagEnabled = upload.chameleonFrameEnable;
                }
                if (VerifySession.getInstance().isSpecialUi()) {
                    holder.specialUi = true;
                }
            }
            if (holder.photinusVideo) {
                // The light-sensor collector is built only when photinusVideo is on and becomes
                // holder.exifCollector, which onDestroy stops.
                SensorExifCollector collector = new SensorExifCollector();
                collector.lightValue = -1.0f;
                collector.accuracy = -2;
                collector.lightSensorConfig = new HashMap<String, String>();
                collector.sensorChanged = false;
                collector.maxRange = -1.0f;
                collector.zeroValueCount = 0;
                collector.outOfRangeValues = new ArrayList<Float>();
                collector.handler = new Handler(Looper.getMainLooper());
                collector.callback = null;
                collector.photoDir = safe.getCacheDir();
                collector.sensorManager = (SensorManager) safe.getSystemService(Context.SENSOR_SERVICE);
                // With a light sensor, readings are registered at SENSOR_DELAY_FASTEST and the
                // sensor's maximum range is recorded; a range of 0 is logged as sensorEx.
                Sensor lightSensor = collector.sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
                if (lightSensor != null) {
                    collector.sensorManager.registerListener(collector, lightSensor, SensorManager.SENSOR_DELAY_FASTEST);
                    collector.maxRange = lightSensor.getMaximumRange();
                    collector.lightSensorConfig.put("MAX_RANGE", String.valueOf(collector.maxRange));
                    if (collector.maxRange == 0.0f) {
                        String[] kv = new String[]{"maxRange", String.valueOf(collector.maxRange)};
                        RecordService.getInstance().recordEvent(2, "sensorEx", kv);
                    }
                } else {
                    // Without a light sensor, -1000000 marks both the range and the reading, and
                    // sensorChanged is set to true at once.
                    collector.sensorChanged = true;
                    collector.lightSensorConfig.put("MAX_RANGE", String.valueOf(-1000000));
                    collector.lightValue = -1000000.0f;
                }
                // Reference lux levels, stored as strings: the same values as SensorManager's
                // LIGHT_ constants, from no moon up to maximum sunlight.
                collector.lightSensorConfig.put("NO_MOON", String.valueOf(0.001f));
                collector.lightSensorConfig.put("FULLMOON", String.valueOf(0.25f));
                collector.lightSensorConfig.put("CLOUDY", String.valueOf(100.0f));
                collector.lightSensorConfig.put("SUNRISE", String.valueOf(400.0f));
                collector.lightSensorConfig.put("OVERCAST", String.valueOf(10000.0f));
                collector.lightSensorConfig.put("SHADE", String.valueOf(20000.0f));
                collector.lightSensorConfig.put("SUNLIGHT", String.valueOf(110000.0f));
                collector.lightSensorConfig.put("SUNLIGHT_MAX", String.valueOf(120000.0f));
                holder.exifCollector = collector;
            }
            if (VerifySession.getInstance().flagEnabled) {
                holder.validateReporter = new ValidateReporter();
            }
            if (clientConfig != null) {
                VerifySession session = VerifySession.getInstance();
                // needProtocol is true when the session has exited or finished; the expression
                // reduces to exited || finished.
                boolean protocol = !(session.exited || session.finished) ? false : true;
                // Under the holder lock, the pools are created or emptied together with setting
                // needProtocol, and the capture count and reset flag are zeroed.
                synchronized (holder) {
                    holder.needProtocol = protocol;
                    if (protocol) {
                        if (holder.eventPool == null) {
                            holder.eventPool = new CopyOnWriteArrayList<>();
                        } else {
                            FaceSessionHolder.clearList(holder.eventPool);
                        }
                        if (holder.resetPool == null) {
                            holder.resetPool = new CopyOnWriteArrayList<>();
                        } else {
                            FaceSessionHolder.clearList(holder.resetPool);
                        }
                        holder.captureCount = 0;
                        holder.resetFlag = false;
                        FaceSessionHolder.clearList(holder.resetPool);
                    }
                }
                // Capture frame limit: 30 by default, and a positive configured value is raised to
                // at least 10. Example: 5 gives 10, 40 gives 40, and 0 keeps 30.
                int limit = 30;
                AndroidClientConfig clientConfig2 = VerifySession.getInstance().getAndroidClientConfig();
                if (clientConfig2 != null) {
                    Coll coll = clientConfig2.getColl();
                    if (coll != null) {
                        int limitConf = coll.getCaptureFrameLimit();
                        if (limitConf > 0) {
                            int maxVal = 10 > limitConf ? 10 : limitConf;
                            if (maxVal > 0) {
                                limit = maxVal;
                            }
                        }
                    }
                }
                holder.captureLimit = limit;
                // Each model is stored under its key in nativeParams only when its file is found
                // and can be read.
                File modelTwo = ModelManager.findModelFile(VerifySession.getInstance().getContext(), null, true);
                if (modelTwo != null) {
                    byte[] highData = MediaEncoder.readFileBytes(modelTwo.getAbsolutePath());
                    if (highData != null) {
                        holder.nativeParams.put("toyger.face.high.dat", highData);
                    }
                }
                File modelOne = ModelManager.findModelFile(VerifySession.getInstance().getContext(), "fd4ddd72c85fd5fe2913be520df32ed0", false);
                if (modelOne != null) {
                    byte[] defaultData = MediaEncoder.readFileBytes(modelOne.getAbsolutePath());
                    if (defaultData != null) {
                        holder.nativeParams.put("toyger.face.dat", defaultData);
                    }
                }
                File modelQuality = ModelManager.findModelFile(VerifySession.getInstance().getContext(), "e047462a83518c799c4082850d19c250", false);
                if (modelQuality != null) {
                    byte[] qualityData = MediaEncoder.readFileBytes(modelQuality.getAbsolutePath());
                    if (qualityData != null) {
                        holder.nativeParams.put("toyger.quality.dat", qualityData);
                    }
                }
                // nativeParams gathers fixed settings and client config values; algorithm and
                // upload fall back to empty strings when they are missing.
                holder.nativeParams.put("porting", "JRCloud");
                holder.nativeParams.put("pubkey", MediaEncoder.readPublicKey(VerifySession.getInstance().getContext()));
                holder.nativeParams.put("meta_serializer", Integer.toString(1));
                holder.nativeParams.put("photinus", holder.photinusVideo);

                HashMap<String, Object> params = holder.nativeParams;
                VerifySession session2 = VerifySession.getInstance();
                // enableVideoCapture equals the needProtocol value computed above.
                params.put("enableVideoCapture", session2.exited || session2.finished);
                holder.nativeParams.put("LocalMatchingCommand", clientConfig.getVerifyMode());
                holder.nativeParams.put("algorithm", clientConfig.getAlgorithm() != null ? clientConfig.getAlgorithm() : "");
                holder.nativeParams.put("upload", clientConfig.getUpload() != null ? clientConfig.getUpload() : "");
                // Only once all parameters are in place is the state switched to FACE_CAPTURING,
                // the retry count reset, the scan start time taken and the countdown started
                // through retryFaceScan.
                holder.workState = WorkState.FACE_CAPTURING;
                RecordService.getInstance().recordEvent(2, "faceScan", "status", "faceScan init Success");
                faceScanRetryCnt = 0;
                faceScanStartTime = System.currentTimeMillis();
                retryFaceScan();
            } else {
                RecordService.getInstance().recordEvent(4, "ClientConfigError", "status", "ClientCfg null");
                RecordService.getInstance().recordEvent(2, "faceScan", "status", "init toyger presenter fail");
                sendErrorCode("Z1001");
            }
        } else {
            RecordService.getInstance().recordEvent(2, "faceScan", "status", "init toyger presenter fail");
            sendErrorCode("Z1001");
        }
    }

    public void stopPreview() {
        // Works even without a preview view; the fragment is still told that the preview ended.
        CameraController controller = mCameraSurfaceView != null ? mCameraSurfaceView.getCameraInterface() : null;
        if (controller != null) {
            controller.stopPreview();
        }
        mBizFragment.onCameraPreviewEnd();
    }

    public void startPreview() {
        // The avatar overlay is shown only when the page is stopped, and hidden otherwise.
        updateAvatarView(pageStatus == STATUS_STOP, false);
        FaceSessionHolder holder = FaceSessionHolder.instance;
        if (holder != null) {
            if (mCameraSurfaceView != null) {
                mCameraSurfaceView.setVisibility(View.VISIBLE);
                // The preview width is set to 640 before setupCamera, and the holder then becomes
                // the camera callback.
                BriroTraStore.previewWidth = 640;
                mCameraSurfaceView.setupCamera(mActivity, true, true);
                mCameraSurfaceView.setCameraCallback(holder);
            }
        }

        mBizFragment.onCameraPreviewBegin(0);
    }

    public void startPhotinus() {
        initPhotinusView();
        mBizFragment.onPhotinusBegin();
    }

    public void onChangePhotinusColor(int x) {
        if (mPhotinusView != null) {
            mPhotinusView.setBackgroundColor(x);
        }
        mBizFragment.onPhotinusColorUpdate(x);
    }

    public void onCameraSizeChanged(double w, double h) {
        if (mCameraSurfaceView != null) {
            mBizFragment.onCameraSizeChanged(w, h);
            // Color 0 is fully transparent.
            mCameraSurfaceView.setBackgroundColor(0);
        }
    }

    public void showFaceTips(int detectActionCode, int perfectAction, Bundle bundle) {
        // A change of action closes the previous action's timing as a success before
        // currentDetectAction moves on.
        if (currentDetectAction != perfectAction) {
            addFaceDetectInfos(true);
        }
        currentDetectAction = perfectAction;

        String tipRes = getPromptTitle(detectActionCode, bundle);
        // getActionTitle can set hasLivenessAction as a side effect, which later changes action-0
        // titles and the cost records.
        String actionRes = getActionTitle(detectActionCode, perfectAction);
        mBizFragment.onFaceTipsUpdateFace(actionRes, tipRes, bundle);

        int tipAction = perfectAction;
        // Maps the detection code to a tip action: 0 and 12 keep the current one, 11 gives 1, 14
        // gives 2, 15 gives 3, 17 gives 5 and 18 gives 6. Codes 25 to 29 give 8 when perfectAction
        // is 8 and 7 otherwise, 30 keeps perfectAction, and any other code gives 0. Example: code
        // 14 gives tip action 2.
        switch (detectActionCode) {
            case 0:
            case 12:
                tipAction = currentShowAction;
                break;
            case 11:
                tipAction = 1;
                break;
            case 14:
                tipAction = 2;
                break;
            case 15:
                tipAction = 3;
                break;
            case 17:
                tipAction = 5;
                break;
            case 18:
                tipAction = 6;
                break;
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
                tipAction = perfectAction == 8 ? 8 : 7;
                break;
            case 30:
                break;
            default:
                tipAction = 0;
                break;
        }
        // Only a change sends message 914. Any pending 914 is removed first; a non-zero action
        // waits 100 ms, while 0 is sent at once. Example: going from tip 0 to 1 sends 1 after 100
        // ms.
        if (currentShowAction != tipAction) {
            currentShowAction = tipAction;
            uiControlHandler.removeMessages(914);
            Message msg = Message.obtain(uiControlHandler);
            msg.what = 914;
            msg.arg1 = currentShowAction;
            uiControlHandler.sendMessageDelayed(msg, currentShowAction == 0 ? 0 : 100);
        }

        // Sound plays only when audio is on and the code differs from the last one played.
        if (isAudioOpen && currentAudio != detectActionCode) {
            soundPlay(detectActionCode);
        }
    }

    public String getPromptTitle(int promptCode, Bundle bundle) {
        int resId = -1;
        String key = "";

        // Prompt codes share texts: 5, 6 and 20 give bad pitch, 12 and 18 give stack time, 21 and
        // 23 give occlusion, and 100 gives the photinus prompt.
        switch (promptCode) {
            case 1:
                resId = R.string.dtf_no_face;
                key = "faceNotFound";
                break;
            case 2:
                resId = R.string.dtf_distance_too_far;
                key = "faceTooFar";
                break;
            case 3:
                resId = R.string.dtf_distance_too_close;
                key = "faceTooClose";
                break;
            case 4:
                resId = R.string.dtf_face_not_in_center;
                key = "faceNotIn";
                break;
            case 5:
            case 6:
            case 20:
                resId = R.string.dtf_bad_pitch;
                key = "badPitch";
                break;
            case 7:
                resId = R.string.dtf_is_moving;
                key = "faceIsMoving";
                break;
            case 8:
                resId = R.string.dtf_bad_brightness;
                key = "faceBrightless";
                break;
            case 9:
                resId = R.string.dtf_bad_quality;
                key = "faceBadQuality";
                break;
            case 10:
                resId = R.string.dtf_bad_eye_openness;
                key = "eyesOnScreen";
                break;
            case 11:
                resId = R.string.dtf_blink_openness;
                key = "blink";
                break;
            case 12:
            case 18:
                resId = R.string.dtf_stack_time;
                key = "stackTime";
                break;
            case 14:
                resId = R.string.dtf_left_yaw_guide;
                key = "leftYaw";
                break;
            case 15:
                resId = R.string.dtf_right_yaw_guide;
                key = "rightYaw";
                break;
            case 19:
                resId = R.string.dtf_face_too_more;
                key = "faceTooMore";
                break;
            case 21:
            case 23:
                resId = R.string.dtf_has_occlusion;
                key = "faceOcclusion";
                break;
            case 22:
                resId = R.string.dtf_has_hat;
                key = "hasHat";
                break;
            case 25:
                resId = R.string.dtf_target_too_far;
                key = "targetTooFar";
                break;
            case 26:
                resId = R.string.dtf_target_too_close;
                key = "targetTooClose";
                break;
            case 27:
                resId = R.string.dtf_calibrate_too_far;
                key = "calibrateTooFar";
                break;
            case 28:
                resId = R.string.dtf_calibrate_too_close;
                key = "calibrateTooClose";
                break;
            case 29:
                resId = R.string.dtf_nearfar_collect;
                key = "nearFarCollect";
                break;
            case 30:
                resId = R.string.dtf_face_not_in_position;
                key = "faceNotInPosition";
                break;
            case 100:
                resId = R.string.dtf_topText_do_photinus;
                key = "doPhotinus";
                break;
        }


        // Codes without a case pass resId -1 and an empty key to getFaceText.
        return MultiLangManager.getFaceText(mActivity, resId, key);
    }

    public String getActionTitle(int prevAction, int action) {
        int resId = -1;
        String key = "";

        // Prompt codes 20 to 23 take precedence over the action and give the quality title.
        switch (prevAction) {
            case 20:
            case 21:
            case 22:
            case 23:
                resId = R.string.dtf_static_message_quality_tips;
                key = "qualityTitle";
                break;
        }

        if (resId == -1) {
            switch (action) {
                // Action 0 gives the photinus hint until a liveness action has been seen. After
                // that it gives the blink title, unless prevAction is also 0, in which case resId
                // stays -1.
                case 0:
                    if (!hasLivenessAction) {
                        resId = R.string.dtf_face_photinus_comm_tips_text;
                        key = "photinusCommTips";
                    } else if (prevAction != 0) {
                        resId = R.string.dtf_face_comm_tips_text;
                        key = "faceTitleBlink";
                    }
                    break;
                // Actions 1, 2, 3, 6, 7 and 8 set hasLivenessAction. It stays true for the
                // presenter's lifetime and changes both the action-0 title and
                // generateFaceDetectInfos.
                case 1:
                    resId = R.string.dtf_face_comm_tips_text;
                    key = "faceTitleBlink";
                    hasLivenessAction = true;
                    break;
                case 2:
                    resId = R.string.dtf_static_message_left_yaw_liveness;
                    key = "leftYawLiveness";
                    hasLivenessAction = true;
                    break;
                case 3:
                    hasLivenessAction = true;
                    resId = R.string.dtf_static_message_right_yaw_liveness;
                    key = "rightYawLiveness";
                    break;
                case 6:
                    resId = R.string.dtf_face_photinus_comm_tips_text;
                    key = "photinusCommTips";
                    hasLivenessAction = true;
                    break;
                case 7:
                case 8:
                    hasLivenessAction = true;
                    break;
            }
        }

        return MultiLangManager.getFaceText(mActivity, resId, key);
    }

    public void soundPlay(int actionCode) {
        // Maps a prompt code to an audio file name; codes without a sound return before anything
        // is stopped or currentAudio changes.
        switch (actionCode) {
            case 3:
                audioFileName = "dtf_away";
                break;
            case 2:
                audioFileName = "dtf_closer";
                break;
            case 1:
                audioFileName = "dtf_integrity";
                break;
            case 19:
                audioFileName = "dtf_too_more_face";
                break;
            case 5:
            case 6:
                audioFileName = "dtf_angle";
                break;
            case 15:
                audioFileName = "dtf_right_yaw";
                break;
            case 14:
                audioFileName = "dtf_left_yaw";
                break;
            case 8:
                audioFileName = "dtf_light";
                break;
            case 12:
                audioFileName = "dtf_stay";
                break;
            case 11:
                audioFileName = "dtf_blink";
                break;
            default:
                return;
        }

        // Stops the current sound, drops any pending audioRunnable and posts it again 16 ms later,
        // after audioFileName is set. currentAudio then blocks replays of the same code.
        AudioManager2.stop();
        uiControlHandler.removeCallbacks(audioRunnable);
        uiControlHandler.postDelayed(audioRunnable, 16);
        currentAudio = actionCode;
    }

    public boolean showMessageBox(String title, String msg, String ok, String cancel, String errorCode, IDTUICallBack.MessageBoxCallBack callback) {
        // Returns false without pausing when a box is already showing or the fragment refuses it.
        // Otherwise setPaused(true) freezes the countdown and the work state while the box is up,
        // and the caller's callback is wrapped in DialogCallbackWrapper.
        if (isAudioOpen) {
            AudioManager2.stop();
        }
        if (mBizFragment.hasShowMessageBox() || !mBizFragment.onMessageBoxShow(title, msg, ok, cancel, errorCode, new DialogCallbackWrapper(this, callback))) {
            return false;
        }
        setPaused(true);
        return true;
    }

    public IDTFragment.ICloseCallBack getCloseCallBack() {
        return new CloseExitCallback(this);
    }

    public VerifyListener getValidateCallback() {
        return new UploadFailureHandler(this);
    }

    @Override
    public boolean onBackPressed() {
        // The end time is stamped before any exit path. The back press is always consumed: by the
        // fragment, by an open dialog, or by the close callback, which is created lazily if
        // onViewAttach did not set one.
        actionEndTime = System.currentTimeMillis();
        if (mBizFragment.onBackPressed() || mBizFragment.hasShowMessageBox()) {
            return true;
        }

        if (closeCallBack == null) {
            closeCallBack = getCloseCallBack();
        }
        closeCallBack.onClose();
        return true;
    }

    public Map<String, Object> algoParams = new HashMap<>();
    public boolean isAudioOpen = false;
    public int currentAudio = -1;
    /**
     * audioRunnable is a single fixed instance, so soundPlay can remove it from uiControlHandler
     * before posting it again.
     */
    public final Runnable audioRunnable = new SessionTask(this, 3);
    public long actionEndTime = 0;
    public long actionStartTime = 0;
    /**
     * Maps action name to cost in milliseconds, plus a "total" entry. generateFaceDetectInfos
     * locks on it, and retryAfterTimeout clears it.
     */
    public final Map<String, Long> faceDetectCostInfos = new HashMap<>();
    /**
     * Set by getActionTitle for liveness actions and never reset here.
     */
    public boolean hasLivenessAction = false;
    public String audioFileName;
    /**
     * Handler(Callback) binds to the Looper of the thread that constructs the presenter, so
     * construction must happen on a thread with a Looper, such as the main thread. Messages 903,
     * 910 and 914 sent here are handled by AuthHandlerCallback.
     */
    public final Handler uiControlHandler = new Handler(new AuthHandlerCallback(this, 2));


    /**
     * Work state saved by setPaused(true) and restored by setPaused(false).
     */
    public WorkState prevWorkState = null;


}
