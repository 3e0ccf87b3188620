package app.crop;

import app.options.MediaOptions;

/** Crops the camera frame to the options' sizes. */
public final class CropHelper {
    public final MediaOptions options;

    public CropHelper(MediaOptions options) {
        this.options = options;
    }
}
