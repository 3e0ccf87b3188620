/*
 * Static wrappers around platform calls used in screen and audio capture, all from APIs that first
 * appeared in Android 10. Callers get image readers for frame output, build an audio playback
 * capture configuration step by step, and set whether the app's own audio may be captured. The
 * class also adjusts view and window details and moves the capture service into the foreground. No
 * method keeps state, so the calls can be made in any order.
 */
package com.talvetra.mk.bussiness.ui;

import android.app.Notification;
import android.content.pm.ServiceInfo;
import android.graphics.ImageFormat;
import android.graphics.Insets;
import android.graphics.PixelFormat;
import android.hardware.HardwareBuffer;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.view.View;

import com.ss.bytertc.base.media.screen.RXScreenCaptureService;

public abstract class CaptureCompat {
    /**
     * Holds up to 3 RGBA frames at once, and its buffers can be both a GPU render target and a GPU
     * texture.
     */
    public static ImageReader createRgbaImageReader(int width, int height) {
        return ImageReader.newInstance(
                width,
                height,
                PixelFormat.RGBA_8888,
                3,
                HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE | HardwareBuffer.USAGE_GPU_COLOR_OUTPUT);
    }

    /**
     * The projection must already be granted, because the builder captures audio only through it.
     */
    public static AudioPlaybackCaptureConfiguration.Builder createPlaybackCaptureBuilder(MediaProjection projection) {
        return new AudioPlaybackCaptureConfiguration.Builder(projection);
    }

    /**
     * Returns the same builder it was given, so calls to this and the two sibling methods chain,
     * and each adds one more usage to the set being matched.
     */
    public static AudioPlaybackCaptureConfiguration.Builder addGameUsage(AudioPlaybackCaptureConfiguration.Builder builder) {
        return builder.addMatchingUsage(AudioAttributes.USAGE_GAME);
    }

    public static AudioPlaybackCaptureConfiguration.Builder addMediaUsage(AudioPlaybackCaptureConfiguration.Builder builder) {
        return builder.addMatchingUsage(AudioAttributes.USAGE_MEDIA);
    }

    public static AudioPlaybackCaptureConfiguration.Builder addUnknownUsage(AudioPlaybackCaptureConfiguration.Builder builder) {
        return builder.addMatchingUsage(AudioAttributes.USAGE_UNKNOWN);
    }

    /**
     * With PRIVATE format the CPU cannot read the pixels and the buffers can only be sampled by
     * the GPU; up to 7 images may be held at once.
     */
    public static ImageReader createPrivateImageReader(int width, int height) {
        return ImageReader.newInstance(
                width,
                height,
                ImageFormat.PRIVATE,
                7,
                HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE);
    }

    /**
     * The policy covers only audio played by this app, and it decides whether other apps' playback
     * capture can record it.
     */
    public static void allowAudioCaptureByAll(AudioManager audioManager) {
        audioManager.setAllowedCapturePolicy(AudioAttributes.ALLOW_CAPTURE_BY_ALL);
    }

    public static void disallowAudioCapture(AudioManager audioManager) {
        audioManager.setAllowedCapturePolicy(AudioAttributes.ALLOW_CAPTURE_BY_NONE);
    }

    /**
     * Only the bottom edge is non-zero, for example 120 gives (0, 0, 0, 120).
     */
    public static Insets createBottomInsets(int bottom) {
        return Insets.of(0, 0, 0, bottom);
    }

    public static void disableForceDark(View view) {
        view.setForceDarkAllowed(false);
    }

    public static void noop() {}

    /**
     * 110 is the notification id, and the media-projection service type must be given here so that
     * projection capture is allowed while the service runs in the foreground.
     */
    public static void startCaptureForeground(RXScreenCaptureService service, Notification notification) {
        service.startForeground(110, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
    }
}
