/*
 * Keeps one process-wide RtcEngine and the app id it was built with, and creates, reuses or
 * destroys it on request. initEngine reuses the cached engine when the app id is unchanged,
 * leaving the channel and adding the caller's handler. When forced or when the id differs, it
 * destroys the engine and rebuilds it with a fixed extension list. resetEngine either destroys the
 * engine or detaches a handler and restores the default role, volume, audio and mute settings, so
 * the next user starts from defaults.
 */
package app.agoraengine;

import android.content.Context;
import android.text.TextUtils;

import io.agora.rtc2.Constants;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.RtcEngineConfig;

public final class RtcEngineHolder {
  public RtcEngine engine;
  public String appId;
  /**
   * Volatile so the double-checked locking in getInstance publishes a fully built holder to other
   * threads.
   */
  public static volatile RtcEngineHolder instance;

  public static RtcEngineHolder getInstance() {
    if (instance == null) {
      synchronized (RtcEngineHolder.class) {
        if (instance == null) {
          instance = new RtcEngineHolder();
        }
      }
    }
    return instance;
  }

  /**
   * The non-destroy path needs a live engine: after a destroy, engine is null until initEngine
   * runs again.
   */
  public final void resetEngine(final IRtcEngineEventHandler liveEngineEventHandler, final boolean destroy) {
    if (destroy) {
      RtcEngine.destroy();
      this.engine = null;
      return;
    }
    this.engine.removeHandler(liveEngineEventHandler);
    this.engine.registerAudioFrameObserver(null);
    this.engine.registerVideoFrameObserver(null);
    // Role 2 is the SDK's audience role, which stops local publishing.
    this.engine.setClientRole(2);
    // An interval of 0 turns volume indication off.
    this.engine.enableAudioVolumeIndication(0, 3, false);
    this.engine.enableDualStreamMode(false);
    this.engine.adjustRecordingSignalVolume(100);
    this.engine.adjustPlaybackSignalVolume(100);
    this.engine.adjustAudioMixingVolume(100);
    this.engine.setAudioMixingDualMonoMode(Constants.AudioMixingDualMonoMode.AUDIO_MIXING_DUAL_MONO_AUTO);
    this.engine.setEffectsVolume(100.0);
    this.engine.setAudioEffectPreset(0);
    this.engine.muteLocalAudioStream(false);
    this.engine.muteLocalVideoStream(false);
    this.engine.muteAllRemoteAudioStreams(false);
    this.engine.muteAllRemoteVideoStreams(false);
  }

  public final RtcEngine initEngine(final Context context, final String appId, final IRtcEngineEventHandler liveEngineEventHandler, final boolean forceRecreate) throws Exception {
    // Returns null instead of throwing for a missing context or an empty app id.
    if (context == null || TextUtils.isEmpty((CharSequence)appId)) {
      return null;
    }
    // Recreate the engine when forced or when the app id changed.
    if (this.engine != null && (forceRecreate || !TextUtils.equals((CharSequence)this.appId, (CharSequence)appId))) {
      this.engine.leaveChannel();
      RtcEngine.destroy();
      this.engine = null;
    }
    if (this.engine == null) {
      final RtcEngineConfig mRtcEngineConfig = new RtcEngineConfig();
      mRtcEngineConfig.mContext = context;
      mRtcEngineConfig.mAppId = appId;
      mRtcEngineConfig.mEventHandler = liveEngineEventHandler;
      // With auto registration off, only the extensions added below are loaded.
      mRtcEngineConfig.mAutoRegisterAgoraExtensions = false;
      mRtcEngineConfig.addExtension("agora_audio_beauty_extension");
      mRtcEngineConfig.addExtension("video_enc");
      mRtcEngineConfig.addExtension("video_dec");
      mRtcEngineConfig.addExtension("agora_video_decoder_extension");
      mRtcEngineConfig.addExtension("agora_video_encoder_extension");
      mRtcEngineConfig.addExtension("agora_ai_noise_suppression_extension");
      mRtcEngineConfig.addExtension("agora_ai_echo_cancellation_extension");
      this.engine = RtcEngine.create(mRtcEngineConfig);
    }
    else {
      // Reuse path: leave any current channel and add the new handler; at creation the handler is
      // supplied through the config instead.
      this.engine.leaveChannel();
      this.engine.addHandler(liveEngineEventHandler);
    }
    this.appId = appId;
    return this.engine;
  }
}
