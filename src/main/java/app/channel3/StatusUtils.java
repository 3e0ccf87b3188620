package app.channel3;

public abstract class StatusUtils {
    public static boolean enabled = true;
    public static String defaultValue = new String(ForceMobileLogger.decode(""));
    /** The SDK code chosen at init (CarrierTokenAuth). */
    public static String activeCode;

    /** A cached token answer is reused only while caching is on, for the token operations. */
    public static boolean isCacheValid(int operation) {
        return enabled && isValidStatus(operation);
    }

    public static boolean isValidStatus(int i2) {
        return 5 == i2 || 3 == i2 || 4 == i2 || 2 == i2;
    }
}
