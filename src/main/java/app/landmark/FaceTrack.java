package app.landmark;

/** One face's point sets as the beauty warp reads them. */
public class FaceTrack {
    public float[] landmarks;
    public float[] videoData;
    public float[] bodyWarp;
    public float[] extras;
    public float[] extraPoints;
    public float[] confidences;
    public float[] masks;
}
