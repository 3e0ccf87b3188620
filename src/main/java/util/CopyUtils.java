package util;

import tracking.FaceTrack;

/** Deep copies of the detection arrays that frame results hand between threads. */
public final class CopyUtils {
    /** The shared segment processor, released once by the effect scene that used it last. */
    public static com.momocv.videoprocessor.VideoProcessor processor;

    private CopyUtils() {}

    public static float[] copyFloats(float[] src) {
        return src == null ? null : src.clone();
    }

    /** Copies each row into a new array of at least {@code cols} columns. */
    public static float[][] copyRows(float[][] src, int cols) {
        if (src == null) return null;
        float[][] out = new float[src.length][];
        for (int i = 0; i < src.length; i++) {
            if (src[i] == null) continue;
            out[i] = new float[Math.max(cols, src[i].length)];
            System.arraycopy(src[i], 0, out[i], 0, src[i].length);
        }
        return out;
    }

    public static float[][] copyMatrix(float[][] src) {
        if (src == null) return null;
        float[][] out = new float[src.length][];
        for (int i = 0; i < src.length; i++) out[i] = copyFloats(src[i]);
        return out;
    }

    public static FaceTrack copyTrack(FaceTrack src) {
        if (src == null) return null;
        FaceTrack t = new FaceTrack();
        t.box = copyFloats(src.box);
        t.landmarks = copyFloats(src.landmarks);
        t.landmarks2D = copyFloats(src.landmarks2D);
        t.scores = copyFloats(src.scores);
        t.extras = copyFloats(src.extras);
        t.features = copyFloats(src.features);
        t.confidences = copyFloats(src.confidences);
        t.angles = copyFloats(src.angles);
        t.previousAngles = copyFloats(src.previousAngles);
        t.mask = src.mask == null ? null : src.mask.clone();
        return t;
    }
}
