/*
 * Turns token-expiry and channel-removal events into work on the engine's Handler. A coming token
 * expiry posts a DispatchRunnable, and a channel removal sends a Message carrying an event text,
 * the uid and the reason code. Both do nothing when the engine has no Handler.
 */
package app.callback2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.talvetra.mediacore.coninf.MRtcTokenWillExpireHander;

import app.liveconfig.LinkType;
import app.task.DispatchRunnable;

public final class TokenListener2 implements MRtcTokenWillExpireHander {

    public final MMLiveEngine engine;

    public TokenListener2(final MMLiveEngine engine) {
        this.engine = engine;
    }

    public void onUidExpire(long j) {
        if (engine.errorListener != null) {
            // Both values are read but not used.
            String.valueOf(j);
            LinkType pushType = engine.roomConfig.pushType;
        }
    }

    @Override // com.talvetra.mediacore.coninf.MRtcTokenWillExpireHander
    public void onTokenPrivilegeWillExpire(String s) {
        Handler handler = this.engine.handler;
        if (handler != null) {
            // The expiring token string is not included in the posted task.
            handler.post(new DispatchRunnable(this, 17));
        }
    }

    public void notifyChannelRemoved(int n, long j) {
        Handler handler = this.engine.handler;
        if (handler != null) {
            Bundle bundle = new Bundle();
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.setData(bundle);
            obtainMessage.what = 5043;
            bundle.putString("EVT_MSG", "Video Channel Remove");
            // The long uid is narrowed to int, which keeps only its low 32 bits: 4294967297L
            // arrives as 1.
            bundle.putInt("uid", (int) j);
            bundle.putInt("reason", n);
            handler.sendMessage(obtainMessage);
        }
    }
}
