package app.tracker;

/**
 * The tracker's fragment page listener, kept in FragmentTracker.listeners; nothing in the tree
 * reports fragment pages to it.
 */
public final class FragmentCallbackListener {
}
