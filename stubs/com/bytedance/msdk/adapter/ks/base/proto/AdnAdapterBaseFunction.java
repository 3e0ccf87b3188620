// Stand-in for the GroMore mediation adapter base (vendor AAR, not served): an adapter object the mediation calls
// through by method number.
package com.bytedance.msdk.adapter.ks.base.proto;

import android.util.SparseArray;

public abstract class AdnAdapterBaseFunction {
    public abstract Object applyFunction(int key, SparseArray values, Class type);

    public abstract SparseArray get();
}
