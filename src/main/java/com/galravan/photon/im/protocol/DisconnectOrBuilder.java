package com.galravan.photon.im.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface DisconnectOrBuilder extends MessageLiteOrBuilder {
    int getEc();

    String getEm();

    ByteString getEmBytes();

    String getAp();

    ByteString getApBytes();
}
