package ads.async;

import app.callback2.AudioListener;
import app.callback2.MMLiveEngine;

import com.talvetra.mediacore.audio.AudioVolumeWeight;

/**
 * The merged task runnable (first, second, kind) that AudioListener posts; this holds its volume
 * report role (kind 13, first: the AudioListener, second: the volume array). The grab-bag of other
 * roles under this shape waits in src/pending/java/app/bridge/TaskRunner.java.
 */
public final class TaskRunner implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;

    public TaskRunner(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 13) {
            MMLiveEngine engine = ((AudioListener) first).engine;
            // The Dart side has no volume callback; with a listener the report is only logged.
            if (engine.errorListener != null) {
                AudioVolumeWeight[] volumes = (AudioVolumeWeight[]) second;
                MMLiveEngine.log("onAudioVolumeIndication", volumes.length);
            }
        }
    }
}
