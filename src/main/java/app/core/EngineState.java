package app.core;

/** The state of the CV engine options: whether the engine is enabled (push.sdk.DefaultOptions.DEFAULT: off). */
public class EngineState {
    public boolean enabled;
}
