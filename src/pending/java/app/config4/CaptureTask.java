package app.config4;

import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.config.Upload;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.utils.ClientConfigUtil;

import app.face.ResourceUtils;
import task.DispatchRunnable;
import app.util2.TaskUtils;

import camera.capture.PhotoCaptureCallback;
import camera.capture.SensorExifCollector;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * taskType picks the action this runnable performs on its FaceSessionHolder.
 */
// Kind 0 (and, for CaptureTask, 2) is built from src/main/java; the rest waits here.
public final class CaptureTask implements Runnable {
    public final int taskType;
    public final FaceSessionHolder target;

    public CaptureTask(FaceSessionHolder faceSessionHolder, int i) {
        this.taskType = i;
        this.target = faceSessionHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.taskType;
        FaceSessionHolder faceSessionHolder = this.target;
        // taskType selects which of the session tasks this runnable performs
        switch (i) {
            case 0:
                FaceSessionHolder faceSessionHolder2 = (FaceSessionHolder) faceSessionHolder;
                // Resources are freed only once the holder is released and no bad cases are
                // pending. Otherwise the wait is logged and this run does nothing further.
                if (!faceSessionHolder2.released || faceSessionHolder2.badCaseCount.get() != 0) {
                    RecordService.getInstance().recordEvent(2, "videoReleaseWait", "hasRelease", String.valueOf(faceSessionHolder2.released), "badCaseCount", String.valueOf(faceSessionHolder2.badCaseCount.get()));
                    return;
                } else {
                    ResourceUtils.release(0);
                    return;
                }
            case 1:
                TaskUtils.postTask(new DispatchRunnable(this, 5));
                return;
            case 2:
                FaceSessionHolder faceSessionHolder3 = (FaceSessionHolder) faceSessionHolder;
                // The buffer is created lazily on the first merge.
                if (faceSessionHolder3.frameBuffer == null) {
                    faceSessionHolder3.frameBuffer = new CopyOnWriteArrayList();
                }
                faceSessionHolder3.frameBuffer.addAll(faceSessionHolder3.pendingFrames);
                // The oldest frames are dropped from the front. For example, 3 buffered plus 4
                // pending with a maximum of 5 gives 7 frames, then 2 removals.
                while (faceSessionHolder3.frameBuffer.size() > faceSessionHolder3.maxBufferSize) {
                    faceSessionHolder3.frameBuffer.remove(0);
                }
                return;
            default:
                FaceSessionHolder faceSessionHolder4 = (FaceSessionHolder) faceSessionHolder;
                SensorExifCollector sensorExifCollector = faceSessionHolder4.exifCollector;
                Camera camera = faceSessionHolder4.cameraHolder.getCamera();
                VerifyCallback verifyCallback = new VerifyCallback(this, 0);
                Handler handler = sensorExifCollector.handler;
                try {
                    // The callback is set before any work so the catch block below can report
                    // failures through it.
                    sensorExifCollector.callback = verifyCallback;
                    AndroidClientConfig androidClientConfig = VerifySession.getInstance().getAndroidClientConfig();
                    Upload upload;
                    if (androidClientConfig == null) {
                        upload = null;
                    } else {
                        upload = androidClientConfig.getUpload();
                    }
                    // When upload config disables photinusPicture, only device metadata is sent
                    // and no picture is taken. Missing upload config goes on to capture.
                    if (upload != null && !upload.photinusPicture) {
                        if (sensorExifCollector.callback == null) {
                            return;
                        }
                        JSONObject jSONObject2 = new JSONObject();
                        jSONObject2.put("sdkVersion", "2.3.39");
                        jSONObject2.put("device-name", Build.MODEL);
                        jSONObject2.put("data-source", "antfincloud-production-android-2");
                        sensorExifCollector.photoJson = jSONObject2.toJSONString();
                        sensorExifCollector.callback.onSuccess(sensorExifCollector.photoJson);
                        return;
                    }
                    // A flag value of "0" posts the runnable at once and skips takePicture.
                    // Otherwise takePicture is called now and the runnable follows 800 ms later.
                    boolean equals = "0".equals(ClientConfigUtil.c("CLIENT_NATIVE_PHOTINUS"));
                    dispatch.DispatchRunnable dispatchRunnable = new dispatch.DispatchRunnable(10, sensorExifCollector, camera, false);
                    handler.postDelayed(dispatchRunnable, equals ? 0L : 800L);
                    if (equals) {
                        return;
                    }
                    camera.takePicture(null, null, new PhotoCaptureCallback(sensorExifCollector));
                    return;
                } catch (Throwable th) {
                    handler.removeCallbacks(null);
                    // Errors reach VerifyCallback with a null source, which sends the empty native
                    // state update.
                    VerifyCallback verifyCallback2 = sensorExifCollector.callback;
                    if (verifyCallback2 != null) {
                        verifyCallback2.onError(null, RecordService.getStackTraceString(th), null);
                        return;
                    }
                    return;
                }
        }
    }
}
