/*
 * Static wrappers, each forwarding one call to a newer platform API: MediaPlayer seeks with a
 * mode, the WebView render-process priority, channel-based notification builders, receivers
 * registered with flags, building and requesting AudioFocusRequest, and one-shot vibrations.
 * Arguments pass through unchanged except where noted.
 */
package app.media.compat;

import app.dispatch2.ActionReceiver;
import app.audio2.AudioFocusListener;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.VibrationEffect;
import android.webkit.RenderProcessGoneDetail;

public abstract class PlatformCompat {
    public static void seekToMode1(MediaPlayer mediaPlayer, long msec) {
        mediaPlayer.seekTo(msec, 1);
    }

    public static void seekToMode2(MediaPlayer mediaPlayer, long msec) {
        mediaPlayer.seekTo(msec, 2);
    }

    public static void seekToMode3(MediaPlayer mediaPlayer, long msec) {
        mediaPlayer.seekTo(msec, 3);
    }

    public static int getRendererPriorityAtExit(RenderProcessGoneDetail renderProcessGoneDetail) {
        return renderProcessGoneDetail.rendererPriorityAtExit();
    }

    public static Notification.Builder createNotificationBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }

    /**
     * With a null receiver nothing is registered; the call returns the current sticky Intent
     * matching the filter, or null if there is none.
     */
    public static Intent registerExportedReceiver(Context context, IntentFilter intentFilter) {
        return context.registerReceiver(null, intentFilter, 2);
    }

    /**
     * Audio focus is built in steps: create this builder, apply attributes, listener and delayed
     * gain through the methods below, build it, then pass it to requestAudioFocus.
     */
    public static AudioFocusRequest.Builder createAudioFocusRequestBuilder() {
        return new AudioFocusRequest.Builder(1);
    }

    /**
     * The parameter order differs from VibrationEffect.createOneShot, which takes the duration
     * first and the amplitude second.
     */
    public static VibrationEffect createOneShotVibration(int amplitude, long milliseconds) {
        return VibrationEffect.createOneShot(milliseconds, amplitude);
    }

    public static void registerNotExportedReceiver(Application application, ActionReceiver actionReceiver, IntentFilter intentFilter) {
        application.registerReceiver(actionReceiver, intentFilter, 4);
    }

    public static void enableDelayedFocusGain(AudioFocusRequest.Builder builder) {
        builder.setAcceptsDelayedFocusGain(true);
    }

    public static void applyAudioAttributes(AudioFocusRequest.Builder builder, AudioAttributes audioAttributes) {
        builder.setAudioAttributes(audioAttributes);
    }

    public static void setFocusChangeListener(AudioFocusRequest.Builder builder, AudioFocusListener audioFocusListener, Handler handler) {
        builder.setOnAudioFocusChangeListener(audioFocusListener, handler);
    }

    /**
     * The focus result returned by AudioManager is dropped, so callers cannot tell whether focus
     * was granted.
     */
    public static void requestAudioFocus(AudioManager audioManager, AudioFocusRequest audioFocusRequest) {
        audioManager.requestAudioFocus(audioFocusRequest);
    }

    public static void seekToMode0(MediaPlayer mediaPlayer, long msec) {
        mediaPlayer.seekTo(msec, 0);
    }
}
