package com.galravan.photon.im.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by Ret and Ret.Builder, so code that only reads can accept either; on a builder
 * the getters read its current working instance.
 */
public interface RetOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>string id = 1;</code>
     * @return The id.
     */
    String getId();
    /**
     * <code>string id = 1;</code>
     * @return The bytes for id.
     */
    ByteString
    getIdBytes();

    /**
     * <code>int32 retType = 2;</code>
     * @return The retType.
     */
    int getRetType();

    /**
     * <code>int64 time = 3;</code>
     * @return The time.
     */
    long getTime();

    /**
     * <code>int32 ec = 4;</code>
     * @return The ec.
     */
    int getEc();

    /**
     * <code>string em = 5;</code>
     * @return The em.
     */
    String getEm();
    /**
     * <code>string em = 5;</code>
     * @return The bytes for em.
     */
    ByteString
    getEmBytes();

    /**
     * <code>int32 dataType = 6;</code>
     * @return The dataType.
     */
    int getDataType();
}
