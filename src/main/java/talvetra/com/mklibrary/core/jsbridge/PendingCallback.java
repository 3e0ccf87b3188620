/*
 * Holds a bridge handler with a callback name and value, all fixed at construction, typed as a
 * TaskCallback.
 */
package talvetra.com.mklibrary.core.jsbridge;

import loader.TaskCallback;

public final class PendingCallback implements TaskCallback {
    public final JsBridgeHandler bridge;
    public final String name;
    public final String value;

    public PendingCallback(JsBridgeHandler bridge, String str, String str2) {
        this.bridge = bridge;
        this.name = str;
        this.value = str2;
    }
}
