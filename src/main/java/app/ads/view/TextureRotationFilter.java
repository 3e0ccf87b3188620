/*
 * A GL filter whose int kind picks its behaviour. Kind 0 swaps in a fragment shader that samples
 * with the vertical coordinate flipped. Kind 2 also frees its texture on destroy. Every other kind
 * uses the parent's shader and teardown. setRotation fills the inherited texCoordBuffers with four
 * texture-coordinate sets for one rotation, and refreshBeauty only raises a flag for another
 * reader.
 */
package app.ads.view;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import filter.GlFilter;

public final class TextureRotationFilter extends GlFilter {
    public final int kind;
    /** The live source the beauty filter reports to (app.callback2.LiveSource); set and cleared by it. */
    public Object sourceListener;
    /**
     * Set by refreshBeauty: the beauty levels (agora.common.SyncTimeHolder.state) are to be read again. The
     * beauty draw that would read them is not in the tree.
     */
    public boolean beautyDirty;

    public TextureRotationFilter(int kind) {
        this.kind = kind;
    }

    public void refreshBeauty() {
        beautyDirty = true;
    }

    @Override // filter.GlFilter
    public String getFragmentShader() {
        switch (this.kind) {
            case 0:
                // Samples at (x, 1 - y), so a fragment at t = 0.2 reads the texel at t = 0.8,
                // mirroring the image top to bottom.
                return "precision mediump float;\nuniform sampler2D inputImageTexture0;\nvarying vec2 textureCoordinate;\nvoid main(){\n   vec2 uv = textureCoordinate;\n   gl_FragColor = texture2D(inputImageTexture0, vec2(uv.x, 1.0 - uv.y));\n}\n";
            default:
                return super.getFragmentShader();
        }
    }

    @Override // filter.GlFilter
    public void destroy() {
        switch (this.kind) {
            case 2:
                super.destroy();
                // A textureId of 0 means no texture is held; setting it back to 0 after deletion
                // stops a second destroy from deleting the same id again.
                int textureId = this.textureId;
                if (textureId != 0) {
                    GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
                    this.textureId = 0;
                }
                return;
            default:
                super.destroy();
                return;
        }
    }

    /**
     * Four corner values are chosen from rotation (0, 1 and 2 have their own branches; any other
     * value takes the last one), then arranged into four orderings, each a quarter turn of the one
     * before. For rotation 0 the values are f=1, f2=0, f3=0 and f4=1, so buffer 0 holds
     * (1,0),(0,0),(1,1),(0,1) and buffer 1 holds (0,0),(0,1),(1,0),(1,1).
     */
    public void setRotation(int rotation) {
        int i2 = 0;
        this.texCoordBuffers = new FloatBuffer[4];
        float f = 0.0f;
        float f2 = 1.0f;
        float f3;
        float f4;
        if (rotation == 0) {
            f3 = 0.0f;
            f4 = 1.0f;
            f2 = 0.0f;
            f = 1.0f;
        } else if (rotation == 1) {
            f4 = 0.0f;
            f3 = 1.0f;
        } else if (rotation == 2) {
            f3 = 0.0f;
            f4 = 0.0f;
            f = 1.0f;
        } else {
            f3 = 1.0f;
            f4 = 1.0f;
            f2 = 0.0f;
        }
        float[] fArr = {f, f2, f3, f2, f, f4, f3, f4};
        // Each buffer holds 8 floats, 4 vertices times (s, t), which fills the 32 bytes allocated;
        // position(0) after put rewinds it so readers start at the first float.
        this.texCoordBuffers[0] = androidx.media3.common.util.a_2.t(ByteBuffer.allocateDirect(32));
        ((Buffer) this.texCoordBuffers[0].put(fArr)).position(0);
        float[] fArr2 = {f2, f3, f2, f, f4, f3, f4, f};
        this.texCoordBuffers[1] = androidx.media3.common.util.a_2.t(ByteBuffer.allocateDirect(32));
        ((Buffer) this.texCoordBuffers[1].put(fArr2)).position(0);
        float[] fArr3 = {f3, f4, f, f4, f3, f2, f, f2};
        this.texCoordBuffers[2] = androidx.media3.common.util.a_2.t(ByteBuffer.allocateDirect(32));
        ((Buffer) this.texCoordBuffers[2].put(fArr3)).position(0);
        float[] fArr4 = {f4, f, f4, f3, f2, f, f2, f3};
        this.texCoordBuffers[3] = androidx.media3.common.util.a_2.t(ByteBuffer.allocateDirect(32));
        ((Buffer) this.texCoordBuffers[3].put(fArr4)).position(0);
        for (; i2 < 4; i2++) {
        }
    }
}
