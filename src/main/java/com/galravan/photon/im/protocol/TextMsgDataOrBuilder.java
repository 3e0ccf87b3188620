/*
 * Read access to the text field, shared by TextMsgData and its Builder.
 */
package com.galravan.photon.im.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface TextMsgDataOrBuilder extends MessageLiteOrBuilder {
    String getText();

    ByteString getTextBytes();
}
