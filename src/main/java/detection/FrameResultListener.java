package detection;

import push.sdk.FrameResult;

/** Receives each frame's detection result (faces, segments, gestures) before the frame is drawn. */
public interface FrameResultListener {
    void onStateChanged(FrameResult state);
}
