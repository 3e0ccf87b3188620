/*
 * Logging sink with error and info channels; RetryFetcher reports the exception from each failed
 * attempt to error.
 */
package app.monitor2;

public interface Logger2 {
    void error(Throwable th);

    void info(String str);
}
