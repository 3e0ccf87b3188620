/*
 * Sets up or clears the remote video view for one uid on an AgoraEngineWrapper, chosen by mode.
 * Mode 0 detaches the uid's view by passing a null canvas. Any other mode chooses a render path.
 * It uses a SurfaceView when there is no frame notifier and texture views are off, and a
 * TextureView when texture views are on. Otherwise it builds a SurfaceTextureRenderer, once per
 * uid, tracked in renderedUids. Render mode 1 in each VideoCanvas is the SDK's hidden mode, which
 * scales to fill and crops.
 */
package app.agoraengine;

import agora.common.EngineLogger;

import app.callback2.MMLiveEngine;
import app.callback2.SeiListener;
import app.push.OaidManager;

import engine.EngineEventSender;

import solbevik.SurfaceTextureRenderer;

import unnamed.StringUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.TextureView;

import androidx.media3.common.util.a_2;

import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.video.VideoCanvas;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

public final class RemoteVideoSetupTask implements Runnable {
    public final int mode;
    public final AgoraEngineWrapper engine;
    public final int uid;

    public RemoteVideoSetupTask(final AgoraEngineWrapper agoraEngineWrapper, final int uid, final int mode) {
        this.mode = mode;
        this.engine = agoraEngineWrapper;
        this.uid = uid;
    }

    @Override
    public final void run() {
        final int uid = this.uid;
        final AgoraEngineWrapper agoraEngineWrapper = this.engine;
        switch (this.mode) {
            default : {
                agoraEngineWrapper.logger.info((Object)"old handleVideoRenderStart");
                final EngineLogger logger = agoraEngineWrapper.logger;
                // SurfaceView path: only when nothing consumes frames and texture views are off.
                if (agoraEngineWrapper.frameNotifier == null && !agoraEngineWrapper.mediaOptions.useTextureView) {
                    final Context context = agoraEngineWrapper.getViewContext();
                    final SurfaceView view = new SurfaceView(context);
                    if (agoraEngineWrapper.rtcEngine != null) {
                        // The uid is recorded in setupUids only when an engine exists to receive
                        // the canvas.
                        agoraEngineWrapper.setupUids.add(uid);
                        agoraEngineWrapper.rtcEngine.setupRemoteVideo(new VideoCanvas(view, 1, uid));
                    }
                    // The texture listener is told about the channel even when no engine exists.
                    if (agoraEngineWrapper.textureListener != null) {
                        logger.info((Object)"onVideoChannelAdded", agoraEngineWrapper.mediaOptions.useTextureView, (Object)("mVideoTextureListener:" + agoraEngineWrapper.frameNotifier));
                        agoraEngineWrapper.textureListener.onChannelAdded(uid);
                    }
                    return;
                }
                if (agoraEngineWrapper.mediaOptions.useTextureView) {
                    logger.info((Object)"useTextureView", (Object)("width:" + agoraEngineWrapper.width + ",height:" + agoraEngineWrapper.height));
                    final Context context = agoraEngineWrapper.getViewContext();
                    final TextureView textureView = new TextureView(context);
                    if (agoraEngineWrapper.rtcEngine != null) {
                        agoraEngineWrapper.rtcEngine.setupRemoteVideo(new VideoCanvas(textureView, 1, uid));
                    }
                    // Only with an SEI listener is the view stored in textureViews by uid; without
                    // one, the view goes only to the engine.
                    if (agoraEngineWrapper.seiListener != null) {
                        final Integer value = Integer.valueOf(uid);
                        agoraEngineWrapper.textureViews.put(value, textureView);
                        logger.info((Object)"onVideoChannelAdded use textureView");
                        final SeiListener seiListener = agoraEngineWrapper.seiListener;
                        final long channelId = value;
                        final MMLiveEngine liveEngine = seiListener.engine;
                        if (liveEngine.errorListener != null) {
                            MMLiveEngine.log("onVideoChannelAdded TextureViewOut");
                            final EngineEventSender sender = liveEngine.errorListener;
                            String.valueOf(channelId);
                            return;
                        }
                    }
                }
                else if (!agoraEngineWrapper.renderedUids.containsKey(uid)) {
                    agoraEngineWrapper.renderedUids.put(uid, uid);
                    if (agoraEngineWrapper.frameNotifier != null) {
                        // The first-frame task carries the wrapper and the uid to the frame
                        // notifier.
                        final OaidManager firstFrameTask = new OaidManager();
                        firstFrameTask.payload = agoraEngineWrapper;
                        firstFrameTask.value = uid;
                        agoraEngineWrapper.frameNotifier.notifyFirstFrame(uid, firstFrameTask);
                    }
                    final long surfaceId = uid;
                    final int width = agoraEngineWrapper.width;
                    final int height = agoraEngineWrapper.height;
                    final SurfaceTextureRenderer renderer = new SurfaceTextureRenderer();
                    renderer.surfaceTexture = null;
                    renderer.textureId = 0;
                    renderer.rotation = 0;
                    renderer.mirror = 0;
                    renderer.ready = false;
                    renderer.enabled = true;
                    // Texture coordinates for the four rotations.
                    renderer.buffers = new FloatBuffer[4];
                    (renderer.buffers[0] = a_2.t(ByteBuffer.allocateDirect(32))).put(new float[] { 0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f }).position(0);
                    (renderer.buffers[1] = a_2.t(ByteBuffer.allocateDirect(32))).put(new float[] { 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f }).position(0);
                    (renderer.buffers[2] = a_2.t(ByteBuffer.allocateDirect(32))).put(new float[] { 1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f }).position(0);
                    (renderer.buffers[3] = a_2.t(ByteBuffer.allocateDirect(32))).put(new float[] { 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f }).position(0);
                    renderer.enabled = true;
                    renderer.frameIntervalMs = 10000L;
                    renderer.frameCallback = null;
                    renderer.handler = new Handler(Looper.getMainLooper());
                    renderer.setSize(width, height);
                    renderer.sink = agoraEngineWrapper.sink;
                    // surfaceId is the uid widened to long.
                    renderer.surfaceId = surfaceId;
                    return;
                }
                return;
            }
            case 0 : {
                final EngineLogger logger = agoraEngineWrapper.logger;
                logger.info((Object)"clear_view setupRemoteVideo", (Object)StringUtils.concat(uid, new StringBuilder(), ",view is null"));
                final RtcEngine rtcEngine = agoraEngineWrapper.rtcEngine;
                if (rtcEngine != null) {
                    // A canvas with a null view unbinds this uid's remote video; this is skipped
                    // when the engine is gone.
                    rtcEngine.setupRemoteVideo(new VideoCanvas(null, 1, uid));
                }
            }
        }
    }
}
