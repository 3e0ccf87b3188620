/*
 * Read-only view of a recall message's fields, shared by the built message and its Builder so
 * callers read either the same way.
 */
package com.galravan.photon.im.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface RecallMsgOrBuilder extends MessageLiteOrBuilder {
    int getDataType();

    String getFr();

    ByteString getFrBytes();

    String getId();

    ByteString getIdBytes();

    String getMsgId();

    ByteString getMsgIdBytes();

    String getNotice();

    ByteString getNoticeBytes();

    long getOriginMsgTime();

    long getTime();

    String getTo();

    ByteString getToBytes();
}
