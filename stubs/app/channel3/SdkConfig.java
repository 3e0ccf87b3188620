// Stand-in for the China Unicom one-tap sign-in SDK's settings (not served). The carrier issues the
// signed auth key; none is here, so getAuthKey is empty and every token request answers not signed in.
package app.channel3;

public final class SdkConfig {
    public static String appKey;
    public static String defaultCode = "";
    public static String firstCode = "";
    public static String secondCode = "";
    public static String thirdCode = "";
    public static int timeout;

    private SdkConfig() {
    }

    public static void load() {
    }

    public static String getAuthKey() {
        return "";
    }
}
