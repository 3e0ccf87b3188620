/*
 * Feeds sensor events into one of five handlers, chosen by sensorType, with owner cast to a type
 * that depends on that value. Type 0 forwards the three axis values to a JS callback, type 1 moves
 * a motion sensor through its phases, and type 2 records the size of swings in accelerometer,
 * orientation and gyroscope magnitudes, along with step events, into a JSON object. Type 3
 * compares repeated accelerometer readings against static SensorProbe fields and unregisters the
 * probe's listeners. Any other type appends samples to a list of buffers. Accuracy changes are
 * ignored.
 */
package talvetra.com.mklibrary.core.jsbridge;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.galravan.mdlog.MDLog;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.TaskUtils;
import app.sensor.MotionPhase;
import app.sensor.MotionSensor;
import app.sensor.SensorBuffer;
import app.sensor.SensorProbe;
import app.sensor.SensorSample;
import app.sensor.SensorSnapshot;

/**
 * SensorEventListener wrapper for different sensor tasks
 */
public final class SensorBridgeListener implements SensorEventListener {

    public final int sensorType;
    public final Object owner;

    /**
     * The owner must match what onSensorChanged casts it to for the given type, or the cast fails
     * on the first event.
     */
    public SensorBridgeListener(Object owner, int type) {
        this.sensorType = type;
        this.owner = owner;
    }

    private void onCallbackAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void onMotionAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void onSnapshotAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void onProbeAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void onBufferAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        switch (sensorType) {
            case 0: {
                // Forward the three axis values to the JS callback
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];
                NetworkUtils network = (NetworkUtils) owner;
                // Nothing is sent while no callback id is set, and a failed put is logged while
                // the callback is still sent.
                if (network.callbackId != null) {
                    JSONObject result = new JSONObject();
                    try {
                        result.put("", x);
                        result.put("", y);
                        result.put("", z);
                    } catch (Exception e) {
                        MDLog.printErrStackTrace("momo", e);
                    }
                    network.insertCallback(network.callbackId, result.toString());
                }
            }
            break;

            case 1: {
                // Motion detector: still / fidget / move classification
                if (event.values != null && event.values.length >= 3) {
                    float ax = event.values[0];
                    float ay = event.values[1];
                    float az = event.values[2];
                    // All reads and updates of the motion state happen under the owner's lock, so
                    // the sequence of last values and the count stays consistent.
                    synchronized (((MotionSensor) owner).stateLock) {
                        // Once the phase is MOVING, events no longer change anything here.
                        if (((MotionSensor) owner).state != MotionPhase.MOVING) {
                            // The first event after ready is set only seeds the last values,
                            // because there is nothing yet to compare against.
                            if (((MotionSensor) owner).ready) {
                                ((MotionSensor) owner).lastValueX = ax;
                                ((MotionSensor) owner).lastValueY = ay;
                                ((MotionSensor) owner).lastValueZ = az;
                                ((MotionSensor) owner).ready = false;
                            } else {
                                // The delta is the summed absolute change across the three axes
                                // from the previous event, for example (0,0,9.8) to (0.1,0.2,9.9)
                                // gives 0.4.
                                float deltaSum = Math.abs(((MotionSensor) owner).lastValueX - ax) +
                                        Math.abs(((MotionSensor) owner).lastValueY - ay) +
                                        Math.abs(((MotionSensor) owner).lastValueZ - az);
                                // A delta above 0.5 switches to MOVING, one between 0.2 and 0.5
                                // switches STILL or SETTLING to FIDGET, and anything smaller
                                // counts as a quiet reading.
                                if (deltaSum > 0.5f) {
                                    ((MotionSensor) owner).state = MotionPhase.MOVING;
                                    ((MotionSensor) owner).readingCount = 0;
                                } else if (deltaSum > 0.2f) {
                                    if (((MotionSensor) owner).state == MotionPhase.STILL ||
                                            ((MotionSensor) owner).state == MotionPhase.SETTLING) {
                                        ((MotionSensor) owner).state = MotionPhase.FIDGET;
                                        ((MotionSensor) owner).readingCount = 0;
                                    }
                                } else {
                                    ((MotionSensor) owner).readingCount++;
                                    // Ten quiet readings in a row turn SETTLING into STILL, since
                                    // any larger delta resets the count to zero.
                                    if (((MotionSensor) owner).readingCount >= 10 &&
                                            ((MotionSensor) owner).state == MotionPhase.SETTLING) {
                                        ((MotionSensor) owner).state = MotionPhase.STILL;
                                    }
                                }
                                ((MotionSensor) owner).lastValueX = ax;
                                ((MotionSensor) owner).lastValueY = ay;
                                ((MotionSensor) owner).lastValueZ = az;
                            }
                        }
                    }
                }
            }
            break;

