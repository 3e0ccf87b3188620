package com.galravan.photon.im.protocol;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read view shared by the message and its Builder. An unset string reads as "" and an unset number
 * reads as 0, never null.
 */
public interface VideoMsgDataOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>optional string url = 1;</code>
     */
    java.lang.String getUrl();
    /**
     * <code>optional string url = 1;</code>
     */
    com.google.protobuf.ByteString
    getUrlBytes();

    /**
     * <code>optional int64 videoTime = 2;</code>
     */
    long getVideoTime();

    /**
     * <code>optional float whRatio = 3;</code>
     */
    float getWhRatio();

    /**
     * <code>optional string coverUrl = 4;</code>
     */
    java.lang.String getCoverUrl();
    /**
     * <code>optional string coverUrl = 4;</code>
     */
    com.google.protobuf.ByteString
    getCoverUrlBytes();
}
