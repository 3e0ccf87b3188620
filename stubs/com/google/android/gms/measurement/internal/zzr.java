// Stand-in for an obfuscated Google Analytics measurement internal (not served); only the members LogTask
// kinds 1-4 call, which do nothing here.
package com.google.android.gms.measurement.internal;

public class zzr {
}
