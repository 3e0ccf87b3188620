package app.fragment;

import java.util.concurrent.CopyOnWriteArraySet;

/** The fragment page listeners the tracker registers (one per tracker instance). */
public final class FragmentTracker {
    public static final CopyOnWriteArraySet<Object> listeners = new CopyOnWriteArraySet<>();
}
