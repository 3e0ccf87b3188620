package com.galravan.photon.im.protocol;

import com.google.protobuf.u0_2;
import com.google.protobuf.v0_2;

/**
 * Implemented by DebugLogLevel and its Builder; both expose getLevel.
 */
public interface DebugLogLevelOrBuilder extends
        v0_2 {
    @Override
    u0_2 getDefaultInstanceForType();

    /**
     * <code>int32 level = 1;</code>
     * @return The level.
     */
    int getLevel();

    boolean isInitialized();
}
