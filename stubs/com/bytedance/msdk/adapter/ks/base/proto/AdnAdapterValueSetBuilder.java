// Stand-in for the GroMore mediation adapter base (vendor AAR, not served): the members the project's KS adapter calls.
package com.bytedance.msdk.adapter.ks.base.proto;

import android.util.SparseArray;
import com.bykv.vk.openvk.api.proto.ValueSet;

public final class AdnAdapterValueSetBuilder {
    public static SparseArray<Object> converToSparseArray(ValueSet values) {
        SparseArray<Object> array = new SparseArray<>();
        if (values != null && !values.isEmpty()) {
            for (int key : values.keys()) {
                array.put(key, values.objectValue(key, Object.class));
            }
        }
        return array;
    }
}
