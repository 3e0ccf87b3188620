package com.galravan.photon.im.protocol;

import com.google.protobuf.*;


import java.util.Map;

/**
 * Each of id, fr and to is offered both as a String and as bytes; data has hasData to tell unset
 * apart.
 */
public interface CustomMsgOrBuilder extends
        MessageLiteOrBuilder {

    @Override
    MessageLite getDefaultInstanceForType();

    boolean isInitialized();

    /**
     * @return The id.
     */
    String getId();
    /**
     * @return The bytes for id.
     */
    ByteString
            getIdBytes();

    /**
     * @return The fr.
     */
    String getFr();
    /**
     * @return The bytes for fr.
     */
    ByteString
            getFrBytes();

    /**
     * @return The to.
     */
    String getTo();
    /**
     * @return The bytes for to.
     */
    ByteString
            getToBytes();

    /**
     * @return The time.
     */
    long getTime();

    /**
     * @return Whether the data field is set.
     */
    boolean hasData();
    /**
     * @return The data.
     */
    RawMsgData getData();

    int getExtraCount();

    /**
     * extra and interExtra are separate String-to-String maps; a key in one says nothing about the
     * other.
     */
    boolean containsExtra(
            String key);
    /**
     * Use {@link #getExtraMap()} instead.
     */
    @Deprecated
    Map<String, String>
    getExtra();

    Map<String, String>
    getExtraMap();

    String getExtraOrDefault(
            String key,
            String defaultValue);

    String getExtraOrThrow(
            String key);

    int getInterExtraCount();

    boolean containsInterExtra(
            String key);
    /**
     * Use {@link #getInterExtraMap()} instead.
     */
    @Deprecated
    Map<String, String>
    getInterExtra();

    Map<String, String>
    getInterExtraMap();

    String getInterExtraOrDefault(
            String key,
            String defaultValue);

    String getInterExtraOrThrow(
            String key);
}
