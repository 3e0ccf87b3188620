package app.pipeline;

import android.graphics.Rect;

import app.crop.CropHelper;

/** The camera capture of an input pipeline without region crop: a crop helper and a frame-rate cap. */
public final class CameraViewHolder extends GameResourceHolder {
    public int maxFps;
    public Object cameraHandle;
    public Rect cropRect;
    public boolean flipped;
    public CropHelper cropHelper;
}
