/*
 * Read access to QuitRoom's three fields, shared by the message and its Builder.
 */
package com.galravan.photon.im.protocol;

import com.google.protobuf.*;


public interface QuitRoomOrBuilder extends MessageLiteOrBuilder {
    String getId();

    ByteString getIdBytes();

    @Override // com.google.protobuf.v0_2
    MessageLite getDefaultInstanceForType();

    String getRoomId();

    ByteString getRoomIdBytes();

    long getTime();

    boolean isInitialized();
}
