package app.task;

import android.util.Log;

import httpdns.DnsResolver;
import app.raltalix.EnhanceUtils;

/**
 * Runs one deferred action chosen by kind. run() casts target, first and second to the types that
 * case expects, so a mismatched kind throws ClassCastException. The HTTP-DNS refresh is built here;
 * kinds 0 to 3 (ad load, measurement, face-verify result) wait in src/pending/java under the same name.
 */
public final class DispatchRunnable2 implements Runnable {
    // Selects which action run() performs.
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;

    public DispatchRunnable2(int kind, Object target, Object first, Object second) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                // Any kind other than 0 to 3 runs a DNS host check.
                try {
                    ((DnsResolver) target).fetchRemote((String) first, (String) second);
                } catch (Exception e) {
                    EnhanceUtils.logDnsError(e);
                }

                // Reached even when fetchRemote throws an Exception, so the host still leaves
                // checkings. The removal holds the map's lock.
                synchronized (((DnsResolver) target).checkings) {
                    ((DnsResolver) target).checkings.remove((String) first);
                    String message = "checking map:" + ((DnsResolver) target).checkings;
                    if (EnhanceUtils.debug) {
                        Log.i("CosmosSdkDns", message);
                    }

                    return;
                }
        }
    }
}
