// Stand-in for the face-verification SDK's native statistics hook (reports step ids to its security core).
// The core is not here: reports go nowhere.
package stat;

public final class StatHelper {
    public static Object report(int id, Object arg) {
        return null;
    }
}
