package sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import androidx.annotation.NonNull;

import app.dispatch.DelegatingHandler;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * The sensors plugin (sensors_plus channel names): one event channel per sensor, and the method channel
 * whose set*SamplingPeriod calls DelegatingHandler answers by re-registering a listening stream.
 */
public final class SensorPlugin implements FlutterPlugin {
    public static final String CHANNEL_PREFIX = "dev.fluttercommunity.plus/sensors/";
    public static final String METHOD_CHANNEL = CHANNEL_PREFIX + "method";

    public SensorStreamHandler accelerometerStreamHandler;
    public SensorStreamHandler userAccelStreamHandler;
    public SensorStreamHandler gyroscopeStreamHandler;
    public SensorStreamHandler magnetometerStreamHandler;
    public SensorStreamHandler barometerStreamHandler;
    private MethodChannel methodChannel;
    private final List<EventChannel> eventChannels = new ArrayList<>();

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        BinaryMessenger messenger = binding.getBinaryMessenger();
        SensorManager manager = (SensorManager) binding.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        accelerometerStreamHandler = stream(messenger, manager, "accelerometer", Sensor.TYPE_ACCELEROMETER);
        userAccelStreamHandler = stream(messenger, manager, "user_accel", Sensor.TYPE_LINEAR_ACCELERATION);
        gyroscopeStreamHandler = stream(messenger, manager, "gyroscope", Sensor.TYPE_GYROSCOPE);
        magnetometerStreamHandler = stream(messenger, manager, "magnetometer", Sensor.TYPE_MAGNETIC_FIELD);
        barometerStreamHandler = stream(messenger, manager, "barometer", Sensor.TYPE_PRESSURE);
        methodChannel = new MethodChannel(messenger, METHOD_CHANNEL);
        // The sampling-period role of DelegatingHandler does not read its kind.
        methodChannel.setMethodCallHandler(new DelegatingHandler(this, 5));
    }

    private SensorStreamHandler stream(BinaryMessenger messenger, SensorManager manager, String name, int type) {
        SensorStreamHandler handler = new SensorStreamHandler(manager, type, name);
        EventChannel channel = new EventChannel(messenger, CHANNEL_PREFIX + name);
        channel.setStreamHandler(handler);
        eventChannels.add(channel);
        return handler;
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        methodChannel.setMethodCallHandler(null);
        for (EventChannel channel : eventChannels) {
            channel.setStreamHandler(null);
        }
        eventChannels.clear();
        for (SensorStreamHandler handler : new SensorStreamHandler[]{accelerometerStreamHandler, userAccelStreamHandler,
                gyroscopeStreamHandler, magnetometerStreamHandler, barometerStreamHandler}) {
            handler.onCancel(null);
        }
    }
}
