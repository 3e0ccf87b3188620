/*
 * Captures one rendered frame as a bitmap whenever the static flag is set. drawFrame points the
 * parent's drawing at an offscreen framebuffer, reads the pixels back, and reorders the colour
 * channels into an ARGB_8888 Bitmap. It then hands the bitmap and image path to the request's
 * pusher pipeline and notifies its session and engine. allocateBuffers builds that framebuffer at
 * width by cullListener, either lazily or on a size change, and must run on the thread that owns
 * the GL context.
 */
package app.capture;

import agora.common.ConfigRequest;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.os.Bundle;
import android.os.Message;
import android.view.Surface;

import app.callback.ResultListener2;

import be.CaptureRequest;

import nativelib.NativeBuffer;

import app.task.MultiTaskRunnable;

import hl.AppConfig;
import hl.Callback2;

import app.audio4.MediaEngine;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;

import app.playback.PlayerApi;

import app.agora.BasePusherPipeline;

import tt.AdListenerEntry;

import app.session.MediaPipeline;

import zl.MediaOptions;

import render.gl.Child;

public final class ScreenshotRenderer extends AdListenerEntry implements MediaEngine,
        ResultListener2 {

    /**
     * Shared by all instances and cleared after every drawFrame pass that sees it set, including
     * passes skipped for a zero size, so one request yields at most one capture.
     */
    public static boolean captureRequested = false;

    /**
     * Each array holds one GL object name and stays null until allocateBuffers runs.
     */
    public int[] framebufferIds;
    public int[] textureIds;
    public int[] renderbufferIds;

    /**
     * Supplies the renderer, pusher and image path; drawFrame casts these to ScreenshotRenderer
     * and BasePusherPipeline.
     */
    public CaptureRequest request;

    @Override
    public void drawFrame() {
        if (captureRequested) {
            l1:
            {
                if (this.framebufferIds == null) {
                    // A zero dimension breaks out of the labelled block with no allocation or
                    // capture, falling through to clear the flag.
                    if (this.width == 0 || this.cullListener == 0) {
                        break l1;
                    }
                    this.allocateBuffers();
                }

                // Binding the offscreen framebuffer (GL_FRAMEBUFFER) first makes super.drawFrame
                // render into the texture instead of the screen.
                GLES20.glBindFramebuffer(36160, this.framebufferIds[0]);
                super.drawFrame();

                // One int per pixel, for example 720 by 1280 gives 921600 ints.
                int n = this.width * this.cullListener;
                int[] array = new int[n];

                IntBuffer buffer = IntBuffer.wrap(array);
                buffer.position(0);
                // Reading GL_RGBA unsigned bytes into ints yields 0xAABBGGRR on a little-endian
                // device.
                GLES20.glReadPixels(0, 0, this.width, this.cullListener, 6408, 5121, buffer);

                // Restores the default framebuffer so later drawing reaches the screen again.
                GLES20.glBindFramebuffer(36160, 0);

                // Swap the red and blue channels of each pixel read back from GL.
                for (int i = 0; i < n; i++) {
                    // For example 0xFF3366CC keeps 0xFF006600, moves 0x33 down and 0xCC up, giving
                    // 0xFFCC6633, the ARGB order Bitmap expects.
                    array[i] = ((array[i] & 0xFF00FF00) | ((0xFF0000 & array[i]) >> 16) | (((array[i] & 0xFF) << 16) & 0xFF0000));
                }

                Bitmap bm = Bitmap.createBitmap(array, width, cullListener, Bitmap.Config.ARGB_8888);

                CaptureRequest req = request;
                ScreenshotRenderer entry = (ScreenshotRenderer) req.renderer;
                BasePusherPipeline ppl = (BasePusherPipeline)req.pusher;

                // The bitmap is stored on the pipeline before the message is sent, so the handler
                // can read it when message 8225 arrives.
                ppl.screenshot = bm;
                final Message message = ppl.handler.obtainMessage();
                message.what = 8225;
                final Bundle data = new Bundle();
                data.putString("RecordDesc", "截图成功");
                data.putString("imagePath", (String)req.imagePath);
                message.setData(data);
                ppl.handler.sendMessage(message);

                // Exceptions from the session or engine calls are swallowed, so the capture
                // message above has already been sent either way.
                try {
                    MediaPipeline ses = ppl.pipeline;
                    if (ses != null) {
                        ses.sendAudioData(ppl.sessionKey, entry);
                        AppConfig bridge = ppl.pipeline.engine;
                        String outputPath = bridge.config.url;
                        if (bridge != null) {
                            bridge.execute(new MultiTaskRunnable(3, bridge, outputPath, entry), outputPath);
                        }
                    }
                } catch (Exception ex) {
                    // Failures while notifying the pipeline are ignored.
                }
            }

            captureRequested = false;
        }
    }

    @Override
    public void onOutputSizeChanged() {
        // Rebuilds every GL object at the current size so the readback in drawFrame matches the
        // new dimensions.
        allocateBuffers();
    }

    /**
     * Deletes any earlier objects first so resizing does not leak GL names, and leaves the new
     * framebuffer bound on return.
     */
    public void allocateBuffers() {
        if (framebufferIds != null) {
            GLES20.glDeleteFramebuffers(1, framebufferIds, 0);
            framebufferIds = null;
        }
        if (textureIds != null) {
            GLES20.glDeleteTextures(1, textureIds, 0);
            textureIds = null;
        }
        if (renderbufferIds != null) {
            GLES20.glDeleteRenderbuffers(1, renderbufferIds, 0);
            renderbufferIds = null;
        }

        framebufferIds = new int[1];
        textureIds = new int[1];
        renderbufferIds = new int[1];

        GLES20.glGenFramebuffers(1, framebufferIds, 0);
        GLES20.glGenRenderbuffers(1, renderbufferIds, 0);
        GLES20.glGenTextures(1, textureIds, 0);

        GLES20.glBindFramebuffer(36160, framebufferIds[0]);

        GLES20.glActiveTexture(33984);
        GLES20.glBindTexture(3553, textureIds[0]);
        // Allocates an empty GL_RGBA texture as the colour target, using clamp-to-edge wrapping
        // and linear filtering.
        GLES20.glTexImage2D(3553, 0, 6408, width, cullListener, 0, 6408, 5121, null);
        GLES20.glTexParameteri(3553, 10242, 33071);
        GLES20.glTexParameteri(3553, 10243, 33071);
        GLES20.glTexParameteri(3553, 10240, 9729);
        GLES20.glTexParameteri(3553, 10241, 9729);

        GLES20.glFramebufferTexture2D(36160, 36064, 3553, textureIds[0], 0);

        GLES20.glBindRenderbuffer(36161, renderbufferIds[0]);
        // Adds a 16-bit depth buffer (GL_DEPTH_COMPONENT16) so depth testing works while drawing
        // offscreen.
        GLES20.glRenderbufferStorage(36161, 33189, width, cullListener);

        GLES20.glFramebufferRenderbuffer(36160, 36096, 36161, renderbufferIds[0]);

        final int checkFramebufferStatus;
        // Any status other than GL_FRAMEBUFFER_COMPLETE aborts with the status and the pending GL
        // error.
        if ((checkFramebufferStatus = GLES20.glCheckFramebufferStatus(36160)) != 36053) {
            throw new RuntimeException(this + ": Failed to set up render buffer with status " + checkFramebufferStatus + " and error " + GLES20.glGetError());
        }
    }

    @Override
    public void onResult(final int id, final Child child, final boolean b) {
            // Takes the child's id and size, then refreshes; the buffers are rebuilt only through
            // onOutputSizeChanged or the lazy path in drawFrame.
            this.id = id;
            (this).setWidth(child.width);
            (this).setHeight(child.height);
            (this).refresh();
    }

    /**
     * The MediaEngine and recording methods from here on do nothing or return defaults; only the
     * capture path above has behaviour.
     */
    @Override
    public void setSourceConfig(MediaOptions sdkStreamConfig) {

    }

    @Override
    public void setPreviewSize(int width, int height) {

    }

    @Override
    public void setOutputPath(String outputPath) {

    }

    @Override
    public void flush() {
        throw null;
    }

    @Override
    public void stop() {

    }

    @Override
    public void stopRecord() {

    }

    @Override
    public boolean isRecording() {
        // Always reports not recording, since this renderer never encodes.
        return false;
    }

    @Override
    public void pauseRecord() {

    }

    @Override
    public void resumeRecord() {

    }

    @Override
    public void pushFrame(ByteBuffer data) {

    }

    @Override
    public void setListener(PlayerApi listener) {

    }

    @Override
    public void setOutputConfig(MediaOptions extCaptureSize) {

    }

    @Override
    public int getState() {
        return 0;
    }

    @Override
    public void setOption(int key, String value) {

    }

    @Override
    public void setDimensions(int width, int height, int angle) {

    }

    @Override
    public void setCodecConfig(ConfigRequest asyncResumeTask) {

    }

    @Override
    public void prepare() {

    }

    @Override
    public void setFrameCallback(NativeBuffer cb) {

    }

    @Override
    public SDKMediaLiveAudioEffectPreset getFilter() {
        return null;
    }

    @Override
    public int getFrameCount() {
        return 0;
    }

    @Override
    public void setInputConfig(Callback2 listener, MediaOptions configOptions) {

    }

    @Override
    public void start() {

    }

    @Override
    public void release() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public Surface getSurface() {
        // No surface is provided, so callers receive null.
        return null;
    }
}
