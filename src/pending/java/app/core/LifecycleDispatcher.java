package app.core;

import app.lifecycle.LifecycleListener;
import app.util.HashUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Listeners are held weakly, so one that is collected stops receiving callbacks without being
 * removed.
 */
public final class LifecycleDispatcher implements ReplyCallback {
    public final Set listeners = Collections.newSetFromMap(new WeakHashMap<>());

    @Override
    public final void onStart() {
        // Iterates the result of HashUtil.snapshot instead of the live weak set.
        for (LifecycleListener listener : (ArrayList<LifecycleListener>) HashUtil.snapshot(this.listeners)) {
            listener.onStart();
        }
    }

    @Override
    public final void onStop() {
        for (LifecycleListener listener : (ArrayList<LifecycleListener>) HashUtil.snapshot(this.listeners)) {
            listener.onStop();
        }
    }

    @Override
    public final void onDestroy() {
        for (LifecycleListener listener : (ArrayList<LifecycleListener>) HashUtil.snapshot(this.listeners)) {
            listener.onDestroy();
        }
    }
}
