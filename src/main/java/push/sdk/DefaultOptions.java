/*
 * Holds one shared EngineState, created once at class load with enabled set to false, for use as a
 * default.
 */
package push.sdk;

import java.util.ArrayList;

import app.core.EngineState;

public abstract class DefaultOptions {
    public static final EngineState DEFAULT;

    static {
        EngineState engineState = new EngineState();
        engineState.enabled = false;
        new ArrayList(2);
        DEFAULT = engineState;
    }
}
