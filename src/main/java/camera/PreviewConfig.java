/*
 * Mutable bag of preview settings: the id and surface are fixed at construction, width, height and
 * format start from constructor values, and the other fields start at their declared or default
 * values.
 */
package camera;

import android.view.Surface;

public final class PreviewConfig {

    public final int id;
    public int orientation, width, height, format, rotation, maxWidth, maxHeight, bitrate, minFps, maxFps, frameRate, stride, padding, timeout;
    public final Surface surface;
    public boolean mirrored = false, flipped = false, locked = false, enabled = false, ready = false;
    public int quality = 5;

    public PreviewConfig(int id, int width, int height, int format, Surface surface){
        this.id = id;
        this.width = width;
        this.height = height;
        this.format = format;
        this.surface = surface;
    }
}
