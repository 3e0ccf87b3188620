package apm;

/** A page-performance monitor set on an MKWebView; its presence turns on the APM log lines. */
public interface WebMonitorCallback {
}
