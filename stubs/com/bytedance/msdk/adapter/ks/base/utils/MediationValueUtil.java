// Stand-in for the GroMore mediation adapter base (vendor AAR, not served): the members the project's KS adapter calls.
package com.bytedance.msdk.adapter.ks.base.utils;

public final class MediationValueUtil {
    /** The value as the type when it is one, else the fallback. */
    public static <T> T objectValue(Object value, Class<T> type, T fallback) {
        return type.isInstance(value) ? type.cast(value) : fallback;
    }

    /** The empty answer for the expected type: false or 0 for primitives, else null. */
    public static Object checkClassType(Class<?> type) {
        if (type == boolean.class || type == Boolean.class) return false;
        if (type == int.class || type == Integer.class) return 0;
        if (type == long.class || type == Long.class) return 0L;
        if (type == double.class || type == Double.class) return 0.0;
        if (type == float.class || type == Float.class) return 0f;
        return null;
    }
}
