/*
 * Read-only view shared by DelMsg and its Builder, so code can read id, time, fr, to and the
 * msgIds list from either a built message or one being built.
 */
package com.galravan.photon.im.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface DelMsgOrBuilder extends MessageLiteOrBuilder {
    String getFr();

    ByteString getFrBytes();

    String getId();

    ByteString getIdBytes();

    String getMsgIds(int i);

    ByteString getMsgIdsBytes(int i);

    int getMsgIdsCount();

    List<String> getMsgIdsList();

    long getTime();

    String getTo();

    ByteString getToBytes();
}
