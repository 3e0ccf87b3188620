/*
 * Read access to the enable flag, shared by DebugLogPrint and its Builder.
 */
package com.galravan.photon.im.protocol;

import com.google.protobuf.*;


public interface DebugLogPrintOrBuilder extends MessageLiteOrBuilder {
    boolean getEnable();

    @Override
    MessageLite getDefaultInstanceForType();

    boolean isInitialized();
}
