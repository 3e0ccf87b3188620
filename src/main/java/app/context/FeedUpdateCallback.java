package app.context;

/**
 * Declares no methods; it serves only as a type.
 */
public interface FeedUpdateCallback {
}
