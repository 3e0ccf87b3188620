/*
 * Read-only getters shared by JoinRoom and its Builder, so either can be read through one type.
 */
package com.galravan.photon.im.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface JoinRoomOrBuilder extends MessageLiteOrBuilder {
    String getId();

    ByteString getIdBytes();

    String getRoomId();

    ByteString getRoomIdBytes();

    long getTime();
}
