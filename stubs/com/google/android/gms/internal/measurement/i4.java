// Stand-in for an obfuscated result holder the app's OSS upload fills (com.google.android.gms.internal.measurement.i4
// in the tree; the real measurement class of that name is something else): V success, W the server's message,
// X the presigned URL.
package com.google.android.gms.internal.measurement;

public class i4 {
    public boolean V;
    public String W;
    public String X;
}
