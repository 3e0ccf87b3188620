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
}
