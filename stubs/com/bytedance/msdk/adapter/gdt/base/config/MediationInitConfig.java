// Stand-in for the init config that the CSJ mediation SDK hands its GDT adapter (vendor AAR, not served):
// the mediation SDK never starts here, so no init callback is ever set.
package com.bytedance.msdk.adapter.gdt.base.config;

import android.util.SparseArray;

import java.util.function.Function;

public class MediationInitConfig {
    public Function<SparseArray<Object>, Object> getInitCallback() {
        return null;
    }
}
