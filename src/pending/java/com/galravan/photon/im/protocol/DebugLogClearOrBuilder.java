package com.galravan.photon.im.protocol;

import com.google.protobuf.u0_2;
import com.google.protobuf.v0_2;

/**
 * Implemented by DebugLogClear and its Builder; declares no field accessors.
 */
public interface DebugLogClearOrBuilder extends
        v0_2 {
    @Override
    u0_2 getDefaultInstanceForType();

    boolean isInitialized();
}
