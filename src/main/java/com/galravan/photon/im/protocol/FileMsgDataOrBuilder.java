package com.galravan.photon.im.protocol;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only accessors shared by FileMsgData and its Builder, so code can read fields from either
 * without building. Unset strings read as "", size reads as 0, and an unknown hashAlg reads as
 * UNRECOGNIZED.
 */
public interface FileMsgDataOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>string name = 1;</code>
     * @return The name.
     */
    java.lang.String getName();
    /**
     * <code>string name = 1;</code>
     * @return The bytes for name.
     */
    com.google.protobuf.ByteString
    getNameBytes();

    /**
     * <code>int64 size = 2;</code>
     * @return The size.
     */
    long getSize();

    /**
     * <code>HashAlg hashAlg = 3;</code>
     * @return The enum numeric value on the wire for hashAlg.
     */
    int getHashAlgValue();
    /**
     * <code>HashAlg hashAlg = 3;</code>
     * @return The hashAlg.
     */
    HashAlg getHashAlg();

    /**
     * <code>string hash = 4;</code>
     * @return The hash.
     */
    java.lang.String getHash();
    /**
     * <code>string hash = 4;</code>
     * @return The bytes for hash.
     */
    com.google.protobuf.ByteString
    getHashBytes();

    /**
     * <code>string url = 5;</code>
     * @return The url.
     */
    java.lang.String getUrl();
    /**
     * <code>string url = 5;</code>
     * @return The bytes for url.
     */
    com.google.protobuf.ByteString
    getUrlBytes();
}
