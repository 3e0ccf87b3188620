package app.auth;

/** Receives the one-click login token (the carrier SDK's result arrives as main-thread msg 426). */
public interface Closeable2 {
}
