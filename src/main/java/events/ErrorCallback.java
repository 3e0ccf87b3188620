/*
 * Callback that takes one Exception through onError and returns nothing.
 */
package events;

public interface ErrorCallback {
    void onError(Exception exc);
}
