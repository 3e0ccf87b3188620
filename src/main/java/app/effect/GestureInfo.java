/*
 * Carries gesture values for applyGesture and verifyState, plus a FaceStateTracker.
 */
package app.effect;

import android.graphics.PointF;

public final class GestureInfo {
    public float scaleFactor;
    public float rotationAngle;
    public PointF centerPoint;
    public float pivotDistance;
    public FaceStateTracker faceState;
}
