/*
 * Forwards Glide lifecycle events to every listener in a weakly keyed set.
 */
package app.core;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleDispatcher implements LifecycleListener {
    /**
     * Backed by a WeakHashMap, so the set does not keep a listener alive; collected listeners stop
     * receiving events.
     */
    public final Set listeners = Collections.newSetFromMap(new WeakHashMap<>());

    @Override
    public final void onStart() {
        // Iterates the result of Util.getSnapshot instead of the live weak set.
        for (LifecycleListener listener : (ArrayList<LifecycleListener>) Util.getSnapshot(this.listeners)) {
            listener.onStart();
        }
    }

    @Override
    public final void onStop() {
        // Iterating a copy lets a listener add or remove listeners during its callback without
        // disturbing the loop.
        for (LifecycleListener listener : (ArrayList<LifecycleListener>) Util.getSnapshot(this.listeners)) {
            listener.onStop();
        }
    }

    @Override
    public final void onDestroy() {
        for (LifecycleListener listener : (ArrayList<LifecycleListener>) Util.getSnapshot(this.listeners)) {
            listener.onDestroy();
        }
    }
}
