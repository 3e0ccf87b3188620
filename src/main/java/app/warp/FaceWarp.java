package app.warp;

/** One warp slot handed to the beauty processor; type picks the warp it applies. */
public class FaceWarp {
    public final int type;

    public FaceWarp(int type) {
        this.type = type;
    }
}
