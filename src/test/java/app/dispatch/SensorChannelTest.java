package app.dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import hybrid.HybridRouter;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.plugin.common.StandardMethodCodec;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import sensors.SensorPlugin;
import sensors.SensorStreamHandler;

@RunWith(RobolectricTestRunner.class)
public class SensorChannelTest {
    @After
    public void tearDown() {
        HybridRouter.installed = false;
        HybridRouter.lifecycleCallbacks = null;
        FlutterEngine.all.clear();
    }

    @Test
    public void samplingPeriodReRegistersTheListeningStreamOfTheAppEngine() {
        FlutterEngine engine = HybridRouter.channels.getEngine();
        DartMessenger dart = engine.getDartExecutor().getDartMessenger();
        SensorManager manager = (SensorManager) engine.getContext().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(manager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        String accel = SensorPlugin.CHANNEL_PREFIX + "accelerometer";
        List<Object> events = new ArrayList<>();
        dart.setDartHandler(accel, (msg, reply) -> events.add(StandardMethodCodec.INSTANCE.decodeEnvelope(msg)));
        dart.dartInvoke(accel, "listen", null);

        SensorStreamHandler stream = ((SensorPlugin) engine.getPlugins().get(SensorPlugin.class)).accelerometerStreamHandler;
        assertNull(dart.dartInvoke(SensorPlugin.METHOD_CHANNEL, "setAccelerationSamplingPeriod", 50000));
        assertEquals(50000, stream.samplingPeriod);
        assertTrue(shadowOf(manager).hasListener(stream.sensorEventListener));

        SensorEvent event = SensorEventBuilder.newBuilder(stream.sensor, new float[]{1f, 0f, 9.5f}).build();
        shadowOf(manager).sendSensorEventToListeners(event);
        assertArrayEquals(new double[]{1, 0, 9.5}, (double[]) events.get(0), 0);

        // a sensor the device lacks gets no listener (the stream answers NO_SENSOR)
        dart.dartInvoke(SensorPlugin.CHANNEL_PREFIX + "barometer", "listen", null);
        assertNull(((SensorPlugin) engine.getPlugins().get(SensorPlugin.class)).barometerStreamHandler.sensorEventListener);
    }
}
