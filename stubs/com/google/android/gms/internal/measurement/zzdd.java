// Stand-in for Google Play services' measurement init parameters (not on Maven Central): the fields LogHeader reads.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public class zzdd {
    public long W;
    public boolean X;
    public Bundle Y;
    public String Z;
}
