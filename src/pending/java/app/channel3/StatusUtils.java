package app.channel3;

public abstract class StatusUtils {
    public static boolean enabled = true;
    public static String defaultValue = new String(ForceMobileLogger.decode(""));

    public static boolean isValidStatus(int i2) {
        return 5 == i2 || 3 == i2 || 4 == i2 || 2 == i2;
    }
}
