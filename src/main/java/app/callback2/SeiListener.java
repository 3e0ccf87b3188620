/*
 * Forwards SEI payloads from received H.264 streams to the engine's Handler by posting a
 * RenderTask with the bytes and the long value. The String argument is not passed on, and nothing
 * happens when there is no Handler.
 */
package app.callback2;

import android.os.Handler;

import com.talvetra.mediacore.coninf.MRtcReceiveSeiHandler;

import app.analytics2.RenderTask;

public final class SeiListener implements MRtcReceiveSeiHandler {

    public final MMLiveEngine engine;

    public SeiListener(MMLiveEngine engine) {
        this.engine = engine;
    }

    @Override // com.talvetra.mediacore.coninf.MRtcReceiveSeiHandler
    public void OnReceiveH264Sei(byte[] bArr, long j, String str) {
        Handler handler = this.engine.handler;
        if (handler != null) {
            handler.post(new RenderTask(this, bArr, j));
        }
    }
}
