/*
 * Read access to the URL and audio time, shared by the message and its builder.
 */
package com.galravan.photon.im.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface AudioMsgDataOrBuilder extends MessageLiteOrBuilder {
    long getAudioTime();

    String getUrl();

    ByteString getUrlBytes();
}
