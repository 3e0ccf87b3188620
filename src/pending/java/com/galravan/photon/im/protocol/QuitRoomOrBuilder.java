package com.galravan.photon.im.protocol;

import com.google.protobuf.h_2;
import com.google.protobuf.u0_2;
import com.google.protobuf.v0_2;

/**
 * Getters shared by QuitRoom and its Builder, which reads its current instance.
 */
public interface QuitRoomOrBuilder extends v0_2 {
    String getId();

    h_2 getIdBytes();

    @Override // com.google.protobuf.v0_2
    u0_2 getDefaultInstanceForType();

    String getRoomId();

    h_2 getRoomIdBytes();

    long getTime();

    boolean isInitialized();
}
