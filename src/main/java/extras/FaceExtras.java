package extras;

/** Extra per-face detection values that may replace a track's features, confidences and angles. */
public class FaceExtras {
    public int state;
    public int[] indices;
    public float[] features;
    public float[] confidences;
    public float[] angles;
    public float[] params;
    public float[] extraParams;
    public float[] frameIndex;
    public float[] landmarks68;
    public float[] landmarks96;
    public double[] skinThresholds;
}
