/*
 * Runnable that does one of two deferred jobs, chosen by the constructor that is used. Kind 0
 * records a tracked state on a StateTracker at a given time, clears its active state, and enqueues
 * a follow-up on the host's measurement dispatcher. Kind 2 handles a first decoded remote video
 * frame for a client's RTC engine. It logs the render setup, then binds a new TextureView,
 * registers the user with a texture listener, or binds a new SurfaceView. The payload, source and
 * sequence fields hold different types for each kind, so run casts them according to kind.
 */
package app.analytics2;

import android.view.SurfaceView;
import android.view.TextureView;

import bridge.SDKMediaLiveAudioEffectPreset;
import agora.common.EngineLogger;
import agora.common.TaggedHolder;
import live.LiveEngine;
import app.callback2.RtcFrameNotifier;
import app.callback2.SeiListener;
import media.AudioProfile;
import app.agoraengine.EngineEventListener;
import app.agoraengine.RtcClient;
import rtc.SurfaceCallback;
import unnamed.StringUtils;
import engine.EngineEventSender;

import com.ss.bytertc.engine.RTCEngine;
import com.ss.bytertc.engine.VideoCanvas;
import com.ss.bytertc.engine.data.RemoteStreamKey;
import com.ss.bytertc.engine.data.StreamIndex;
import com.ss.bytertc.engine.data.VideoFrameInfo;

import java.util.Objects;

public final class RenderTask implements Runnable {
    // The SEI role (kind 1: its SeiListener constructor and run case) stands built in src/main/java/app/analytics2/RenderTask.java.
    public final Object payload;
    // Selects the work done in run(); set by the constructor used.
    public final int kind;
    /**
     * Holds the StateTracker for kind 0 and the EngineEventListener for kind 2.
     */
    public final Object source;
    /**
     * For kind 0 this is the time at which the state is recorded; kind 2 stores it but does not
     * read it in run.
     */
    public final long sequence;

    /**
     * The owner is null-checked after the other fields are set, so a null owner makes this
     * constructor throw NullPointerException.
     */
    public RenderTask(StateTracker owner, TrackedState state, long time) {
        this.kind = 0;
        this.payload = state;
        this.sequence = time;
        Objects.requireNonNull(owner);
        this.source = owner;
    }

    /**
     * Only the listener, the sequence and the incoming stream key are kept.
     */
    public RenderTask(EngineEventListener listener, long sequence, RemoteStreamKey streamKey, int width, int height, VideoFrameInfo frameInfo) {
        this.kind = 2;
        this.source = listener;
        this.sequence = sequence;
        this.payload = streamKey;
    }

