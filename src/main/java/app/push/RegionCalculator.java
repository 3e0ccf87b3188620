package app.push;

import android.graphics.Rect;

import app.options.MediaOptions;

/** The crop region of the camera frame for a region-crop capture: the capture size centred on the preview size. */
public final class RegionCalculator {
    public Rect region;
    public MediaOptions parameters;

    public void update(MediaOptions options) {
        int left = Math.max(0, (options.previewWidth - options.captureWidth) / 2);
        int top = Math.max(0, (options.previewHeight - options.captureHeight) / 2);
        region.set(left, top, left + Math.min(options.captureWidth, options.previewWidth),
                top + Math.min(options.captureHeight, options.previewHeight));
    }
}
