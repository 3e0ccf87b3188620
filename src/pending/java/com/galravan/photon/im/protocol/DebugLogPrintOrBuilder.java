package com.galravan.photon.im.protocol;

import com.google.protobuf.u0_2;
import com.google.protobuf.v0_2;

/**
 * Both the message and its Builder implement this, so readers can accept either.
 */
public interface DebugLogPrintOrBuilder extends v0_2 {
    boolean getEnable();

    @Override
    u0_2 getDefaultInstanceForType();

    boolean isInitialized();
}
