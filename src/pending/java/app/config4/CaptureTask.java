/*
 * Runs one step of a face capture session, chosen by taskType. Kind 1 hands on to a
 * DispatchRunnable through TaskUtils; every other kind gathers a photo for the session's face
 * service. That path hooks a kind-0 VerifyCallback owned by this task into the session's
 * SensorExifCollector. It then either delivers a small device JSON at once, or schedules a
 * dispatch runnable on the collector's handler and may take a camera picture that reports through
 * the same collector.
 */
package app.config4;

import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.config.Upload;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.utils.ClientConfigUtil;

import task.DispatchRunnable;
import app.util2.TaskUtils;

import camera.capture.PhotoCaptureCallback;
import camera.capture.SensorExifCollector;

/**
 * taskType picks the action this runnable performs on its FaceSessionHolder.
 */
// Kinds 0 (free the capture's resources) and 2 (merge pending frames) stand built in src/main/java/app/config4/CaptureTask.java; the rest waits here.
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
            case 1:
                TaskUtils.postTask(new DispatchRunnable(this, 5));
                return;
            default:
                FaceSessionHolder faceSessionHolder4 = (FaceSessionHolder) faceSessionHolder;
                SensorExifCollector sensorExifCollector = faceSessionHolder4.exifCollector;
                Camera camera = faceSessionHolder4.cameraHolder.getCamera();
                // With this task as owner, the callback's results reach target.faceService through
                // updateNativeState.
                VerifyCallback verifyCallback = new VerifyCallback(this, 0);
                Handler handler = sensorExifCollector.handler;
                try {
                    sensorExifCollector.callback = verifyCallback;
                    AndroidClientConfig androidClientConfig = VerifySession.getInstance().getAndroidClientConfig();
                    Upload upload;
                    // A missing client config leaves upload null, which leads to the picture path
                    // below.
                    if (androidClientConfig == null) {
                        upload = null;
                    } else {
                        upload = androidClientConfig.getUpload();
                    }
                    if (upload != null && !upload.photinusPicture) {
                        if (sensorExifCollector.callback == null) {
                            return;
                        }
                        // With photinusPicture off no photo is taken: a JSON of fixed values plus
                        // Build.MODEL is stored on the collector and passed straight to onSuccess,
                        // which forwards it to the face service.
                        JSONObject jSONObject2 = new JSONObject();
                        jSONObject2.put("sdkVersion", "2.3.39");
                        jSONObject2.put("device-name", Build.MODEL);
                        jSONObject2.put("data-source", "antfincloud-production-android-2");
                        sensorExifCollector.photoJson = jSONObject2.toJSONString();
                        sensorExifCollector.callback.onSuccess(sensorExifCollector.photoJson);
                        return;
                    }
                    // A CLIENT_NATIVE_PHOTINUS value of "0" posts the dispatch runnable with no
                    // delay and returns without takePicture; any other value, null included,
                    // delays it by 800 ms and has the camera take a picture.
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
