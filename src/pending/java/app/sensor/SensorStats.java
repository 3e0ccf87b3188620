/*
 * Samples up to four motion sensors for a fixed window and turns the samples into a JSON object of
 * statistics, handed back through a one-shot result slot. collectSensors looks up the sensors and
 * starts one HandlerThread. It registers a single listener for every available sensor on that
 * thread's looper, then posts a SensorTask to run 800 ms later with the buffers, start time,
 * delegate and thread. buildSensorJson writes per-sensor figures through putSensorStats, and
 * addDifferences then reads them back to compare two sensor pairs. Each error path in
 * collectSensors reports through deliverResult, which fills the slot, clears pendingResult if it
 * still holds that slot and releases waiters.
 */
package app.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import androidx.media3.common.util.a_2;

import talvetra.com.mklibrary.core.jsbridge.SensorBridgeListener;

import app.dispatch.DelegatingHandler;
import app.text.StringHelpers;
import app.util2.TaskUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Samples the motion sensors for a short period and summarizes the samples as JSON statistics:
 * <ul>
 *   <li>Per-sensor sample counts and availability</li>
 *   <li>Per-sensor magnitude mean + population variance</li>
 *   <li>Per-axis mean + variance + min + max</li>
 *   <li>Per-sensor distinct sample count and zero-sample count</li>
 *   <li>Per-sensor first/last timestamp, total duration, sample rate</li>
 *   <li>Per-sensor sampling interval mean + stddev</li>
 *   <li>Pairwise comparisons between two sensors</li>
 * </ul>
 */
public abstract class SensorStats {

  public static final String LOG_TAG = TaskUtils.nativeDecode(new byte[]{});
  /**
   * Holds the slot of the request awaiting a result; deliverResult clears it only while it still
   * points at the slot being delivered, so a different slot stored there is left in place.
   */
  public static final AtomicReference<JsonResultSlot> pendingResult = new AtomicReference<>();
  /**
   * Shared across calls and passed to appendCounter when the sampling thread's name is built.
   */
  public static final AtomicInteger sequenceCounter = new AtomicInteger();

  // -----------------------------------------------------------------------
  // Entry point
  // -----------------------------------------------------------------------
  public static void collectSensors(final Context context, final DelegatingHandler delegate) {
    // A null context ends the call at once with an error result, so the caller is still released
    // rather than left waiting.
    if (context == null) {
      deliverResult(delegate, errorJson(TaskUtils.nativeDecode(new byte[]{})));
      return;
    }

    // Wall-clock start, taken before any sensor is looked up, and later handed to SensorTask.
    final long startTime = System.currentTimeMillis();

    final SensorManager sensorManager = (SensorManager) context.getSystemService(TaskUtils.nativeDecode(new byte[]{}));
    if (sensorManager == null) {
      deliverResult(delegate, errorJson(TaskUtils.nativeDecode(new byte[]{})));
      return;
    }

    // Capacity four matches the four buffers below; a buffer is added even when its sensor is null
    // so the result can report that sensor as unavailable.
    final ArrayList<SensorBuffer> buffers = new ArrayList<>(4);

    // 1: Accelerometer
    buffers.add(new SensorBuffer(TaskUtils.nativeDecode(new byte[]{}), sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)));

