/*
 * Read-only view shared by the empty log-clearing message and its builder; it adds no fields.
 */
package com.galravan.photon.im.protocol;

import com.google.protobuf.*;


public interface DebugLogClearOrBuilder extends
        MessageLiteOrBuilder {
    @Override
    MessageLite getDefaultInstanceForType();

    boolean isInitialized();
}
