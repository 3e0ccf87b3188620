/*
 * Two execution modes, ONCE and WORKER; any code that branches on this type must handle both.
 */
package app.webview2;

public enum ExecutionMode {
    ONCE,
    WORKER;
}
