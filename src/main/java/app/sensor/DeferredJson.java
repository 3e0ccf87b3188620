/*
 * Caches the one-time outcome of a JsonResultSlot: the first awaitResult caller, holding lock,
 * waits on the slot's latch and stores either the JSON or an error message, and every later call
 * returns or rethrows that stored outcome through currentResult. The volatile fields let the
 * unlocked check skip the lock once done is set.
 */
package app.sensor;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import app.util2.TaskUtils;
import lombok.SneakyThrows;

public final class DeferredJson {
    public final JsonResultSlot slot;
    public final Object lock = new Object();
    public volatile boolean done;
    public volatile JSONObject value;
    public volatile String error;

    public DeferredJson(JsonResultSlot slot) {
        this.slot = slot;
    }

    // Waits once for the slot's result; the outcome (value or error) is cached for later calls.
    @SneakyThrows
    public final JSONObject awaitResult() {
        if (done) {
            return currentResult();
        }

        synchronized (lock) {
            if (done) {
                return currentResult();
            }

            try {
                // Waits at most 900 ms; a timeout, a null json or an interrupt each mark the
                // outcome done with an error, so no later call waits again.
                boolean ok = slot.ready.await(900L, TimeUnit.MILLISECONDS);
                if (!ok) {
                    error = TaskUtils.nativeDecode(new byte[]{});
                    done = true;
                    throw new Exception(error);
                }
                final JSONObject result = slot.json;
                if (result == null) {
                    error = TaskUtils.nativeDecode(new byte[]{});
                    done = true;
                    throw new Exception(error);
                }
                value = result;
                done = true;
                return result;
            } catch (InterruptedException ignored) {
                // Restores the interrupt flag that the await cleared before failing.
                Thread.currentThread().interrupt();
                error = TaskUtils.nativeDecode(new byte[]{});
                done = true;
                throw new Exception(error);
            }
        }
    }

    public final JSONObject currentResult() throws Exception {
        if (error != null) {
            throw new Exception(error);
        }
        if (value == null) {
            throw new Exception(TaskUtils.nativeDecode(new byte[]{}));
        }
        return value;
    }
}
