/*
 * Read-only accessors shared by ImageMsgData and its Builder, with each string offered as a String
 * or as UTF-8 ByteString.
 */
package com.galravan.photon.im.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface ImageMsgDataOrBuilder extends MessageLiteOrBuilder {
    String getThumbUrl();

    ByteString getThumbUrlBytes();

    String getUrl();

    ByteString getUrlBytes();

    float getWhRatio();
}
