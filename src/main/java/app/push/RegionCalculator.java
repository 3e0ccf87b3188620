package app.push;

import android.graphics.Rect;

import app.options.MediaOptions;

/**
 * The crop region of the camera frame for a region-crop capture. The crop rule is not in the tree: the
 * region is the capture size (chosen).
 */
public final class RegionCalculator {
    public Rect region;
    public MediaOptions parameters;

    public void update(MediaOptions options) {
        parameters = options;
        region.set(0, 0, options.captureWidth, options.captureHeight);
    }
}
