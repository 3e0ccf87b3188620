/*
 * Receives audio volume indications from the media SDK and reposts each volume array on the
 * engine's Handler inside a TaskRunner, so the follow-up work runs on that Handler's thread.
 */
package app.callback2;

import android.os.Handler;

import com.talvetra.mediacore.audio.AudioVolumeWeight;
import com.talvetra.mediacore.coninf.MRtcAudioHandler;

import ads.async.TaskRunner;

public final class AudioListener implements MRtcAudioHandler {

    public final MMLiveEngine engine;

    public AudioListener(MMLiveEngine engine) {
        this.engine = engine;
    }

    @Override // com.talvetra.mediacore.coninf.MRtcAudioHandler
    public final void onAudioVolumeIndication(AudioVolumeWeight[] audioVolumeWeightArr, int i) {
        // When the engine has no Handler, the indication is dropped, and the int argument is never
        // passed on.
        Handler handler = engine.handler;
        if (handler != null) {
            handler.post(new TaskRunner(this, audioVolumeWeightArr, 13));
        }
    }
}
