/*
 * Read-only view shared by the log-level message and its builder, exposing only the int32 level
 * field.
 */
package com.galravan.photon.im.protocol;

import com.google.protobuf.*;


public interface DebugLogLevelOrBuilder extends
        MessageLiteOrBuilder {
    @Override
    MessageLite getDefaultInstanceForType();

    /**
     * <code>int32 level = 1;</code>
     * @return The level.
     */
    int getLevel();

    boolean isInitialized();
}
