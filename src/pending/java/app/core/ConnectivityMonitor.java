/*
 * One class plays four roles, picked by the constructor through type, and context, holder and
 * registered mean different things in each. Type 0 wraps a NetworkMonitor and registers its
 * default-network callback; type 1 tracks requests in a weak set and a HashSet; type 2 owns an MWC
 * worker and destroys it on release or finalize; type 3 logs push packets and answers outbound
 * BIND and SECMSG packets with loopback replies. Each method casts the fields for one role, so
 * callers must use only the methods of the role they built.
 */
package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.text.TextUtils;
import android.util.Log;

import app.log.Logger2;
import app.mwc.ReleaseCallback;
import app.push.BasePacket;
import app.push.ConfigMessage;
import app.push.PacketHeader;
import app.push.PushCallback;
import app.push.PushContext;
import app.push.PushHandler;
import app.push.PushReceiver;
import app.push.core.ChannelManager;
import app.push.core.DeviceIdUtils;
import app.request.Request;
import app.supplier.Provider;
import app.webview2.BidHelper;
import app.webview2.MwcEngine;
import app.webview2.Uptime;
import unnamed.StringUtils;

import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONObject;

public final class ConnectivityMonitor implements PushHandler, PushCallback {
    /**
     * volatile so the double-checked read in getInstance sees a fully built object.
     */
    public static volatile ConnectivityMonitor instance;
    public final int type;
    public final Object context;
    public final Object holder;
    /**
     * Type 0: callback registered; type 1: printed as isPaused; type 2: worker already released;
     * type 3: packet direction is inbound.
     */
    public boolean registered;

    public ConnectivityMonitor() {
        this.type = 1;
        this.context = Collections.newSetFromMap(new WeakHashMap<>());
        this.holder = new HashSet<>();
    }

