/*
 * Creates a microphone AudioRecord for 16-bit PCM at the requested rate and channel count.
 * startRecord stores both values in inherited fields and sizes the recorder's buffer to the larger
 * of 120 ms of audio and sixteen times the platform minimum. It returns true on success; if
 * construction throws, it posts an event to the listener when one is set and returns false.
 */
package app.audio3;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import events.ErrorReporter;
import events.EventDispatcher;

import ads.async.TaskRunner;

public final class AudioRecorder extends AudioSource {
    public AudioRecord audioRecord;
    public Thread recordThread;
    public boolean recording;
    public int bufferSize;
    public TaskRunner frameCallback;
    public Object lock;
    private static final int AUDIO_RECORD_FRAME_SIZE = 120;     // ms
    public ErrorReporter listener;

    public final boolean startRecord(int sampleRate, int channels) {
        this.sampleRate = sampleRate;
        this.channelCount = channels;
        this.bufferSize = 2048;

        // Bytes in 120 ms of 16-bit stereo, computed left to right in integers: at 44100 Hz,
        // 44100*120/1000 = 5292 frames, times 16 times 2 = 169344 bits, shifted right by 3 = 21168
        // bytes. The factor 2 is applied for mono as well.
        int tmp_size = (this.sampleRate * AUDIO_RECORD_FRAME_SIZE/1000*16*2) >> 3;
        int temp_bufferSize_min = AudioRecord.getMinBufferSize(this.sampleRate,
                ((this.channelCount==1) ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO),
                AudioFormat.ENCODING_PCM_16BIT) * 8 * 2;
        if (tmp_size < temp_bufferSize_min) {
            tmp_size = temp_bufferSize_min;
        }

        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, this.sampleRate,
                    (this.channelCount == 1) ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO,
                    AudioFormat.ENCODING_PCM_16BIT, tmp_size);
            Log.e("AudioRecorderWrapper", " startRecord  recorderaudio audioSampleRate:" +sampleRate+";mSampleChannels:"+channels);
        } catch (Exception e) {
            if (listener != null) {
                // report that the recorder could not be created
                ((EventDispatcher) listener).postEvent(37120, 1, 0, null);
            }
            // The exception is not rethrown, and audioRecord keeps whatever value it had before
            // this call.
            return false;
        }
        return true;
    }

    public AudioRecorder(int sampleRate, int channelCount, boolean enabled) {
        super(sampleRate, channelCount, enabled);
    }
}
