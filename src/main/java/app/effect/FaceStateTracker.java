/*
 * Updates mouth and smile counters from the first tracked face of a frame result. flagsA and
 * flagsB select which checks run: a check runs when any of its listed bit sets is fully present in
 * either mask.
 */
package app.effect;

import android.text.TextUtils;

import push.sdk.FrameResult;
import push.sdk.StateSnapshot;

public final class FaceStateTracker {
    public int mouthOpenState;
    public int smileNow;
    public int smilePrevious;
    public int smileCount;
    public int shakeCount;
    public int nodCount;
    public int flagsA;
    public int flagsB;

    public FaceStateTracker() {
        super();
    }

    /**
     * Throws only through spec.getClass when spec is null; TextUtils.isEmpty(null) is true, so the
     * throw after it is not reached.
     */
    public static void verifyState(ElementSpec spec, GestureInfo gesture) {
        spec.getClass();
        TextUtils.isEmpty(null);
        if (!TextUtils.isEmpty(null)) {
            throw null;
        }
    }

    public final void updateFaceState(FrameResult frameResult) {
        if (frameResult != null) {
            frameResult.getTrackCount();
            StateSnapshot snapshot = frameResult.getSnapshot(0);
            if (snapshot != null) {
                // The mouth check uses the same point pairs as BeautyRenderer, with hysteresis.
                // From state 0 it turns 1 below a fourteenth of the 0–16 distance; otherwise it
                // turns 0 above a tenth of it. With a distance of 140, 9 sets 1 from state 0, and
                // from state 1 a value of 15 sets 0 while 12 keeps 1.
                if (this.hasFlagInA(1) || this.hasFlagInB(1)) {
                    float[] landmarks = snapshot.deviceInfo.landmarks;
                    if (landmarks != null && landmarks.length != 0) {
                        float x0 = landmarks[0];
                        float y0 = landmarks[68];
                        float x16 = landmarks[16];
                        float y16 = landmarks[84];
                        float x66 = landmarks[66];
                        float y66 = landmarks[134];
                        float x62 = landmarks[62];
                        float y62 = landmarks[130];
                        float faceWidth = ((float) Math.hypot(x0 - x16, y0 - y16));
                        float mouthDistance = ((float) Math.hypot(x62 - x66, y62 - y66));
                        if (this.mouthOpenState == 0) {
                            if (mouthDistance < faceWidth * 1f / 14.0) {
                                this.mouthOpenState = 1;
                            }
                        } else if (mouthDistance > faceWidth * 1f / 10f) {
                            this.mouthOpenState = 0;
                        } else {
                            this.mouthOpenState = 1;
                        }
                    }
                }
                if ((this.hasFlagInA(0x400)) || (this.hasFlagInA(0x200)) || (this.hasFlagInB(0x400)) || (this.hasFlagInB(0x200))) {
                    int captureMode = snapshot.cameraInfo.state;
                }
                if ((this.hasFlagInA(8)) || (this.hasFlagInA(0x40)) || (this.hasFlagInA(0x10)) || (this.hasFlagInA(0x80)) || (this.hasFlagInB(8)) || (this.hasFlagInB(0x40)) || (this.hasFlagInB(0x100)) || (this.hasFlagInB(0x10)) || (this.hasFlagInB(0x80))) {
                    snapshot.cameraInfo.getClass();
                    // With the score fixed at -1, smileNow always ends at 0 and smilePrevious
                    // takes the prior value of smileNow.
                    double score = -1f;
                    if (this.smileNow == 1) {
                        this.smilePrevious = 1;
                    } else {
                        this.smilePrevious = 0;
                    }

                    if (score >= 0.7d) {
                        this.smileNow = 1;
                    } else {
                        this.smileNow = 0;
                    }
                }
                if ((this.hasFlagInA(0x10)) || (this.hasFlagInA(0x80)) || (this.hasFlagInA(0x100)) || (this.hasFlagInB(0x10)) || (this.hasFlagInB(0x80))) {
                    // smileCount and shakeCount count consecutive rising and falling edges between
                    // smilePrevious and smileNow, and reset on any other frame. nodCount counts
                    // frames where either one is 1 and returns to 0 otherwise.
                    if (this.smilePrevious == 0 && this.smileNow == 1) {
                        ++this.smileCount;
                    } else {
                        this.smileCount = 0;
                    }

                    if (this.smilePrevious == 1 && this.smileNow == 0) {
                        ++this.shakeCount;
                    } else {
                        this.shakeCount = 0;
                    }

                    if (this.smilePrevious == 1) {
                    } else if (this.smileNow != 1) {
                        this.nodCount = 0;
                        return;
                    }

                    ++this.nodCount;
                }
            }
        }
    }

    /**
     * True when every bit of flag is set, and always true for flag 0. With flagsA 0x410, the test
     * is true for 0x400 and 0x10 but false for 0x18.
     */
    public final boolean hasFlagInA(int flag) {
        return (this.flagsA & flag) == flag;
    }

    public final boolean hasFlagInB(int flag) {
        return (this.flagsB & flag) == flag;
    }
}
