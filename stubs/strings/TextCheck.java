package strings;

/**
 * Stands in for the device-security SDK's string helper (not served): only isEmpty is called.
 */
public final class TextCheck {
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
