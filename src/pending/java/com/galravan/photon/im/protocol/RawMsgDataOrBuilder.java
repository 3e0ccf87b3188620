package com.galravan.photon.im.protocol;

import com.google.protobuf.h_2;
import com.google.protobuf.u0_2;
import com.google.protobuf.v0_2;

/**
 * Getters shared by RawMsgData and its Builder; none of them change state.
 */
public interface RawMsgDataOrBuilder extends v0_2 {
    int getArg1();

    int getArg2();

    h_2 getData();

    @Override // com.google.protobuf.v0_2
    u0_2 getDefaultInstanceForType();

    int getSize();

    boolean isInitialized();
}
