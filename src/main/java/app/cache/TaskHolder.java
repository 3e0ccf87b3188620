package app.cache;

/** Marker for the app's holder objects. */
public interface TaskHolder {
}
