/*
 * Listens to the light sensor: it keeps the latest reading, counts readings of exactly zero and
 * collects readings above maxRange. onAccuracyChanged records the sensor description and accuracy
 * in lightSensorConfig. PhotoCaptureCallback reads that map, photoDir, handler and callback and
 * writes photoJson, so both classes share this object's public fields. stop() logs any anomalies
 * and unregisters the listener. outOfRangeValues and lightSensorConfig are dereferenced without
 * null checks, so they must be assigned before events arrive or stop() is called.
 */
package camera.capture;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.ExifInterface;
import android.os.Handler;

import app.config4.VerifyCallback;

import com.veldavan.face.log.RecordService;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public final class SensorExifCollector implements SensorEventListener {

    public float lightValue;
    public boolean sensorChanged;
    public SensorManager sensorManager;
    public float maxRange;
    public int zeroValueCount;
    public ArrayList outOfRangeValues;
    public HashMap lightSensorConfig;
    public int accuracy;
    public VerifyCallback callback;
    public String photoJson;
    public File photoDir;
    public Handler handler;

    public static final String[] EXIF_TAGS = {"ApertureValue", "Contrast", "CustomRendered", "DefaultCropSize", "DeviceSettingDescription", "DigitalZoomRatio", "DateTime", "ExifVersion", "ExposureBiasValue", "ExposureIndex", "ExposureMode", "ExposureProgram", "FocalLength", "FocalLengthIn35mmFilm", "FocalPlaneResolutionUnit", "FocalPlaneXResolution", "FocalPlaneYResolution", "GainControl", "Make", "MeteringMode", "ReferenceBlackWhite", "Saturation", "ShutterSpeedValue", "SpectralSensitivity", "WhiteBalance", "WhitePoint", "ExposureTime", "FNumber", "ISOSpeedRatings"};

    /**
     * Returns null when the tag is absent or empty; otherwise the double is narrowed to float, and
     * a value that cannot be read as a number comes back as NaN.
     */
    public static Float readExifFloat(ExifInterface exifInterface, String tag) {
        String attribute = exifInterface.getAttribute(tag);
        if (attribute == null || attribute.isEmpty()) {
            return null;
        }
        return (float) exifInterface.getAttributeDouble(tag, Double.NaN);
    }

    public final void stop() {
        int count = this.zeroValueCount;
        ArrayList arrayList = this.outOfRangeValues;
        // Logs only when something was seen; zeroValueCount is not reset here, so a later stop
        // reports the running total.
        if (count > 0 || arrayList.size() > 0) {
            RecordService.getInstance().recordEvent(2, "sensorEx", "zeroValueCount", String.valueOf(this.zeroValueCount), "outOfRangeValues", Arrays.toString(arrayList.toArray()), "maxRange", String.valueOf(this.maxRange));
            arrayList.clear();
        }
        // Nulling the manager makes a repeated stop skip unregistering.
        if (this.sensorManager != null) {
            this.sensorManager.unregisterListener(this);
            this.sensorManager = null;
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracyLevel) {
        this.accuracy = accuracyLevel;
        HashMap hashMap = this.lightSensorConfig;
        // Only the first sensor description is kept, while the accuracy is overwritten on every
        // change.
        if (!hashMap.containsKey("SENSOR_INFO")) {
            hashMap.put("SENSOR_INFO", sensor.toString());
        }
        hashMap.put("SENSOR_ACCURACY", String.valueOf(accuracyLevel));
        // Levels below 3 are logged: for example, 1 is recorded and 3 is not.
        if (accuracyLevel < 3) {
            RecordService.getInstance().recordEvent(2, "sensorEx", "accuracy", String.valueOf(accuracyLevel));
        }
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        this.sensorChanged = true;
        // 5 is Sensor.TYPE_LIGHT
        if (sensorEvent.sensor.getType() == 5) {
            this.lightValue = sensorEvent.values[0];
            if (this.lightValue == 0.0f) {
                this.zeroValueCount++;
            }
            // A maxRange of 0 or less disables this check; with a maxRange of 1000, a reading of
            // 1200 is stored.
            if (this.maxRange > 0.0f && this.lightValue > this.maxRange) {
                this.outOfRangeValues.add(this.lightValue);
            }
        }
    }
}
