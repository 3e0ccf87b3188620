package app.tracking;

/** Stands in for the Xiaomi push SDK's client-event helper that the push dispatcher holds (kept under the app's package): only its presence is checked. */
public final class FragmentVisibilityTracker {
}
