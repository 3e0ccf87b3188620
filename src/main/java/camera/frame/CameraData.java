/*
 * Mutable holder for one preview frame: the pixel buffer, the colour and preview sizes, and the
 * camera rotation. The sizes start at zero until a producer fills them in.
 */
package camera.frame;

import java.nio.ByteBuffer;

public final class CameraData {
    public ByteBuffer buffer;
    public int colorWidth = 0;
    public int colorHeight = 0;
    public int cameraRotation;
    public int previewWidth = 0;
    public int previewHeight = 0;

    @Override
    public String toString() {
        // The text starts with ", " straight after the brace. Frame mode, depth size and mirror
        // are printed as fixed 0 and false, and the buffer and cameraRotation are never printed.
        StringBuilder builder = new StringBuilder("CameraData{");
        builder.append(", mColorWidth=").append(this.colorWidth);
        builder.append(", mColorHeight=").append(this.colorHeight);
        builder.append(", mColorFrameMode=").append(0);
        builder.append(", mDepthWidth=").append(0);
        builder.append(", mDepthHeight=").append(0);
        builder.append(", mPreviewWidth=").append(this.previewWidth);
        builder.append(", mPreviewHeight=").append(this.previewHeight);
        builder.append(", mMirror=").append(false);
        builder.append("}");
        return builder.toString();
    }
}
