/*
 * Handles a taken JPEG for the owning SensorExifCollector. It writes the bytes to a fixed file in
 * the owner's photoDir, reads EXIF values back from that file, adds the camera view angles, the
 * light-sensor config map and the device model, and stores the result as a JSON string in the
 * owner's photoJson. The owner's callback receives that string through onSuccess, or a stack trace
 * through onError, and the finally block restarts the preview on every path. The owner's callback,
 * photoDir, handler and lightSensorConfig are read here, so they must be set before the picture
 * arrives.
 */
package camera.capture;

import android.hardware.Camera;
import android.media.ExifInterface;
import android.os.Build;
import android.util.Log;

import app.config4.VerifyCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veldavan.face.log.RecordService;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public final class PhotoCaptureCallback implements Camera.PictureCallback {
    public final SensorExifCollector owner;

    public PhotoCaptureCallback(SensorExifCollector ownerCollector) {
        this.owner = ownerCollector;
    }

    @Override
    public final void onPictureTaken(byte[] data, Camera camera) {
        boolean failed = false;
        try {
            try {
                this.owner.handler.removeCallbacks(null);
                // Without a callback the result has nowhere to go; the finally block still runs
                // after this return, so it restarts the preview a second time and skips onSuccess.
                if (this.owner.callback == null) {
                    camera.startPreview();
                    RecordService.getInstance().recordEvent(2, "onPictureTaken", "errMsg", "photoExifCallbackIsNull");
                    return;
                }
                // The file name is fixed, so each capture overwrites the previous file;
                // ExifInterface is then opened from this path.
                File photoFile = new File(this.owner.photoDir, "probe.jpg");
                FileOutputStream photoOutput = new FileOutputStream(photoFile);
                try {
                    photoOutput.write(data);
                } finally {
                    photoOutput.close();
                }
                ExifInterface exif = new ExifInterface(photoFile.getAbsolutePath());
                JSONObject exifJson = new JSONObject();
                // A missing or empty tag is stored as null, because readExifFloat returns null for
                // it.
                exifJson.put("iso-speed", SensorExifCollector.readExifFloat(exif, "ISOSpeedRatings"));
                exifJson.put("exposure-time", SensorExifCollector.readExifFloat(exif, "ExposureTime"));
                exifJson.put("f-number", SensorExifCollector.readExifFloat(exif, "FNumber"));
                exifJson.put("brightness-value", SensorExifCollector.readExifFloat(exif, "BrightnessValue"));
                exifJson.put("horizontal-view-angle", camera.getParameters().getHorizontalViewAngle());
                exifJson.put("vertical-view-angle", camera.getParameters().getVerticalViewAngle());
                exifJson.put("sdkVersion", "2.3.39");
                HashMap lightConfig = this.owner.lightSensorConfig;
                String lightConfigJson = "";
                // A serialization failure leaves an empty string instead of failing the whole
                // capture.
                try {
                    lightConfigJson = JSON.toJSONString(lightConfig);
                } catch (Throwable ignored) {
                }
                exifJson.put("light-sensor-config", lightConfigJson);
                exifJson.put("device-name", Build.MODEL);
                exifJson.put("data-source", "antfincloud-production-android-2");
                JSONObject extraExif = new JSONObject();
                String[] exifTags = SensorExifCollector.EXIF_TAGS;
                // The bound 29 equals EXIF_TAGS.length; if tags are added or removed, this bound
                // must change with them, or entries are skipped or the indexing throws.
                for (int t = 0; t < 29; t++) {
                    String tag = exifTags[t];
                    String value = exif.getAttribute(tag);
                    if (value != null && !value.isEmpty()) {
                        extraExif.put(tag, value);
                    }
                }
                // When the JPEG has no DateTime, the current local time is filled in using the
                // EXIF date layout; Locale.US keeps the digits ASCII.
                if (!extraExif.containsKey("DateTime")) {
                    extraExif.put("DateTime", new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).format(new Date()));
                }
                exifJson.put("extra-exif", extraExif);
                this.owner.photoJson = exifJson.toJSONString();
                if (photoFile.exists() && photoFile.isFile()) {
                    photoFile.delete();
                }
            } catch (Exception e) {
                failed = true;
                VerifyCallback callback = this.owner.callback;
                if (callback != null) {
                    callback.onError(null, RecordService.getStackTraceString(e), null);
                }
            }
        } finally {
            // This runs on every path; after an error it only restarts the preview, otherwise it
            // passes whatever photoJson currently holds.
            VerifyCallback callback = this.owner.callback;
            if (callback != null && !failed) {
                callback.onSuccess(this.owner.photoJson);
            }
            try {
                camera.startPreview();
            } catch (Throwable t) {
                // A restart failure is reported with the tag stopPreviewError and the callback is
                // cleared, so later pictures take the early-return branch above.
                if (this.owner.callback != null) {
                    this.owner.callback.onError("", Log.getStackTraceString(t), "stopPreviewError");
                }
                this.owner.callback = null;
            }
        }
    }
}