            case 2: {
                // Track swings of the accelerometer, orientation and gyroscope magnitudes
                int sensorTypeVal = event.sensor.getType();
                SensorSnapshot collector = (SensorSnapshot) owner;
                switch (sensorTypeVal) {
                    case 1: {
                        // Accelerometer
                        if (event.values != null && event.values.length >= 3) {
                            float ax = event.values[0];
                            float ay = event.values[1];
                            float az = event.values[2];
                            // Using the vector magnitude makes the check independent of device
                            // orientation.
                            double magnitude = Math.sqrt(ax * ax + ay * ay + az * az);
                            collector.lastAccuracyY = magnitude;
                            // While sensorReady is true the handler follows a rising peak in
                            // lastAccuracyX, and a drop of more than 1.0 below that peak records
                            // the drop and switches to tracking the trough.
                            if (collector.sensorReady) {
                                if (magnitude >= collector.lastAccuracyX) {
                                    collector.lastAccuracyX = magnitude;
                                } else if (Math.abs(magnitude - collector.lastAccuracyX) > 1.0) {
                                    collector.sensorReady = false;
                                    try {
                                        // Put failures are swallowed, so a failed record still
                                        // leaves the phase switched.
                                        collector.data.put(TaskUtils.nativeDecode((byte[]) new byte[0]),
                                                Math.abs(collector.lastAccuracyY - collector.lastAccuracyX));
                                    } catch (JSONException je) {
                                    }
                                }
                            }
                            // This also runs in the same call just after a switch, so with a peak
                            // of 12.0 and a magnitude of 10.5 the drop of 1.5 is recorded and the
                            // trough starts at 10.5.
                            if (!collector.sensorReady) {
                                if (collector.lastAccuracyY <= collector.lastAccuracyX) {
                                    collector.lastAccuracyX = collector.lastAccuracyY;
                                } else if (Math.abs(collector.lastAccuracyY - collector.lastAccuracyX) > 1.0) {
                                    collector.sensorReady = true;
                                }
                            }
                        }
                    }
                    break;

                    case 3: {
                        // Orientation sensor
                        if (event.values != null && event.values.length >= 3) {
                            float xRot = event.values[0];
                            float yRot = event.values[1];
                            float zRot = event.values[2];
                            double combined = Math.sqrt(xRot * xRot + yRot * yRot + zRot * zRot);
                            collector.lastPitch = combined;
                            // Unlike the accelerometer branch, the peak update and the drop check
                            // are separate, so the check can only pass when the new value is more
                            // than 0.5 below the stored peak.
                            if (collector.hasReading) {
                                if (combined >= collector.lastRoll) {
                                    collector.lastRoll = combined;
                                }
                                if (Math.abs(combined - collector.lastRoll) > 0.5) {
                                    collector.hasReading = false;
                                    try {
                                        collector.data.put(TaskUtils.nativeDecode((byte[]) new byte[0]),
                                                Math.abs(collector.lastPitch - collector.lastRoll));
                                    } catch (JSONException je) {
                                    }
                                }
                            }
                            // While falling, the trough follows lower values, and a rise of more
                            // than 0.5 above it switches back to following peaks.
                            if (!collector.hasReading) {
                                if (collector.lastPitch <= collector.lastRoll) {
                                    collector.lastRoll = collector.lastPitch;
                                }
                                if (Math.abs(collector.lastPitch - collector.lastRoll) > 0.5) {
                                    collector.hasReading = true;
                                }
                            }
                        }
                    }
                    break;

                    case 4: {
                        // Gyroscope sensor
                        if (event.values != null && event.values.length >= 3) {
                            // Gyroscope readings are converted from radians to degrees per second,
                            // so the 10.0 threshold below is in degrees per second.
                            float xRot = (float) Math.toDegrees(event.values[0]);
                            float yRot = (float) Math.toDegrees(event.values[1]);
                            float zRot = (float) Math.toDegrees(event.values[2]);
                            double degree = Math.sqrt(xRot * xRot + yRot * yRot + zRot * zRot);
                            collector.lastY = degree;
                            // The gyroscope branch uses the same peak and trough switching as the
                            // accelerometer, with a threshold of 10.0 instead of 1.0.
                            if (collector.sensorsEnabled) {
                                if (collector.lastY >= collector.lastX) {
                                    collector.lastX = collector.lastY;
                                } else if (Math.abs(collector.lastY - collector.lastX) > 10.0) {
                                    collector.sensorsEnabled = false;
                                    try {
                                        collector.data.put(TaskUtils.nativeDecode((byte[]) new byte[0]),
                                                Math.abs(collector.lastY - collector.lastX));
                                    } catch (JSONException je) {
                                    }
                                }
                            }
                            if (!collector.sensorsEnabled) {
                                if (collector.lastY <= collector.lastX) {
                                    collector.lastX = collector.lastY;
                                } else if (Math.abs(collector.lastY - collector.lastX) > 10.0) {
                                    collector.sensorsEnabled = true;
                                }
                            }
                        }
                    }
                    break;

                    case 18: {
                        // Step detector
                        if (event.values != null && event.values.length >= 1) {
                            float steps = event.values[0];
                            try {
                                // The step value is written as it comes, with no peak or trough
                                // tracking.
                                collector.data.put(TaskUtils.nativeDecode((byte[]) new byte[0]), steps);
                            } catch (JSONException je) {
                            }
                        }
                    }
                    break;

                    default:
                        break;
                }
            }
            break;

