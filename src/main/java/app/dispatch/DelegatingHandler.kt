/*
 * Serves Flutter channel calls for a sensors plugin and a log-upload API. onMethodCall ignores
 * kind and maps five method names to the SensorPlugin's accelerometer, user-accelerometer,
 * gyroscope, magnetometer and barometer stream handlers. Each branch stores the new sampling
 * period and re-registers any active listener so the change applies at once. onMessage handles
 * only kind 2: it unpacks a five-element argument list, calls uploadLogWithTopL1Key on the LogApi
 * target and replies with either a one-element list holding null or the wrapped error.
 */
package app.dispatch

import app.core2.LogApi
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import sensors.SensorPlugin
import util.FileReader2

/**
 * Implements many callback interfaces at once: [kind] selects the behaviour and [target] is the object it works on.
 * This built part holds kind 2, the SdkMulogHostApi uploadLogWithTopL1Key handler, and the sensors plugin's
 * sampling-period method calls (target: the SensorPlugin); the other roles wait in src/pending/java under this name.
 */
class DelegatingHandler(@JvmField val target: Any?, @JvmField val kind: Int) :
    MethodChannel.MethodCallHandler,
    BasicMessageChannel.MessageHandler<Any?>
{
    /**
     * Every sensor branch casts target to SensorPlugin, so a handler built around another target
     * throws ClassCastException on these method names. Names outside the five get notImplemented.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when(call.method) {
            "setAccelerationSamplingPeriod" -> {
                (target as SensorPlugin).let { plugin ->
                    plugin.accelerometerStreamHandler.let {
                        // The argument must be an Int. Anything else, including null, throws here
                        // before the period is stored or a reply is sent.
                        val period = call.arguments as Int
                        it.samplingPeriod = period
                        val listener = it.sensorEventListener
                        // A null listener means no stream is registered, so only the stored period
                        // changes and the sensor manager is not touched.
                        if (listener != null) {
                            it.sensorManager.apply {
                                // The new period is applied by removing the listener and adding it
                                // again with the stored period. Removing it first keeps it from
                                // being registered twice.
                                unregisterListener(listener)
                                registerListener(it.sensorEventListener, it.sensor, it.samplingPeriod)
                            }
                        }
                    }
                }
                result.success(null)
            }
            "setUserAccelerometerSamplingPeriod" -> {
                (target as SensorPlugin).let { plugin ->
                    plugin.userAccelStreamHandler.let {
                        // Same steps as the acceleration branch, applied to the user-accelerometer
                        // handler.
                        val period = call.arguments as Int
                        it.samplingPeriod = period
                        val listener = it.sensorEventListener
                        if (listener != null) {
                            it.sensorManager.apply {
                                unregisterListener(listener)
                                registerListener(it.sensorEventListener, it.sensor, it.samplingPeriod)
                            }
                        }
                    }
                }
                result.success(null)
            }
            "setGyroscopeSamplingPeriod" -> {
                (target as SensorPlugin).let { plugin ->
                    plugin.gyroscopeStreamHandler.let {
                        val period = call.arguments as Int
                        it.samplingPeriod = period
                        val listener = it.sensorEventListener
                        if (listener != null) {
                            it.sensorManager.apply {
                                unregisterListener(listener)
                                registerListener(it.sensorEventListener, it.sensor, it.samplingPeriod)
                            }
                        }
                    }
                }
                result.success(null)
            }
            "setMagnetometerSamplingPeriod" -> {
                (target as SensorPlugin).let { plugin ->
                    plugin.magnetometerStreamHandler.let {
                        val period = call.arguments as Int
                        it.samplingPeriod = period
                        val listener = it.sensorEventListener
                        if (listener != null) {
                            it.sensorManager.apply {
                                unregisterListener(listener)
                                registerListener(it.sensorEventListener, it.sensor, it.samplingPeriod)
                            }
                        }
                    }
                }
                result.success(null)
            }
            "setBarometerSamplingPeriod" -> {
                (target as SensorPlugin).let { plugin ->
                    plugin.barometerStreamHandler.let {
                        val period = call.arguments as Int
                        it.samplingPeriod = period
                        val listener = it.sensorEventListener
                        if (listener != null) {
                            it.sensorManager.apply {
                                unregisterListener(listener)
                                registerListener(it.sensorEventListener, it.sensor, it.samplingPeriod)
                            }
                        }
                    }
                }
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }

    /**
     * Only kind 2 is handled here. The message must be a list with at least five entries, or the
     * indexing and casts below throw before any reply is sent.
     */
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (kind) {
            2 -> {
                (target as LogApi).let {
                    val args = message as List<*>
                    val first = args[0] as String
                    val second = args[1] as String
                    // Index 2 may be null and index 3 may be a null map. Indexes 0, 1 and 4 must
                    // be non-null strings.
                    val third = args[2] as String?
                    val extras = args[3] as Map<String, String?>?
                    val last = args[4] as String
                    // runCatching turns any failure of the upload call into
                    // FileReader2.wrapError's result, so a reply is sent either way. Failures in
                    // the casts above are not caught.
                    reply.reply(runCatching {
                        // The argument order differs from the list order: index 3 (extras) is
                        // passed third and index 2 fourth. For example, the list [a, b, c, m, d]
                        // calls uploadLogWithTopL1Key(a, b, m, c, d).
                        it.uploadLogWithTopL1Key(first, second, extras, third, last)
                        listOf(null)
                    }.getOrElse { e ->
                        FileReader2.wrapError(e)
                    })
                }
            }
        }
    }
}
