// Stand-in for the GroMore mediation adapter base (vendor AAR, not served): the members the project's KS adapter calls.
package com.bytedance.msdk.adapter.ks.base.proto;

import java.util.function.Function;

public final class AdnAdapterBridgeWrapper {
    /** The object as a Function when it is one, else null. */
    public static Function covertToFunction(Object value) {
        return value instanceof Function ? (Function) value : null;
    }
}
