package app.push;

/**
 * Stands in for the Xiaomi push SDK's environment switch (kept under the app's package): mode 3 is the sandbox.
 * sandboxHost is the setting that names the sandbox register host (the code gave a fixed address), registerHost the
 * one of the "China" region (the code gave a fixed host); a run points them at this machine. connectHost ("host:port")
 * names the push server the service's connection goes to; the code names none, so by default the service connects
 * to none.
 */
public final class PushEnvironment {
    public static int mode = 1;
    public static String sandboxHost = "http://10.38.162.35:9085";
    public static String registerHost = "https://cn.register.xmpush.xiaomi.com";
    public static String connectHost;

    private PushEnvironment() {}
}