    /**
     * The double-checked lock creates one type-0 instance from the application context, so the
     * singleton holds no Activity.
     */
    public static ConnectivityMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (ConnectivityMonitor.class) {
                if (instance == null) {
                    instance = new ConnectivityMonitor(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * A null request counts as removed. clear() runs only if the request was in either set; for
     * example, a request held only in the weak set gives removedFromSet true, so it is cleared and
     * true is returned.
     */
    public boolean clearAndRemove(Request request) {
        boolean removed = true;
        if (request == null) {
            return true;
        }
        boolean removedFromSet = ((Set) this.context).remove(request);
        if (!((HashSet) this.holder).remove(request) && !removedFromSet) {
            removed = false;
        }
        if (removed) {
            request.clear();
        }
        return removed;
    }

    public void register() {
        // Acts only while not yet registered and only when holder has entries; the connected flag
        // is seeded from the active network before the callback is registered.
        if (!this.registered && !((HashSet) this.holder).isEmpty()) {
            NetworkMonitor monitor = (NetworkMonitor) this.context;
            Provider provider = (Provider) monitor.connectivityManager;
            Network activeNetwork = ((ConnectivityManager) provider.get()).getActiveNetwork();
            boolean success = false;
            monitor.isConnected = activeNetwork != null;
            try {
                ((ConnectivityManager) provider.get()).registerDefaultNetworkCallback((DefaultNetworkCallback) monitor.networkCallback);
                success = true;
            } catch (RuntimeException e) {
                if (Log.isLoggable("ConnectivityMonitor", 5)) {
                    Log.w("ConnectivityMonitor", "Failed to register callback", e);
                }
            }
            // Stays false when registration threw, so a later call tries again.
            this.registered = success;
        }
    }

    public ConnectivityMonitor(Context context) {
        this.type = 0;
        this.holder = new HashSet<>();
        ConnectivityManagerSupplier supplier = new ConnectivityManagerSupplier(context);
        Provider provider = new Provider(supplier);
        ConnectivityChangeListener listener = new ConnectivityChangeListener(this);
        // context becomes the NetworkMonitor that register() later casts it back to.
        this.context = new NetworkMonitor(provider, listener);
    }

    public ConnectivityMonitor(PushContext pushContext, boolean received) {
        this.type = 3;
        this.holder = pushContext;
        this.registered = received;
        // The direction label goes into every log line; registered true marks inbound packets and
        // suppresses loopback replies.
        this.context = received ? " RCV " : " Sent ";
    }

    @Override
    public void handleBlob(BasePacket outgoing) {
        PushContext pushContext = (PushContext) this.holder;
        // Every packet is logged with its direction, name, cmd and hex signature, whatever its
        // cmd.
        Logger2.info("[Slim] " + pushContext.dateFormat.format(new Date()) + (String) this.context + " Blob [" + outgoing.header.name + "," + outgoing.header.cmd + "," + DeviceIdUtils.toHex(outgoing.getSignature()) + "]");
        PacketHeader header = outgoing.header;
        if (header.cmd == 99999) {
            BasePacket reply = null;
            // Only outbound packets with cmd 99999 get a loopback reply; inbound ones are only
            // logged.
            if (!this.registered) {
                String name = header.name;
                // BIND gets a synthetic success config with flags 2, echoing the request's
                // signature and session id.
                if ("BIND".equals(name)) {
                    Logger2.debug("build binded result for loopback.");
                    ConfigMessage builder = new ConfigMessage();
                    builder.hasEnabled = true;
                    builder.enabled = true;
                    builder.hasAlias = true;
                    builder.alias = "login success.";
                    builder.hasRegion = true;
                    builder.region = "success";
                    builder.hasToken = true;
                    builder.token = "success";
                    reply = new BasePacket();
                    reply.setPayload(builder.toByteArray(), null);
                    reply.flags = 2;
                    reply.setType(99999);
                    reply.setAction("BIND", null);
                    reply.setSignature(outgoing.getSignature());
                    reply.extra = null;
                    reply.setSessionId(outgoing.getSessionId());
                } else if (!"UBND".equals(name) && "SECMSG".equals(name)) {
                    reply = new BasePacket();
                    reply.setType(99999);
                    reply.setAction("SECMSG", null);
                    reply.setSessionId(outgoing.getSessionId());
                    reply.setSignature(outgoing.getSignature());
                    reply.flags = outgoing.flags;
                    reply.extra = outgoing.extra;
                    reply.setPayload(outgoing.encode(ChannelManager.getInstance().request(String.valueOf(99999), outgoing.getSessionId()).result), null);
                }
            }
            if (reply != null) {
                // The reply goes to every registered receiver except the one under ownerKey, with
                // keys compared by reference.
                for (Map.Entry entry : (Set<Map.Entry>) pushContext.registry.receivers.entrySet()) {
                    if (pushContext.ownerKey != entry.getKey()) {
                        ((PushReceiver) entry.getValue()).onPacket(reply);
                    }
                }
            }
        }
    }

    /**
     * Only type 1 has a custom form, printing the weak set's size and registered as isPaused.
     */
    @Override
    public String toString() {
        switch (this.type) {
            case 1:
                return StringUtils.finishWith(new StringBuilder().append(super.toString()).append("{numRequests=")
                        .append(((Set) this.context).size()).append(", isPaused="), this.registered, "}");
            default:
                return super.toString();
        }
    }

    /**
     * A type-2 holder that is collected calls release first, so its worker is destroyed unless it
     * was already released.
     */
    @Override
    public void finalize() throws Throwable {
        switch (this.type) {
            case 2:
                release();
                MwcEngine.logWarning("MWCHolder", (String) this.context, "holder finalize success @hashCode=%s", Integer.valueOf(hashCode()));
                super.finalize();
                return;
            default:
                super.finalize();
                return;
        }
    }

    public ConnectivityMonitor(String serviceId, String workerId, String url) {
        this.type = 2;
        // false means the worker has not been released yet.
        this.registered = false;
        this.context = workerId;
        this.holder = url;
        MwcEngine.logWarning("MWCHolder", workerId, "MWCHolder:created @serviceId=%s, @workerId=%s, @url=%s, @hashCode=%s, @ts=%d", serviceId, workerId, url, Integer.valueOf(hashCode()), Long.valueOf(Uptime.elapsedMillis()));
    }

    /**
     * Skips when already released or when workerId is empty. The flag is set only after the
     * destroy call and the logger release both return, so a Throwable leaves it false and a later
     * call, such as from finalize, tries again.
     */
    public void release() {
        if (this.registered) {
            return;
        }
        String workerId = (String) this.context;
        if (TextUtils.isEmpty(workerId)) {
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("url", (String) this.holder);
            MwcEngine.getInstance().invoke2(BidHelper.MK_DESTROY, workerId, params, new ReleaseCallback(this));
            MwcEngine.getLogger().releaseWorker(workerId);
            this.registered = true;
        } catch (Throwable t) {
            MwcEngine.logError("MWCHolder", workerId, "holder release exception @error=%s", t);
        }
    }
}
