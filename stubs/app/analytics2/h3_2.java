// Stand-in for an obfuscated Google Analytics measurement internal (not served); only the members LogTask
// kinds 1-4 call, which do nothing here.
package app.analytics2;

import com.google.android.gms.measurement.internal.zzbe;
import com.google.android.gms.measurement.internal.zzr;

public class h3_2 {
    public y_2 Z;
    public Object W;
    public void R() {}
    public void S() {}
    public zzr h0(boolean flag) { return null; }
    public void f0(Runnable task) {}
    public void j0(y_2 service, zzbe event, zzr appInfo) {}
    public void e0() {}
}
