// Stand-in for an obfuscated Google Analytics measurement internal (not served); only the members LogTask
// kinds 1-4 call, which do nothing here.
package app.analytics2;

import com.google.android.gms.internal.measurement.m0_2;
import com.google.android.gms.measurement.internal.zzr;

import java.util.concurrent.atomic.AtomicReference;

public class y2_2 implements Runnable {
    public y2_2(h3_2 holder, String origin, String name, zzr appInfo, boolean flag, m0_2 receiver) {}
    public y2_2(h3_2 holder, AtomicReference ref, String origin, String name, zzr appInfo, boolean flag) {}
    @Override public void run() {}
}
