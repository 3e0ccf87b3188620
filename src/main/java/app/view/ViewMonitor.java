package app.view;

import android.util.LruCache;

/** Cache of the view path records the tracker built, keyed by the view's hash code. */
public final class ViewMonitor {
    private static ViewMonitor instance;

    public final LruCache<Integer, Object> records = new LruCache<>(256);

    public static synchronized ViewMonitor getInstance() {
        if (instance == null) {
            instance = new ViewMonitor();
        }
        return instance;
    }
}
