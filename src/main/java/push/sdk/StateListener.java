/*
 * Receives a FrameResult through onStateChanged when tracking state changes.
 */
package push.sdk;

public interface StateListener {
    void onStateChanged(FrameResult frameresult);
}
