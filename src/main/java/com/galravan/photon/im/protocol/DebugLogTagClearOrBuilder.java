package com.galravan.photon.im.protocol;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Marker shared by DebugLogTagClear and its Builder; the message has no fields to read.
 */
public interface DebugLogTagClearOrBuilder extends MessageLiteOrBuilder {
}
