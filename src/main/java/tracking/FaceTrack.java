package tracking;

/** One tracked face of a frame: its box, landmarks, scores and pose, plus an optional mask. */
public class FaceTrack {
    public float[] box;
    public float[] landmarks;
    public float[] landmarks2D;
    public float[] extraPoints;
    public float[] scores;
    public float[] extras;
    public float[] features;
    public float[] confidences;
    public float[] angles;
    public float[] previousAngles;
    public float[] contours;
    public float[] contourPoints;
    /** The face's roll angle in degrees. */
    public float items;
    public byte[] mask;
    /** The point sets the beauty warp reads besides the landmarks. */
    public float[] videoData;
    public float[] bodyWarp;
    public float[] masks;
    /** The further point sets and pose matrices the effect engine takes per face. */
    public float[] landmarks96;
    public float[] landmarks106;
    public float[] landmarks137;
    public float[] landmarks222;
    public int trackId;
    public float[] cameraMatrix;
    public float[] rotationMatrix;
    public float[] rotationVector;
    public float[] translationVector;
    public float[] projectionMatrix;
    public float[] modelViewMatrix;
}
