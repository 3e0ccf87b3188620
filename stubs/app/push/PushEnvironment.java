package app.push;

/**
 * Stands in for the Xiaomi push SDK's environment switch (kept under the app's package): mode 3 is the sandbox.
 * sandboxHost is the setting that names the sandbox register host (the code gave a fixed address); a run points it
 * at this machine.
 */
public final class PushEnvironment {
    public static int mode = 1;
    public static String sandboxHost = "http://10.38.162.35:9085";

    private PushEnvironment() {}
}
