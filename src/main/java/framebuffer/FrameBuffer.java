package framebuffer;

import android.opengl.GLES20;

/**
 * An offscreen render target: one framebuffer object with one RGBA colour texture.
 * {@link #setup} leaves the new framebuffer bound so the caller can check its status.
 */
public class FrameBuffer {
    public int[] framebuffers;
    public int[] textures;
    /** The depth renderbuffer of {@link #allocateWithDepth}, or null. */
    public int[] depthBuffers;
    /** Readers still holding this buffer's texture; the render graph counts them under {@link #lock}. */
    public int refCount;
    public final Object lock = new Object();

    public void setup(int width, int height) {
        create();
        allocate(width, height);
    }

    /** Makes the framebuffer and texture names (no storage yet), dropping any earlier ones. */
    public void create() {
        release();
        framebuffers = new int[1];
        textures = new int[1];
        GLES20.glGenFramebuffers(1, framebuffers, 0);
        GLES20.glGenTextures(1, textures, 0);
    }

    /** Gives the texture storage at this size, attached as colour to the framebuffer, left bound. */
    public void allocate(int width, int height) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textures[0], 0);
    }

    /** As {@link #allocate}, plus a 16-bit depth renderbuffer. */
    public void allocateWithDepth(int width, int height) {
        allocate(width, height);
        int[] depth = depthBuffers = new int[1];
        GLES20.glGenRenderbuffers(1, depth, 0);
        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, depth[0]);
        GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, width, height);
        GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT, GLES20.GL_RENDERBUFFER, depth[0]);
    }

    /** Hands the buffer back to the shared pool, which reuses it while pooling is on. */
    public void recycle() {
        FrameBufferPool.instance.recycle(this);
    }

    /** Deletes the GL objects; the arrays become null, which callers read as "not set up". */
    public void release() {
        if (textures != null) {
            GLES20.glDeleteTextures(textures.length, textures, 0);
            textures = null;
        }
        if (framebuffers != null) {
            GLES20.glDeleteFramebuffers(framebuffers.length, framebuffers, 0);
            framebuffers = null;
        }
        if (depthBuffers != null) {
            GLES20.glDeleteRenderbuffers(depthBuffers.length, depthBuffers, 0);
            depthBuffers = null;
        }
    }
}
