/*
 * Read access to RawMsgData's four fields, shared by the message and its Builder.
 */
package com.galravan.photon.im.protocol;

import com.google.protobuf.*;


public interface RawMsgDataOrBuilder extends MessageLiteOrBuilder {
    int getArg1();

    int getArg2();

    ByteString getData();

    @Override // com.google.protobuf.v0_2
    MessageLite getDefaultInstanceForType();

    int getSize();

    boolean isInitialized();
}
