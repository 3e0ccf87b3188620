/*
 * Mutable holder tying a MediaCodec encoder to its MediaMuxer, output file, track index and start
 * flag.
 */
package camera.capture;

import android.media.MediaCodec;
import android.media.MediaMuxer;

import java.io.File;

public final class EncoderState {
    public MediaCodec encoder;
    public MediaMuxer muxer;
    public File outputFile;
    public int trackIndex;
    public boolean muxerStarted;
}
