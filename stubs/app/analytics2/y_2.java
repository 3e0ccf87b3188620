// Stand-in for an obfuscated Google Analytics measurement internal (not served); only the members LogTask
// kinds 1-4 call, which do nothing here.
package app.analytics2;

public interface y_2 {
    void m(android.os.Bundle params, com.google.android.gms.measurement.internal.zzr appInfo) throws android.os.RemoteException;
}
