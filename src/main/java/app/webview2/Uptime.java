/*
 * Measures wall-clock milliseconds since class load; assigning a new startTime moves that
 * baseline.
 */
package app.webview2;

public abstract class Uptime {
    public static final int zeroValue = 0;
    public static long startTime = System.currentTimeMillis();

    public static long elapsedMillis() {
        return System.currentTimeMillis() - startTime;
    }
}