            case 3: {
                // Sensor emulation detector: accelerometer and gyroscope
                int detectedType = event.sensor.getType();
                // The SensorProbe fields used here are static, so every instance of this listener
                // shares them.
                switch (detectedType) {
                    // A stored first reading of all zeros means none has been taken yet, so an
                    // event whose values are all zero is treated as the first one again.
                    case 1: {
                        // Accelerometer: compare the first reading with the later ones
                        if (SensorProbe.sampleValue0 == 0.0f &&
                                SensorProbe.sampleValue1 == 0.0f &&
                                SensorProbe.sampleValue2 == 0.0f) {
                            SensorProbe.sampleValue0 = Math.abs(event.values[0]);
                            SensorProbe.sampleValue1 = Math.abs(event.values[1]);
                            SensorProbe.sampleValue2 = Math.abs(event.values[2]);
                        } else {
                            SensorProbe.sampleValue3 = Math.abs(event.values[0]);
                            SensorProbe.sampleValue4 = Math.abs(event.values[1]);
                            SensorProbe.sampleValue5 = Math.abs(event.values[2]);

                            // Absolute values are compared exactly, so only readings that are
                            // identical on all three axes count as a repeat.
                            if (SensorProbe.sampleValue0 == SensorProbe.sampleValue3 &&
                                    SensorProbe.sampleValue1 == SensorProbe.sampleValue4 &&
                                    SensorProbe.sampleValue2 == SensorProbe.sampleValue5) {
                                // The check comes before the increment, so repeats seen with
                                // counts 0 to 3 only increment, and the fifth identical
                                // comparison, at count 4, unregisters the listeners.
                                if (SensorProbe.sensorCount > 3) {
                                    SensorManager sm = ((SensorProbe) owner).sensorManager;
                                    if (sm != null) {
                                        try {
                                            // Errors from unregistering are swallowed, so a
                                            // failure here does not stop event delivery.
                                            sm.unregisterListener(((SensorProbe) owner).accelerometerListener);
                                            sm.unregisterListener(((SensorProbe) owner).lightListener);
                                        } catch (Throwable t) {
                                        }
                                    }
                                }
                                SensorProbe.sensorCount++;
                            } else {
                                // A differing reading sets the static flag and stops both
                                // listeners at once.
                                SensorProbe.receiverRegistered = true;
                                SensorManager sm = ((SensorProbe) owner).sensorManager;
                                if (sm != null) {
                                    try {
                                        sm.unregisterListener(((SensorProbe) owner).accelerometerListener);
                                        sm.unregisterListener(((SensorProbe) owner).lightListener);
                                    } catch (Throwable t) {
                                    }
                                }
                            }
                        }
                    }
                    break;

                    case 4: {
                        // Gyroscope: store sample values
                        SensorProbe.probed = true;
                        SensorProbe.sampleValue6 = event.values[0];
                        SensorProbe.sampleValue7 = event.values[1];
                        SensorProbe.sampleValue8 = event.values[2];
                    }
                    break;

                    default:
                        break;
                }
            }
            break;

            default: {
                // Raw sensor data buffer: the first buffer of the event's sensor type gets the sample
                if (event.values != null && event.values.length >= 3) {
                    int sensorId = event.sensor.getType();
                    // Here the owner is read as a list of buffers, each tied to a sensor whose
                    // type is compared with the event's sensor.
                    ArrayList<SensorBuffer> buffers = (ArrayList<SensorBuffer>) owner;
                    Iterator<SensorBuffer> it = buffers.iterator();
                    while (it.hasNext()) {
                        SensorBuffer sb = it.next();
                        // Buffers without a sensor are skipped, and an event whose type matches no
                        // buffer is dropped.
                        if (sb.sensor != null && sb.sensor.getType() == sensorId) {
                            SensorSample sample = new SensorSample(
                                    event.timestamp, event.values[0], event.values[1], event.values[2]);
                            sb.samples.add(sample);
                            // Only the first matching buffer receives the sample, even when
                            // several buffers share a sensor type.
                            break;
                        }
                    }
                }
            }
            break;
        }
    }
}
