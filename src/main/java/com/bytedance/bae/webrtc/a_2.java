package com.bytedance.bae.webrtc;

import android.util.SparseArray;

/** Outlined helper of the app's mediation bridge calls. */
public final class a_2 {
    /** Readies values for a bridge call: the event or method id under idKey, the answer type under typeKey. */
    public static void n(int id, SparseArray<Object> values, int idKey, int typeKey, Class<?> type) {
        values.put(idKey, id);
        values.put(typeKey, type);
    }

    /** Logs a labelled value as a warning of the mediation adapter. */
    public static void w(String label, Object value) {
        android.util.Log.w("TTMediationSDK", label + value);
    }

    /** A label followed by a flag, for logs. */
    public static String k(String label, boolean value) {
        return label + value;
    }
}
