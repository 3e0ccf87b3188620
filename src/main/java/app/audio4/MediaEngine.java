/*
 * Declares a media engine contract: configure input, output, source, codec, dimensions and preview
 * size, hand over a frame callback, output path and player listener, push raw frames, and drive a
 * recording through prepare, start, pause, resume, stop, release and destroy. It holds no code, so
 * any call order or threading rule is left to implementations.
 */
package app.audio4;

import agora.common.ConfigRequest;

import android.view.Surface;

import nativelib.NativeBuffer;

import app.recording.Callback2;

import java.nio.ByteBuffer;

import app.playback.PlayerApi;

import app.capture.EngineControl;

import app.options.MediaOptions;

public interface MediaEngine {

    void setInputConfig(final Callback2 callback, MediaOptions config);

    void setOutputConfig(MediaOptions config);

    EngineControl getFilter();

    void setFrameCallback(NativeBuffer bufferCallback);

    void setOutputPath(final String outputPath);

    boolean isRecording();
    void pauseRecord();
    void         resumeRecord();
    void          prepare();
    void         start();
    void setListener(PlayerApi decoder);
    Surface     getSurface();

    void setOption(int key, String value);

    void setDimensions(int width, int height, int rotation);
    void setSourceConfig(MediaOptions config);
    void setCodecConfig(ConfigRequest config);
    int getState();

    void setPreviewSize(int w, int h);

    void pushFrame(final ByteBuffer buffer);

    void flush();

    int getFrameCount();

    void stopRecord();

    void stop();

    void release();

    void destroy();
}
