/*
 * Ten constants naming kinds of event, from NORMAL to TIMERSLACK_MODIFIED.
 */
package anr;

public enum AnrType {
    NORMAL,
    ANR,
    STARTUP,
    LAG,
    SIGNAL_ANR,
    SIGNAL_ANR_NATIVE_BACKTRACE,
    LAG_IDLE_HANDLER,
    LAG_TOUCH,
    PRIORITY_MODIFIED,
    TIMERSLACK_MODIFIED
}
