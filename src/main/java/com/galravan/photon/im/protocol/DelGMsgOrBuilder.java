/*
 * Read accessors shared by DelGMsg and its Builder, so id, time, groupId and msgIds read alike
 * from either.
 */
package com.galravan.photon.im.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface DelGMsgOrBuilder extends MessageLiteOrBuilder {
    String getGroupId();

    ByteString getGroupIdBytes();

    String getId();

    ByteString getIdBytes();

    String getMsgIds(int i);

    ByteString getMsgIdsBytes(int i);

    int getMsgIdsCount();

    List<String> getMsgIdsList();

    long getTime();
}
