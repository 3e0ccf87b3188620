package app.push;

/** Stands in for the Xiaomi push SDK's log entry (kept under the app's package). */
public class LoggerEntry {
}
