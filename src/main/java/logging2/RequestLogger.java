package logging2;

import logging.LogFactory;

/**
 * Holds logWithLevel of the first-commit logging2/RequestLogger.kt (src/pending, which needs the preload
 * scheduler) until it comes in: with dispatching off, the loader completes at once.
 */
public final class RequestLogger {
    public static void logWithLevel(LogFactory.BusinessLog loader, String logLevel) {
        loader.upload();
    }
}
