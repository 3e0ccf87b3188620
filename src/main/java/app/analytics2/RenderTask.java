package app.analytics2;

import app.callback2.MMLiveEngine;
import app.callback2.SeiListener;
import app.liveconfig.LinkType;

/**
 * One Runnable for three unrelated jobs, chosen by kind through the constructor. This built part
 * holds the SEI role (kind 1, source: the SeiListener); the state-tracker (kind 0) and ByteRTC
 * first-remote-frame (kind 2) roles wait in src/pending/java under this name.
 */
public final class RenderTask implements Runnable {
    public final Object payload;
    // Selects the work done in run(); set by the constructor used.
    public final int kind;
    public final Object source;
    public final long sequence;

    public RenderTask(SeiListener listener, byte[] payload, long sequence) {
        this.kind = 1;
        this.source = listener;
        this.payload = payload;
        this.sequence = sequence;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 1: {
                MMLiveEngine liveEngine = ((SeiListener)this.source).engine;
                if(liveEngine.errorListener != null) {
                    new String(((byte[])this.payload));
                    String.valueOf(this.sequence);
                    LinkType profile = liveEngine.roomConfig.pushType;
                }
                break;
            }
        }
    }
}
