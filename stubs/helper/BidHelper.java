// Stand-in for the device-data SDK's native library loader (its native core can't be had here): it loads
// nothing, so Coded's native commands are not linked.
package helper;

public final class BidHelper {
    public static void loadLibrary() {}
}
