package ads.async;

import app.callback2.AudioListener;
import app.callback2.MMLiveEngine;

import com.talvetra.mediacore.audio.AudioVolumeWeight;

import app.recording.ListenerEntry;
import app.session.MediaPipeline;
import camera2.CameraView;
import filter.GlFilter;

/**
 * The merged task runnable (first, second, kind) that AudioListener posts; this holds its volume
 * report role (kind 13, first: the AudioListener, second: the volume array) and the media pipeline's
 * reparenting of its sources (kind 11, first: the MediaPipeline, second: the new parent filter). The grab-bag of other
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
        if (kind == 11) {
            // Each source's camera view hangs under the new filter.
            for (Object entry : ((MediaPipeline) first).sessionFilters.values()) {
                CameraView cameraView = ((ListenerEntry) entry).cameraView;
                if (cameraView != null) {
                    cameraView.replaceParent((GlFilter) second);
                }
            }
        } else if (kind == 13) {
            MMLiveEngine engine = ((AudioListener) first).engine;
            // With a listener the report goes on to Flutter.
            if (engine.errorListener != null) {
                AudioVolumeWeight[] volumes = (AudioVolumeWeight[]) second;
                MMLiveEngine.log("onAudioVolumeIndication", volumes.length);
                engine.errorListener.notifyAudioVolumes(volumes);
            }
        }
    }
}
