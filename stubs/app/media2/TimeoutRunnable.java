// Stand-in for the China Unicom one-tap sign-in SDK's request timeout (not served): the stand-in
// request answers at once, so the timeout has nothing left to end.
package app.media2;

import be.CaptureRequest;

public final class TimeoutRunnable implements Runnable {
    public TimeoutRunnable(CaptureRequest request, int operation, int code) {
    }

    @Override
    public void run() {
    }
}
