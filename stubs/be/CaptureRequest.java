// Stand-in for the China Unicom one-tap sign-in SDK's gateway request (not served). No carrier
// gateway is reachable here: start answers not signed in through the relay.
package be;

import android.content.Context;

import java.util.concurrent.Executors;

import adcallback.ResultRelay;
import app.channel3.LibraryEntry;

public final class CaptureRequest {
    private static final Object TIMERS = Executors.newSingleThreadScheduledExecutor();

    public ResultRelay relay;
    public Object executor = TIMERS;

    public void start(Context context, int operation) {
        if (relay != null && relay.callback != null) {
            relay.callback.handleAuthResponse("{\"resultCode\":1,\"resultMsg\":\"not signed in\",\"resultData\":\"\",\"seq\":\""
                    + LibraryEntry.nextSeq() + "\"}");
        }
    }
}
