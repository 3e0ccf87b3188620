package com.galravan.photon.im.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by MsgRead and its Builder, so callers can read fields without caring
 * which one they hold. On a Builder the list getters return an unmodifiable view of a list that
 * later builder calls can still change; on a built message they return the message's own list,
 * frozen once built.
 */
public interface MsgReadOrBuilder extends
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
     * <code>int64 time = 2;</code>
     * @return The time.
     */
    long getTime();

    /**
     * <code>string fr = 3;</code>
     * @return The fr.
     */
    String getFr();
    /**
     * <code>string fr = 3;</code>
     * @return The bytes for fr.
     */
    ByteString
    getFrBytes();

    /**
     * <code>string to = 4;</code>
     * @return The to.
     */
    String getTo();
    /**
     * <code>string to = 4;</code>
     * @return The bytes for to.
     */
    ByteString
    getToBytes();

    /**
     * <code>repeated string msgIds = 5;</code>
     * @return A list containing the msgIds.
     */
    java.util.List<String>
    getMsgIdsList();
    /**
     * <code>repeated string msgIds = 5;</code>
     * @return The count of msgIds.
     */
    int getMsgIdsCount();
    /**
     * <code>repeated string msgIds = 5;</code>
     * @param index The index of the element to return.
     * @return The msgIds at the given index.
     */
    String getMsgIds(int index);
    /**
     * <code>repeated string msgIds = 5;</code>
     * @param index The index of the value to return.
     * @return The bytes of the msgIds at the given index.
     */
    ByteString
    getMsgIdsBytes(int index);

    /**
     * <code>repeated int32 dataType = 6;</code>
     * @return A list containing the dataType.
     */
    java.util.List<Integer> getDataTypeList();
    /**
     * <code>repeated int32 dataType = 6;</code>
     * @return The count of dataType.
     */
    int getDataTypeCount();
    /**
     * <code>repeated int32 dataType = 6;</code>
     * @param index The index of the element to return.
     * @return The dataType at the given index.
     */
    int getDataType(int index);
}
