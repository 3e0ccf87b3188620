package sensors;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import io.flutter.plugin.common.EventChannel;

/**
 * One sensor's event stream: while Dart listens, each reading goes to it as a list of doubles. The
 * sampling period (microseconds) is what DelegatingHandler's set*SamplingPeriod calls change.
 */
public final class SensorStreamHandler implements EventChannel.StreamHandler {
    public final SensorManager sensorManager;
    public final int type;
    public final String name;
    /** Looked up at the first listen. */
    public Sensor sensor;
    public int samplingPeriod = 200000;
    public SensorEventListener sensorEventListener;

    public SensorStreamHandler(SensorManager sensorManager, int type, String name) {
        this.sensorManager = sensorManager;
        this.type = type;
        this.name = name;
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        if (sensor == null) {
            sensor = sensorManager.getDefaultSensor(type);
        }
        if (sensor == null) {
            events.error("NO_SENSOR", "Sensor not found", "It seems that your device has no " + name + " sensor");
            return;
        }
        sensorEventListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                double[] values = new double[event.values.length];
                for (int i = 0; i < values.length; i++) {
                    values[i] = event.values[i];
                }
                events.success(values);
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensorManager.registerListener(sensorEventListener, sensor, samplingPeriod);
    }

    @Override
    public void onCancel(Object arguments) {
        if (sensorEventListener != null) {
            sensorManager.unregisterListener(sensorEventListener);
            sensorEventListener = null;
        }
    }
}
