/*
 * The three named monitoring providers.
 */
package app.monitor;

public enum MonitoringProvider {
    CRASHLYTICS,
    PERFORMANCE,
    MATT_SAYS_HI
}
