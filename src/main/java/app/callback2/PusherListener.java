/*
 * Adapts push-status and pusher callbacks from the media SDK onto the engine's Handler. Progress
 * and error reports become Messages whose Bundle carries the push type's ordinal plus the two ints
 * as "what" and "extra", and the Message's what code tells the two apart. Stream URL changes and
 * level changes are posted as runnables instead. With no Handler, each event is dropped.
 */
package app.callback2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.talvetra.mediacore.coninf.MRtcPusherHandler;

import app.listener.StatusListener;
import ads.async.TaskRunnable;

public final class PusherListener implements StatusListener, MRtcPusherHandler {

    public final MMLiveEngine engine;

    public PusherListener(MMLiveEngine engine) {
        this.engine = engine;
    }

    @Override // app.listener.StatusListener
    public void onProgress(int i, int i2) {
        Bundle bundle = new Bundle();
        // The ordinal follows LinkType's declaration order, so reordering that enum changes the
        // number that receivers see. roomConfig is read before the handler check, so it must be
        // set even when the event will be dropped.
        bundle.putInt("pushtype", this.engine.roomConfig.pushType.ordinal());
        bundle.putInt("what", i);
        bundle.putInt("extra", i2);
        Handler handler = this.engine.handler;
        if (handler != null) {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.what = -5800;
            obtainMessage.setData(bundle);
            handler.sendMessage(obtainMessage);
        }
    }

    @Override
    public void onError(int i, int i2) {
        Bundle bundle = new Bundle();
        bundle.putInt("pushtype", this.engine.roomConfig.pushType.ordinal());
        bundle.putInt("what", i);
        bundle.putInt("extra", i2);
        Handler handler = this.engine.handler;
        if (handler != null) {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.what = -5801;
            obtainMessage.setData(bundle);
            handler.sendMessage(obtainMessage);
        }
    }

    @Override // com.talvetra.mediacore.coninf.MRtcPusherHandler
    public void onPushChangeStreamUrl(String str) {
        Handler handler = this.engine.handler;
        if (handler != null) {
            handler.post(new TaskRunnable(this, str, 13));
        }
    }

    @Override // com.talvetra.mediacore.coninf.MRtcPusherHandler
    public void onPushLevelChange(int i, int i2) {
        Handler handler = this.engine.handler;
        if (handler != null) {
            handler.post(new LevelChangeTask(this, i, i2));
        }
    }
}
