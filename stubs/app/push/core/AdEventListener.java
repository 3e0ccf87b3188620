package app.push.core;

import com.xiaomi.push.service.XMPushService;

/** Stands in for the Xiaomi push SDK's service job with a job code (kept under the app's package). */
public class AdEventListener {
    public AdEventListener(XMPushService service, int code) {
    }
}
