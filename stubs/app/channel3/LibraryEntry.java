// Stand-in for the China Unicom one-tap sign-in SDK's entry singleton (not served): its context,
// request sequence numbers and the token cache in the "cuAuthCacheName" preferences.
package app.channel3;

import android.content.Context;

import java.util.concurrent.atomic.AtomicLong;

public final class LibraryEntry {
    private static final LibraryEntry INSTANCE = new LibraryEntry();
    private static final AtomicLong SEQ = new AtomicLong();

    public Object context;

    public static LibraryEntry getInstance() {
        return INSTANCE;
    }

    public static String nextSeq() {
        return String.valueOf(SEQ.incrementAndGet());
    }

    public static String keySuffix(int operation) {
        return String.valueOf(operation);
    }

    public static String cacheKeyFor(int operation) {
        return "accessCode" + keySuffix(operation);
    }

    public static void saveCache(Context context, int operation, String response) {
        if (context != null) {
            context.getSharedPreferences("cuAuthCacheName", 0).edit()
                    .putString(cacheKeyFor(operation) + "cuPreGetTokencheckOk", response).commit();
        }
    }
}