    @Override
    public final void run() {
        // Any kind other than 0 takes the default branch, which is the first-frame handling.
        switch(this.kind) {
            case 0: {
                TrackedState state = (TrackedState)this.payload;
                long time = this.sequence;
                StateTracker tracker = (StateTracker)this.source;
                // The state is recorded with a false flag at the stored time, and activeState is
                // cleared before the dispatcher is touched.
                tracker.recordState(state, false, time);
                tracker.activeState = null;
                // The tracker's host is cast to MeasurementHost, so a host of any other type fails
                // here with ClassCastException.
                MeasurementDispatcher dispatcher = ((MeasurementHost)tracker.host).dispatcher();
                // Both dispatcher checks run before the new preset task is enqueued, so a failing
                // check enqueues nothing.
                dispatcher.verifyState();
                dispatcher.checkInitialized();
                dispatcher.enqueue(new SDKMediaLiveAudioEffectPreset(dispatcher, null));
                break;
            }
            default: {
                Object[] logArgs = new Object[2];
                logArgs[0] = "onFirstRemoteVideoFrameDecoded";
                RtcClient client = ((EngineEventListener)this.source).engine;
                EngineLogger logger = client.logger;
                logArgs[1] = "mIsAttachedMode:false,mVideoTextureListener is" + client.videoTextureListener + ",isUseTextureView" + client.config.useTextureView;
                logger.i(logArgs);
                RemoteStreamKey streamKey = (RemoteStreamKey)this.payload;
                RtcFrameNotifier notifier = client.videoTextureListener;
                // There are three paths. useTextureView wins even when a texture listener is set.
                // Otherwise, a set listener takes the registration path. With neither, a
                // SurfaceView is bound.
                if(notifier != null || client.config.useTextureView) {
                    if(client.config.useTextureView) {
                        client.logger.i("useTextureView", "width:" + client.width + ",height:" + client.height);
                        TextureView textureView = new TextureView(client.hostContext());
                        VideoCanvas canvas = new VideoCanvas();
                        String userId = streamKey.getUserId();
                        canvas.renderView = textureView;
                        canvas.renderMode = 1;
                        // The binding key is rebuilt from the configured room id and the user id
                        // on the main stream, rather than reusing the incoming key.
                        RemoteStreamKey remoteKey = new RemoteStreamKey(client.config.roomId, userId, StreamIndex.STREAM_INDEX_MAIN);
                        RTCEngine rtcEngine = client.rtcEngine;
                        // Without an engine, nothing is bound and the view is not stored in
                        // textureViews; the SEI listener, when set, is told of the new view.
                        if(rtcEngine != null) {
                            rtcEngine.setRemoteVideoCanvas(remoteKey, canvas);
                            client.textureViews.put(userId, textureView);
                            client.logger.i("onVideoChannelAdded use textureView");
                            if(client.seiListener != null) {
                                SeiListener listener = client.seiListener;
                                // Integer.valueOf throws NumberFormatException for a non-numeric
                                // user id; by then the view is already bound and stored in
                                // textureViews.
                                long uid = Integer.valueOf(userId).intValue();
                                LiveEngine liveEngine = listener.engine;
                                if(liveEngine.errorListener != null) {
                                    LiveEngine.log("onVideoChannelAdded TextureViewOut");
                                    EngineEventSender sender = liveEngine.errorListener;
                                    String.valueOf(uid);
                                    AudioProfile profile = liveEngine.roomConfig.profile;
                                    sender.getClass();
                                }
                            }
                        }
                    }
                    else if(notifier != null) {
                        String userId = streamKey.getUserId();
                        // A uid already present in registeredUids is only logged and not
                        // registered again.
                        if(client.registeredUids.containsKey(userId)) {
                            client.logger.i(StringUtils.concat("onFirstRemoteVideoFrameDecoded already registered uid:", userId));
                        }
                        else if(client.videoTextureListener != null) {
                            // parseInt throws NumberFormatException for a user id that is not a
                            // decimal int, before anything is registered.
                            int uid = Integer.parseInt(userId);
                            client.videoTextureListener.register(uid, new TaggedHolder(client, uid, userId));
                        }
                    }
                }
                else {
                    SurfaceView surfaceView = new SurfaceView(client.hostContext());
                    // The surface callback is given this task.
                    surfaceView.getHolder().addCallback(new SurfaceCallback(this));
                    VideoCanvas canvas = new VideoCanvas();
                    String userId = streamKey.getUserId();
                    canvas.renderView = surfaceView;
                    canvas.renderMode = 1;
                    client.logger.i("onFirstRemoteVideoFrameDecoded", "roomid:" + client.config.roomId + ",rtcEngine is" + client.rtcEngine);
                    // streamKey is replaced by the room-scoped main-stream key before binding.
                    streamKey = new RemoteStreamKey(client.config.roomId, userId, StreamIndex.STREAM_INDEX_MAIN);
                    RTCEngine rtcEngine = client.rtcEngine;
                    // Without an engine, the user is neither added to surfaceUsers nor reported to
                    // userListener.
                    if(rtcEngine != null) {
                        rtcEngine.setRemoteVideoCanvas(streamKey, canvas);
                        client.surfaceUsers.add(userId);
                        if(client.userListener != null) {
                            // The user id is parsed only here, so a non-numeric id throws after
                            // the user has already been added to surfaceUsers.
                            client.userListener.onUserAdded(Integer.valueOf(userId).intValue());
                        }
                    }
                }
                return;
            }
        }
    }
}
