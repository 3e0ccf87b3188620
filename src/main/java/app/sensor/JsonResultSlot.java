/*
 * Holds one JSON value and a one-count latch signalling its readiness.
 */
package app.sensor;

import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public final class JsonResultSlot {
    public final CountDownLatch ready = new CountDownLatch(1);
    public volatile JSONObject json;
}