    // 2: Gyroscope
    buffers.add(new SensorBuffer(TaskUtils.nativeDecode(new byte[]{}), sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE)));

    // 3: Uncalibrated accelerometer (API 26+)
    final Sensor linearAccel = (Build.VERSION.SDK_INT >= 26)
        ? sensorManager.getDefaultSensor(35) : null;
    // Below API 26 the sensor stays null, so on those devices this buffer only reports
    // unavailability.
    buffers.add(new SensorBuffer(TaskUtils.nativeDecode(new byte[]{}), linearAccel));

    // 4: Uncalibrated gyroscope
    buffers.add(new SensorBuffer(TaskUtils.nativeDecode(new byte[]{}), sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE_UNCALIBRATED)));

    // The loop only finds the first buffer with a sensor: that branch registers every available
    // sensor itself and returns, so at most one thread and one listener are created per call.
    for (SensorBuffer buffer : buffers) {
      if (buffer.sensor != null) {
        final String threadName = StringHelpers.appendCounter(
            sequenceCounter,
            new StringBuilder().append(TaskUtils.nativeDecode(new byte[]{})));
        final HandlerThread sensorThread = new HandlerThread(threadName);
        sensorThread.start();
        // One-element holder lets the outer catch reach the listener created inside the try and
        // unregister it; it stays null until the listener exists.
        SensorEventListener[] listenerHolder = {null};
        try {
          final Looper looper = sensorThread.getLooper();
          final Handler handler = new Handler(looper);
          final SensorBridgeListener listener = new SensorBridgeListener(buffers, 4);
          listenerHolder[0] = listener;

          // Tracks whether any registration succeeded, so the failure path unregisters only when
          // something was registered.
          boolean registered = false;
          try {
            for (SensorBuffer e : buffers) {
              if (e.sensor != null) {
                // Passing the handler makes sensor callbacks run on the sampling thread's looper
                // instead of the caller's thread.
                sensorManager.registerListener(listener, e.sensor,
                    SensorManager.SENSOR_DELAY_FASTEST, handler);
                registered = true;
              }
            }
          } catch (Throwable t) {
            // Must unregister any listeners that were registered before the failure
            if (registered) {
              try { sensorManager.unregisterListener(listener); } catch (Throwable ignored) {}
            }
            listenerHolder[0] = null;
            deliverResult(delegate, errorJson(TaskUtils.nativeDecode(new byte[]{}) + t));
            // The thread is ended here because no task will be posted to finish it.
            try { sensorThread.quitSafely(); } catch (Throwable ignored) {}
            return;
          }

          // The task finishes the sampling; the thread stays alive until then
          final SensorTask task = new SensorTask(
              sensorManager, listener, startTime, buffers, 800L, delegate, sensorThread);
          // The delay matches the 800 ms passed to the task; returning here leaves delivery of the
          // result to the task.
          handler.postDelayed(task, 800L);
          return;

        } catch (Throwable t) {
          try {
            SensorEventListener lHolder = listenerHolder[0];
            if (lHolder != null) {
              try { sensorManager.unregisterListener(lHolder); } catch (Throwable ignored) {}
            }
            deliverResult(delegate, errorJson(TaskUtils.nativeDecode(new byte[]{}) + t));
          } finally {
            try { sensorThread.quitSafely(); } catch (Throwable ignored) {}
          }
          return;
        }
      }
    }

    // Reached only when all four buffers have a null sensor, so no thread was started.
    deliverResult(delegate, errorJson(TaskUtils.nativeDecode(new byte[]{})));
  }

  // -----------------------------------------------------------------------
  // JSON building
  // -----------------------------------------------------------------------

  /**
   * Build the result JSON with the per-sensor statistics and two pairwise sensor comparisons.
   */
  public static JSONObject buildSensorJson(ArrayList<SensorBuffer> buffers, long startTime, long endTime) {
    // Per-sensor keys are the buffer name plus a suffix, so buffer names must differ or a later
    // buffer overwrites an earlier one's figures.
    final JSONObject json = new JSONObject();
    try {
      json.put(TaskUtils.nativeDecode(new byte[]{}), endTime);
      json.put(TaskUtils.nativeDecode(new byte[]{}), startTime);

      for (SensorBuffer buffer : buffers) {
        json.put(buffer.name + TaskUtils.nativeDecode(new byte[]{}), buffer.sensor != null);
        putSensorStats(json, buffer);
      }

      // Must follow the per-sensor loop because addDifferences reads the counts and figures that
      // putSensorStats has just written.
      addDifferences(TaskUtils.nativeDecode(new byte[]{}), TaskUtils.nativeDecode(new byte[]{}), json);
      addDifferences(TaskUtils.nativeDecode(new byte[]{}), TaskUtils.nativeDecode(new byte[]{}), json);

    } catch (Throwable t) {
      // On failure the partial object is kept: fields already written stay and an error entry with
      // the throwable's text is added.
      Log.e(LOG_TAG, TaskUtils.nativeDecode(new byte[]{}), t);
      try {
        json.put(TaskUtils.nativeDecode(new byte[]{}), TaskUtils.nativeDecode(new byte[]{}) + t);
      } catch (Throwable inner) {
        // ignore
      }
    }
    return json;
  }

  /**
   * Compares two sensors whose statistics are already in json, identified by their name prefixes.
   * Output keys are built only from key2, so two calls sharing key2 would overwrite each other.
   */
  public static void addDifferences(String key1, String key2, JSONObject json) {
    try {
      final int count1 = json.optInt(key1 + TaskUtils.nativeDecode(new byte[]{}), 0);
      final int count2 = json.optInt(key2 + TaskUtils.nativeDecode(new byte[]{}), 0);
      // optInt falls back to 0 for a missing count, so a sensor that was absent, never sampled or
      // never written is treated like an empty one and only the false flag is written.
      if (count1 != 0 && count2 != 0) {
        json.put(TaskUtils.nativeDecode(new byte[]{}) + key2 + TaskUtils.nativeDecode(new byte[]{}), true);

        final double ax = json.optDouble(key1 + TaskUtils.nativeDecode(new byte[]{}), 0);
        final double bx = json.optDouble(key2 + TaskUtils.nativeDecode(new byte[]{}), 0);
        final double ay = json.optDouble(key1 + TaskUtils.nativeDecode(new byte[]{}), 0);
        final double by = json.optDouble(key2 + TaskUtils.nativeDecode(new byte[]{}), 0);
        final double az = json.optDouble(key1 + TaskUtils.nativeDecode(new byte[]{}), 0);
        final double bz = json.optDouble(key2 + TaskUtils.nativeDecode(new byte[]{}), 0);

        // Each difference is an absolute value, so swapping key1 and key2 does not change it;
        // figures 1.2 and 0.9 give 0.3 either way.
        json.put(TaskUtils.nativeDecode(new byte[]{}) + key2 + TaskUtils.nativeDecode(new byte[]{}),
            Math.abs(bx - ax));
        json.put(TaskUtils.nativeDecode(new byte[]{}) + key2 + TaskUtils.nativeDecode(new byte[]{}),
            Math.abs(by - ay));
        // Counts of 100 and 96 store 4.
        json.put(TaskUtils.nativeDecode(new byte[]{}) + key2 + TaskUtils.nativeDecode(new byte[]{}),
            Math.abs(count2 - count1));
        // Ratio of key2's figure to key1's, e.g. 1.0 over 2.0 gives 0.5; when key1's figure is
        // zero or negative, -1 is stored instead, which also avoids dividing by zero.
        json.put(TaskUtils.nativeDecode(new byte[]{}) + key2 + TaskUtils.nativeDecode(new byte[]{}),
            az > 0 ? bz / az : -1);
      } else {
        json.put(TaskUtils.nativeDecode(new byte[]{}) + key2 + TaskUtils.nativeDecode(new byte[]{}), false);
      }
    } catch (Throwable t) {
      // ignore
    }
  }

  /**
   * Compute and put all per-sensor statistics.
   */
  public static void putSensorStats(JSONObject json, SensorBuffer buffer) throws JSONException {
    final ArrayList<SensorSample> list = buffer.samples;
    final int size = list.size();
    final String name = buffer.name;

    json.put(name + TaskUtils.nativeDecode(new byte[]{}), size);
    // With no samples every key the full path would write is still written as zero, so consumers
    // see the same set of keys for empty sensors.
    if (size == 0) {
      json.put(a_2.r(name)
              .append(TaskUtils.nativeDecode(new byte[]{}))
              .toString(),
          0D);
      json.put(name + TaskUtils.nativeDecode(new byte[]{}), 0D);
      json.put(name + TaskUtils.nativeDecode(new byte[]{}), 0D);
      // Per-axis stats: 0 when no data
      for (String axis : new String[]{TaskUtils.nativeDecode(new byte[]{}), TaskUtils.nativeDecode(new byte[]{}), TaskUtils.nativeDecode(new byte[]{})}) {
        json.put(a_2.r(name).append(TaskUtils.nativeDecode(new byte[]{})).append(axis).append(TaskUtils.nativeDecode(new byte[]{}))
                .toString(), 0D);
        json.put(name + TaskUtils.nativeDecode(new byte[]{}) + axis + TaskUtils.nativeDecode(new byte[]{}), 0D);
        json.put(name + TaskUtils.nativeDecode(new byte[]{}) + axis + TaskUtils.nativeDecode(new byte[]{}), 0D);
        json.put(name + TaskUtils.nativeDecode(new byte[]{}) + axis + TaskUtils.nativeDecode(new byte[]{}), 0D);
      }
      json.put(a_2.r(name).append(TaskUtils.nativeDecode(new byte[]{}))
              .toString(), 0);
      json.put(name + TaskUtils.nativeDecode(new byte[]{}), 0);
      json.put(name + TaskUtils.nativeDecode(new byte[]{}), 0);
      json.put(name + TaskUtils.nativeDecode(new byte[]{}), 0);
      json.put(name + TaskUtils.nativeDecode(new byte[]{}), 0D);
      json.put(name + TaskUtils.nativeDecode(new byte[]{}), 0D);
      json.put(name + TaskUtils.nativeDecode(new byte[]{}), 0D);
      return;
    }

    // --- Magnitude mean and population variance ---
    double mag_mean;
    {
      double mag_m2 = 0;
      // Two passes: the mean first, then squared deviations from it. Samples (3,4,0) and (0,0,5)
      // give magnitudes 5 and 5, mean 5 and variance 0.
      double[] mags = new double[size];
      double mag_sum = 0;
      for (int i = 0; i < size; i++) {
        SensorSample s = list.get(i);
        // Each component is widened to double before squaring so the products keep double
        // precision.
        final double mag = Math.sqrt((double) s.x * s.x + (double) s.y * s.y + (double) s.z * s.z);
        mags[i] = mag;
        mag_sum += mag;
      }
      mag_mean = mag_sum / size;
      for (double mag : mags) {
        final double d = mag - mag_mean;
        mag_m2 += d * d;
      }
      json.put(a_2.r(name)
              .append(TaskUtils.nativeDecode(new byte[]{}))
              .toString(),
          mag_mean);
      // Population variance divides by size, not size - 1, so a single sample yields 0.
      json.put(name + TaskUtils.nativeDecode(new byte[]{}), mag_m2 / size);
    }

    // --- Per-axis mean, population variance, min and max ---
    double x_m = 0D, y_m = 0D, z_m = 0D;
    double x_m2 = 0D, y_m2 = 0D, z_m2 = 0D;
    // Infinite starting bounds are always replaced, since this point is reached only with at least
    // one sample.
    double x_min = Double.POSITIVE_INFINITY, x_max = Double.NEGATIVE_INFINITY;
    double y_min = Double.POSITIVE_INFINITY, y_max = Double.NEGATIVE_INFINITY;
    double z_min = Double.POSITIVE_INFINITY, z_max = Double.NEGATIVE_INFINITY;
    {
      double x_sum = 0, y_sum = 0, z_sum = 0;
      for (SensorSample s : list) {
        x_sum += s.x; y_sum += s.y; z_sum += s.z;
        if (s.x < x_min) x_min = s.x; if (s.x > x_max) x_max = s.x;
        if (s.y < y_min) y_min = s.y; if (s.y > y_max) y_max = s.y;
        if (s.z < z_min) z_min = s.z; if (s.z > z_max) z_max = s.z;
      }
      // Example: x values 1 and 3 give mean 2, variance (1 + 1) / 2 = 1, min 1 and max 3.
      x_m = x_sum / size; y_m = y_sum / size; z_m = z_sum / size;
      for (SensorSample s : list) {
        double dx = s.x - x_m, dy = s.y - y_m, dz = s.z - z_m;
        x_m2 += dx * dx; y_m2 += dy * dy; z_m2 += dz * dz;
      }
    }
    json.put(a_2.r(name)
            .append(TaskUtils.nativeDecode(new byte[]{}))
            .toString(),
        x_m);
    json.put(name + TaskUtils.nativeDecode(new byte[]{}), y_m);
    json.put(name + TaskUtils.nativeDecode(new byte[]{}), z_m);
    json.put(name + TaskUtils.nativeDecode(new byte[]{}), x_m2 / size);
    json.put(name + TaskUtils.nativeDecode(new byte[]{}), y_m2 / size);
    json.put(name + TaskUtils.nativeDecode(new byte[]{}), z_m2 / size);
    json.put(name + TaskUtils.nativeDecode(new byte[]{}), x_min);
    json.put(name + TaskUtils.nativeDecode(new byte[]{}), x_max);
    json.put(name + TaskUtils.nativeDecode(new byte[]{}), y_min);
    json.put(name + TaskUtils.nativeDecode(new byte[]{}), y_max);
    json.put(name + TaskUtils.nativeDecode(new byte[]{}), z_min);
    json.put(name + TaskUtils.nativeDecode(new byte[]{}), z_max);

    // --- Zero-sample count and distinct sample count (hashed raw float bits) ---
    {
      // Twice the sample count as capacity lets every sample be added without the set growing.
      final HashSet<Long> distinctSet = new HashSet<>(size * 2);
      int zeroRowCount = 0;
      for (SensorSample s : list) {
        // Compared with ==, so -0.0 also counts as zero here, while the raw bits below keep -0.0
        // apart from 0.0.
        if (s.x == 0f && s.y == 0f && s.z == 0f) {
          zeroRowCount++;
        }
        // Each axis's unsigned raw bits are multiplied by its own 64-bit constant and the products
        // summed with wrap-around; different samples may share a hash, so the distinct count can
        // fall below the true number but never exceed it.
        final long hash = (Float.floatToRawIntBits(s.x) & 0xFFFFFFFFL) * -7046029254386353131L +
            (Float.floatToRawIntBits(s.y) & 0xFFFFFFFFL) * -4658895280553007687L +
            (Float.floatToRawIntBits(s.z) & 0xFFFFFFFFL) * -7723592293110705685L;
        distinctSet.add(hash);
      }
      json.put(a_2.r(name)
              .append(TaskUtils.nativeDecode(new byte[]{}))
              .toString(),
          zeroRowCount);
      json.put(name + TaskUtils.nativeDecode(new byte[]{}), distinctSet.size());
    }

    // --- Timestamp range and duration ---
    {
        long min_ts = Long.MAX_VALUE, max_ts = Long.MIN_VALUE;
        for (SensorSample s : list) {
            // Uses min and max rather than the first and last sample, so the range holds even if
            // samples are out of order.
            if (s.timestamp < min_ts) min_ts = s.timestamp;
            if (s.timestamp > max_ts) max_ts = s.timestamp;
        }
        // Example: 1,000,000,000 ns to 1,800,000,000 ns gives 800.0 ms.
        final double dur_ms = (max_ts - min_ts) / 1e6; // nanoseconds to milliseconds
        json.put(a_2.r(name)
                        .append(TaskUtils.nativeDecode(new byte[]{}))
                        .toString(),
                min_ts);
        json.put(name + TaskUtils.nativeDecode(new byte[]{}), max_ts);
        json.put(name + TaskUtils.nativeDecode(new byte[]{}), dur_ms);

        // --- Sample rate & interval mean/stddev ---
        if (size >= 2) {
            // size - 1 intervals span the duration: 81 samples over 800 ms give 80 × 1000 / 800 =
            // 100 per second. Equal timestamps give duration 0 and a rate of 0 rather than a
            // division by zero.
            final double sampleRate = dur_ms > 0 ? ((size - 1) * 1000.0) / dur_ms : 0;
            json.put(a_2.r(name)
                    .append(TaskUtils.nativeDecode(new byte[]{}))
                    .toString(),
                    sampleRate);

            // Interval between consecutive samples, population stddev (/N)
            final double[] intervals = new double[size - 1];
            double iMean = 0;
            for (int i = 1; i < size; i++) {
                // Intervals follow list order, not sorted time, so an out-of-order pair yields a
                // negative interval.
                final double diff = (list.get(i).timestamp - list.get(i - 1).timestamp) / 1e6;
                intervals[i - 1] = diff;
                iMean += diff;
            }
            iMean /= intervals.length;
            double iM2 = 0;
            for (double v : intervals) {
                final double d = v - iMean;
                iM2 += d * d;
            }
            json.put(a_2.r(name)
                    .append(TaskUtils.nativeDecode(new byte[]{}))
                    .toString(),
                    iMean);
            // Population standard deviation; timestamps 0, 10 ms and 30 ms give intervals 10 and
            // 20, mean 15 and deviation 5.
            json.put(name + TaskUtils.nativeDecode(new byte[]{}), Math.sqrt(iM2 / intervals.length));
        } else {
            // A single sample has no interval, so rate, mean interval and deviation are written as
            // zero.
            json.put(a_2.r(name)
                    .append(TaskUtils.nativeDecode(new byte[]{}))
                    .toString(),
                    0D);
            json.put(a_2.r(name)
                    .append(TaskUtils.nativeDecode(new byte[]{}))
                    .toString(),
                    0D);
            json.put(name + TaskUtils.nativeDecode(new byte[]{}), 0D);
        }
    }
  }

  // -----------------------------------------------------------------------
  // Delivery: oneshot via AtomicReference CAS
  // -----------------------------------------------------------------------
  public static void deliverResult(DelegatingHandler delegate, JSONObject json) {
    try {
      // The delegate's target must be a JsonResultSlot; a null delegate or any other target
      // throws, which is caught and logged, and the slot is then never signalled.
      final JsonResultSlot slot = (JsonResultSlot) delegate.target;
      // json is stored before the countDown below, so a waiter released by it finds the result in
      // place.
      slot.json = json;
      final AtomicReference<JsonResultSlot> ref = pendingResult;
      // Retries only while pendingResult still holds this slot; once a different value is there,
      // it is left unchanged and the loop stops.
      while (!ref.compareAndSet(slot, null)) {
        if (ref.get() != slot) {
          break;
        }
      }
      // Runs whether or not the slot was cleared, so the waiter is released even when
      // pendingResult holds something else.
      slot.ready.countDown();
    } catch (Throwable t) {
      Log.e(LOG_TAG, TaskUtils.nativeDecode(new byte[]{}), t);
    }
  }

  // -----------------------------------------------------------------------
  // Error JSON
  // -----------------------------------------------------------------------
  public static JSONObject errorJson(String message) {
    final JSONObject json = new JSONObject();
    try {
      // A failed put is ignored, so the object may come back empty, but the message is still
      // logged.
      json.put(TaskUtils.nativeDecode(new byte[]{}), message);
    } catch (Throwable t) {
      // ignore
    }
    Log.e(LOG_TAG, message);
    return json;
  }

}
