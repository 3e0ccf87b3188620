/*
 * Handles messages for the web bridge, the service-connection holder and the event dispatcher,
 * keyed by type. Types 1 and 3 consume only their known what values; the default branch forwards
 * events to the Dispatcher.
 */
package app.auth;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import pellelix.ChannelMessageHandler;
import app.config4.FaceSessionHolder;
import app.events.Dispatcher;
import app.events.Event;
import app.face.PendingRequest;
import app.media2.BaseJsBridge;
import app.onekey.LoginAuthResult;
import app.onekey.OperatorAuthListener;
import bridge.OperatorsType;
import bridge.PreLoginResult;
import app.push.PushWakeRouter;
import app.result.ResultUtils;
import app.service.BaseNode;
import app.service.Checks;
import app.service.ContactApi;
import app.service.ContactApiHolder;
import com.galravan.authlib.AuthManager;
import com.veldavan.face.api.IDTFragmentCallBack;
import com.veldavan.toyger.base.face.ToygerFaceService;
import face.flow.FaceVerifyPresenter;
import kotlin.Unit;

import java.util.Map;

/**
 * The type field picks the dispatcher class: 0 AbstractAuth, 1 BaseJsBridge, 2
 * FaceVerifyPresenter, 3 ContactApiHolder, and any other value Dispatcher.
 */
// Types 0 (the one-tap login results) and 2 (the face presenter) are built from src/main/java; the other types wait here.
public final class AuthHandlerCallback implements Handler.Callback {
    public final int type;
    public final Object dispatcher;

    public AuthHandlerCallback(Object dispatcher, int type) {
        this.type = type;
        this.dispatcher = dispatcher;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (this.type) {
            // Only what 1001 is consumed, reporting error 8002003 on the bridge; a null message or
            // any other code returns false.
            case 1:
                if (message != null && message.what == 1001) {
                    ((BaseJsBridge) this.dispatcher).reportError(8002003);
                    return true;
                }
                return false;
            case 3: {
                int what = message.what;
                ContactApiHolder dtmMessageNotifier = (ContactApiHolder) this.dispatcher;
                // what 0 drops an idle connection: under the contacts lock, a record with no
                // clients is unbound if bound, its state set to 2, and the record removed from the
                // map.
                if (what == 0) {
                    synchronized (dtmMessageNotifier.contacts) {
                        BaseNode componentKey = (BaseNode) message.obj;
                        ContactApi hashMap = (ContactApi) dtmMessageNotifier.contacts.get(componentKey);
                        if (hashMap != null && hashMap.clients.isEmpty()) {
                            if (hashMap.bound) {
                                // Removes this record's queued what-1 timeout before unbinding, so
                                // it cannot fire for a record that is leaving the map.
                                hashMap.holder.handler.removeMessages(1, hashMap.queued);
                                ContactApiHolder contactApiHolder = hashMap.holder;
                                contactApiHolder.notifier.unbind(contactApiHolder.key, hashMap);
                                hashMap.bound = false;
                                hashMap.state = 2;
                            }
                            dtmMessageNotifier.contacts.remove(componentKey);
                        }
                    }
                } else if (what != 1) {
                    return false;
                } else {
                    // what 1 is the connection timeout: only a record still in state 3 is treated
                    // as disconnected.
                    synchronized (dtmMessageNotifier.contacts) {
                        BaseNode componentKey2 = (BaseNode) message.obj;
                        ContactApi hashMap2 = (ContactApi) dtmMessageNotifier.contacts.get(componentKey2);
                        if (hashMap2 != null && hashMap2.state == 3) {
                            Log.e("GmsClientSupervisor", "Timeout waiting for ServiceConnection callback ".concat(String.valueOf(componentKey2)), new Exception());
                            ComponentName componentName = hashMap2.componentName;
                            // Without a recorded component, one is built from the key's package
                            // and the class name unknown, after Checks.check on the package.
                            if (componentName == null) {
                                String packageName = componentKey2.packageName;
                                Checks.check(packageName);
                                componentName = new ComponentName(packageName, "unknown");
                            }
                            hashMap2.onServiceDisconnected(componentName);
                        }
                    }
                }
                // Both what 0 and what 1 report handled even when no record matched.
                return true;
            }
            default: {
                int what = message.what;
                Dispatcher dispatcher = (Dispatcher) this.dispatcher;
                // what 1 dispatches the event directly; what 2 hands it to the sink.
                if (what == 1) {
                    dispatcher.dispatch((Event) message.obj);
                    return true;
                } else if (what != 2) {
                    return false;
                } else {
                    dispatcher.sink.send((Event) message.obj);
                    // Returns false even after sending, so the Handler's own handleMessage also
                    // sees what 2.
                    return false;
                }
            }
        }
    }
}
