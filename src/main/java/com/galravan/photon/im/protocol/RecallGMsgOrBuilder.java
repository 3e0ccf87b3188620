/*
 * Read-only view of the eight fields, implemented by both the message and its Builder so code can
 * read either one; each string field also has a UTF-8 bytes getter.
 */
package com.galravan.photon.im.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface RecallGMsgOrBuilder extends MessageLiteOrBuilder {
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
