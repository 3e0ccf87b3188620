package com.galravan.photon.im.protocol;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Protobuf-lite message with four scalar fields and two repeated ones. Instances are changed only
 * through Builder, which copies before each write, so a built MsgRead keeps its values;
 * getSerializedSize relies on that when it caches its result.
 */
public  final class MsgRead extends
        GeneratedMessageLite<MsgRead,
                MsgRead.Builder> implements
        MsgReadOrBuilder {
    /**
     * Strings start empty and lists start as the library's shared empty lists, never null, so
     * getters never return null and writeTo can call isEmpty and size without checks.
     */
    private MsgRead() {
        id_ = "";
        fr_ = "";
        to_ = "";
        msgIds_ = emptyProtobufList();
        dataType_ = emptyIntList();
    }
    public static final int ID_FIELD_NUMBER = 1;
    private String id_;
    /**
     * <code>string id = 1;</code>
     * @return The id.
     */
    public String getId() {
        return id_;
    }
    /**
     * <code>string id = 1;</code>
     * @return The bytes for id.
     */
    public ByteString
    getIdBytes() {
        // Encodes on every call; the result is not cached.
        return ByteString.copyFromUtf8(id_);
    }
    /**
     * <code>string id = 1;</code>
     * @param value The id to set.
     */
    private void setId(
            String value) {
        // Null check: getClass throws NullPointerException on null, so a null is rejected before
        // the field is touched and the old value stays.
        value.getClass();

        id_ = value;
    }
    /**
     * <code>string id = 1;</code>
     */
    private void clearId() {

        // Resets to the default instance's value, the empty string, which writeTo then leaves out.
        id_ = getDefaultInstance().getId();
    }
    /**
     * <code>string id = 1;</code>
     * @param value The bytes for id to set.
     */
    private void setIdBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        id_ = value.toStringUtf8();
    }

    public static final int TIME_FIELD_NUMBER = 2;
    private long time_;
    /**
     * <code>int64 time = 2;</code>
     * @return The time.
     */
    public long getTime() {
        return time_;
    }
    /**
     * <code>int64 time = 2;</code>
     * @param value The time to set.
     */
    private void setTime(long value) {

        time_ = value;
    }
    /**
     * <code>int64 time = 2;</code>
     */
    private void clearTime() {

        // Zero is the proto3 default; writeTo skips it, so a time of 0 is not sent and reads back
        // the same as never set.
        time_ = 0L;
    }

    public static final int FR_FIELD_NUMBER = 3;
    private String fr_;
    /**
     * <code>string fr = 3;</code>
     * @return The fr.
     */
    public String getFr() {
        return fr_;
    }
    /**
     * <code>string fr = 3;</code>
     * @return The bytes for fr.
     */
    public ByteString
    getFrBytes() {
        return ByteString.copyFromUtf8(fr_);
    }
    /**
     * <code>string fr = 3;</code>
     * @param value The fr to set.
     */
    private void setFr(
            String value) {
        value.getClass();

        fr_ = value;
    }
    /**
     * <code>string fr = 3;</code>
     */
    private void clearFr() {

        fr_ = getDefaultInstance().getFr();
    }
    /**
     * <code>string fr = 3;</code>
     * @param value The bytes for fr to set.
     */
    private void setFrBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        fr_ = value.toStringUtf8();
    }

    public static final int TO_FIELD_NUMBER = 4;
    private String to_;
    /**
     * <code>string to = 4;</code>
     * @return The to.
     */
    public String getTo() {
        return to_;
    }
    /**
     * <code>string to = 4;</code>
     * @return The bytes for to.
     */
    public ByteString
    getToBytes() {
        return ByteString.copyFromUtf8(to_);
    }
    /**
     * <code>string to = 4;</code>
     * @param value The to to set.
     */
    private void setTo(
            String value) {
        value.getClass();

        to_ = value;
    }
    /**
     * <code>string to = 4;</code>
     */
    private void clearTo() {

        to_ = getDefaultInstance().getTo();
    }
    /**
     * <code>string to = 4;</code>
     * @param value The bytes for to to set.
     */
    private void setToBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        to_ = value.toStringUtf8();
    }

    public static final int MSGIDS_FIELD_NUMBER = 5;
    private Internal.ProtobufList<String> msgIds_;
    /**
     * <code>repeated string msgIds = 5;</code>
     * @return A list containing the msgIds.
     */
    public java.util.List<String>
    getMsgIdsList() {
        // Returns the internal list itself; once MAKE_IMMUTABLE has run on this instance it
        // rejects changes.
        return msgIds_;
    }
    /**
     * <code>repeated string msgIds = 5;</code>
     * @return The count of msgIds.
     */
    public int getMsgIdsCount() {
        return msgIds_.size();
    }
    /**
     * <code>repeated string msgIds = 5;</code>
     * @param index The index of the element to return.
     * @return The msgIds at the given index.
     */
    public String getMsgIds(int index) {
        return msgIds_.get(index);
    }
    /**
     * <code>repeated string msgIds = 5;</code>
     * @param index The index of the value to return.
     * @return The bytes of the msgIds at the given index.
     */
    public ByteString
    getMsgIdsBytes(int index) {
        return ByteString.copyFromUtf8(
                msgIds_.get(index));
    }
    /**
     * Copy on first write: the list may be the shared empty list or one frozen by MAKE_IMMUTABLE,
     * and writing to either directly would throw or reach other instances. Every mutator below
     * calls this before changing the list.
     */
    private void ensureMsgIdsIsMutable() {
        if (!msgIds_.isModifiable()) {
            msgIds_ =
                    mutableCopy(msgIds_);
        }
    }
    /**
     * <code>repeated string msgIds = 5;</code>
     * @param index The index to set the value at.
     * @param value The msgIds to set.
     */
    private void setMsgIds(
            int index, String value) {
        value.getClass();
        ensureMsgIdsIsMutable();
        msgIds_.set(index, value);
    }
    /**
     * <code>repeated string msgIds = 5;</code>
     * @param value The msgIds to add.
     */
    private void addMsgIds(
            String value) {
        value.getClass();
        ensureMsgIdsIsMutable();
        msgIds_.add(value);
    }
    /**
     * <code>repeated string msgIds = 5;</code>
     * @param values The msgIds to add.
     */
    private void addAllMsgIds(
            Iterable<String> values) {
        ensureMsgIdsIsMutable();
        AbstractMessageLite.addAll(
                values, msgIds_);
    }
    /**
     * <code>repeated string msgIds = 5;</code>
     */
    private void clearMsgIds() {
        // Replaces the list rather than clearing it, since the current one may be frozen or
        // shared.
        msgIds_ = emptyProtobufList();
    }
    /**
     * <code>repeated string msgIds = 5;</code>
     * @param value The bytes of the msgIds to add.
     */
    private void addMsgIdsBytes(
            ByteString value) {
        value.getClass();
        // Bytes that are not valid UTF-8 are rejected before the list is touched, so a failed add
        // leaves msgIds unchanged.
        AbstractMessageLite.checkByteStringIsUtf8(value);
        ensureMsgIdsIsMutable();
        msgIds_.add(value.toStringUtf8());
    }

    public static final int DATATYPE_FIELD_NUMBER = 6;
    private Internal.IntList dataType_;
    /**
     * <code>repeated int32 dataType = 6;</code>
     * @return A list containing the dataType.
     */
    public java.util.List<Integer>
    getDataTypeList() {
        return dataType_;
    }
    /**
     * <code>repeated int32 dataType = 6;</code>
     * @return The count of dataType.
     */
    public int getDataTypeCount() {
        return dataType_.size();
    }
    /**
     * <code>repeated int32 dataType = 6;</code>
     * @param index The index of the element to return.
     * @return The dataType at the given index.
     */
    public int getDataType(int index) {
        // getInt returns the primitive; getDataTypeList yields boxed Integers.
        return dataType_.getInt(index);
    }
    private void ensureDataTypeIsMutable() {
        if (!dataType_.isModifiable()) {
            dataType_ =
                    mutableCopy(dataType_);
        }
    }
    /**
     * <code>repeated int32 dataType = 6;</code>
     * @param index The index to set the value at.
     * @param value The dataType to set.
     */
    private void setDataType(
            int index, int value) {
        ensureDataTypeIsMutable();
        dataType_.setInt(index, value);
    }
    /**
     * <code>repeated int32 dataType = 6;</code>
     * @param value The dataType to add.
     */
    private void addDataType(int value) {
        ensureDataTypeIsMutable();
        dataType_.addInt(value);
    }
    /**
     * <code>repeated int32 dataType = 6;</code>
     * @param values The dataType to add.
     */
    private void addAllDataType(
            Iterable<? extends Integer> values) {
        ensureDataTypeIsMutable();
        AbstractMessageLite.addAll(
                values, dataType_);
    }
    /**
     * <code>repeated int32 dataType = 6;</code>
     */
    private void clearDataType() {
        dataType_ = emptyIntList();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Computes and caches the size before writing; the bytes written must match this value, so
        // any change to the order or conditions below needs the same change in getSerializedSize.
        getSerializedSize();
        // Fields go out in field-number order, and a field holding its default (empty string, 0)
        // is left out entirely.
        if (!id_.isEmpty()) {
            output.writeString(1, getId());
        }
        if (time_ != 0L) {
            output.writeInt64(2, time_);
        }
        if (!fr_.isEmpty()) {
            output.writeString(3, getFr());
        }
        if (!to_.isEmpty()) {
            output.writeString(4, getTo());
        }
        // Each element gets its own tag, empty strings included, so order and duplicates survive a
        // round trip.
        for (int i = 0; i < msgIds_.size(); i++) {
            output.writeString(5, msgIds_.get(i));
        }
        // dataType is written unpacked, one tag 48 per element; the parser accepts both this and
        // the packed form with tag 50.
        for (int i = 0; i < dataType_.size(); i++) {
            output.writeInt32(6, dataType_.getInt(i));
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 marks the size as not yet computed; the cached value holds only because a built
        // message is not mutated afterwards.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (!id_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(1, getId());
        }
        if (time_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(2, time_);
        }
        if (!fr_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(3, getFr());
        }
        if (!to_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(4, getTo());
        }
        {
            int dataSize = 0;
            for (int i = 0; i < msgIds_.size(); i++) {
                dataSize += CodedOutputStream
                        .computeStringSizeNoTag(msgIds_.get(i));
            }
            size += dataSize;
            // One tag byte per element, since field numbers 1 to 15 fit their tag in a single
            // byte. Example: msgIds ["ab", ""] takes (1+1+2) + (1+1+0) = 6 bytes.
            size += 1 * getMsgIdsList().size();
        }
        {
            int dataSize = 0;
            for (int i = 0; i < dataType_.size(); i++) {
                dataSize += CodedOutputStream
                        .computeInt32SizeNoTag(dataType_.getInt(i));
            }
            size += dataSize;
            // Same one-byte tag per element. Example: dataType [5, 300] takes (1+1) + (1+2) = 5
            // bytes; a negative value takes 1+10, because int32 negatives are sign-extended to ten
            // varint bytes.
            size += 1 * getDataTypeList().size();
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static MsgRead parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // All parseFrom overloads hand DEFAULT_INSTANCE to the library as the template; malformed
        // input surfaces as InvalidProtocolBufferException.
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static MsgRead parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MsgRead parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static MsgRead parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MsgRead parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static MsgRead parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first and then exactly that many bytes as one message.
     */
    public static MsgRead parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static MsgRead parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MsgRead parseFrom(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static MsgRead parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(MsgRead prototype) {
        // Starts from an empty builder and merges prototype into it, so prototype itself is left
        // untouched.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    MsgRead, Builder> implements
            MsgReadOrBuilder {
        // Construct using com.galravan.photon.im.protocol.MsgRead.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>string id = 1;</code>
         * @return The id.
         */
        public String getId() {
            return instance.getId();
        }
        /**
         * <code>string id = 1;</code>
         * @return The bytes for id.
         */
        public ByteString
        getIdBytes() {
            return instance.getIdBytes();
        }
        /**
         * <code>string id = 1;</code>
         * @param value The id to set.
         * @return This builder for chaining.
         */
        public Builder setId(
                String value) {
            // copyOnWrite gives the builder its own copy of the instance before the change, so
            // messages already returned by build() keep their values.
            copyOnWrite();
            instance.setId(value);
            return this;
        }
        /**
         * <code>string id = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearId() {
            copyOnWrite();
            instance.clearId();
            return this;
        }
        /**
         * <code>string id = 1;</code>
         * @param value The bytes for id to set.
         * @return This builder for chaining.
         */
        public Builder setIdBytes(
                ByteString value) {
            copyOnWrite();
            instance.setIdBytes(value);
            return this;
        }


        /**
         * <code>int64 time = 2;</code>
         * @return The time.
         */
        public long getTime() {
            return instance.getTime();
        }
        /**
         * <code>int64 time = 2;</code>
         * @param value The time to set.
         * @return This builder for chaining.
         */
        public Builder setTime(long value) {
            copyOnWrite();
            instance.setTime(value);
            return this;
        }
        /**
         * <code>int64 time = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearTime() {
            copyOnWrite();
            instance.clearTime();
            return this;
        }


        /**
         * <code>string fr = 3;</code>
         * @return The fr.
         */
        public String getFr() {
            return instance.getFr();
        }
        /**
         * <code>string fr = 3;</code>
         * @return The bytes for fr.
         */
        public ByteString
        getFrBytes() {
            return instance.getFrBytes();
        }
        /**
         * <code>string fr = 3;</code>
         * @param value The fr to set.
         * @return This builder for chaining.
         */
        public Builder setFr(
                String value) {
            copyOnWrite();
            instance.setFr(value);
            return this;
        }
        /**
         * <code>string fr = 3;</code>
         * @return This builder for chaining.
         */
        public Builder clearFr() {
            copyOnWrite();
            instance.clearFr();
            return this;
        }
        /**
         * <code>string fr = 3;</code>
         * @param value The bytes for fr to set.
         * @return This builder for chaining.
         */
        public Builder setFrBytes(
                ByteString value) {
            copyOnWrite();
            instance.setFrBytes(value);
            return this;
        }


        /**
         * <code>string to = 4;</code>
         * @return The to.
         */
        public String getTo() {
            return instance.getTo();
        }
        /**
         * <code>string to = 4;</code>
         * @return The bytes for to.
         */
        public ByteString
        getToBytes() {
            return instance.getToBytes();
        }
        /**
         * <code>string to = 4;</code>
         * @param value The to to set.
         * @return This builder for chaining.
         */
        public Builder setTo(
                String value) {
            copyOnWrite();
            instance.setTo(value);
            return this;
        }
        /**
         * <code>string to = 4;</code>
         * @return This builder for chaining.
         */
        public Builder clearTo() {
            copyOnWrite();
            instance.clearTo();
            return this;
        }
        /**
         * <code>string to = 4;</code>
         * @param value The bytes for to to set.
         * @return This builder for chaining.
         */
        public Builder setToBytes(
                ByteString value) {
            copyOnWrite();
            instance.setToBytes(value);
            return this;
        }


        /**
         * <code>repeated string msgIds = 5;</code>
         * @return A list containing the msgIds.
         */
        public java.util.List<String>
        getMsgIdsList() {
            // Wrapped because the builder's instance list can still change; edits must go through
            // the builder's methods so copyOnWrite runs.
            return java.util.Collections.unmodifiableList(
                    instance.getMsgIdsList());
        }
        /**
         * <code>repeated string msgIds = 5;</code>
         * @return The count of msgIds.
         */
        public int getMsgIdsCount() {
            return instance.getMsgIdsCount();
        }        /**
         * <code>repeated string msgIds = 5;</code>
         * @param index The index of the element to return.
         * @return The msgIds at the given index.
         */
        public String getMsgIds(int index) {
            return instance.getMsgIds(index);
        }
        /**
         * <code>repeated string msgIds = 5;</code>
         * @param index The index of the value to return.
         * @return The bytes of the msgIds at the given index.
         */
        public ByteString
        getMsgIdsBytes(int index) {
            return instance.getMsgIdsBytes(index);
        }
        /**
         * <code>repeated string msgIds = 5;</code>
         * @param index The index to set the value at.
         * @param value The msgIds to set.
         * @return This builder for chaining.
         */
        public Builder setMsgIds(
                int index, String value) {
            copyOnWrite();
            instance.setMsgIds(index, value);
            return this;
        }
        /**
         * <code>repeated string msgIds = 5;</code>
         * @param value The msgIds to add.
         * @return This builder for chaining.
         */
        public Builder addMsgIds(
                String value) {
            copyOnWrite();
            instance.addMsgIds(value);
            return this;
        }
        /**
         * <code>repeated string msgIds = 5;</code>
         * @param values The msgIds to add.
         * @return This builder for chaining.
         */
        public Builder addAllMsgIds(
                Iterable<String> values) {
            copyOnWrite();
            instance.addAllMsgIds(values);
            return this;
        }
        /**
         * <code>repeated string msgIds = 5;</code>
         * @return This builder for chaining.
         */
        public Builder clearMsgIds() {
            copyOnWrite();
            instance.clearMsgIds();
            return this;
        }
        /**
         * <code>repeated string msgIds = 5;</code>
         * @param value The bytes of the msgIds to add.
         * @return This builder for chaining.
         */
        public Builder addMsgIdsBytes(
                ByteString value) {
            copyOnWrite();
            instance.addMsgIdsBytes(value);
            return this;
        }


        /**
         * <code>repeated int32 dataType = 6;</code>
         * @return A list containing the dataType.
         */
        public java.util.List<Integer>
        getDataTypeList() {
            return java.util.Collections.unmodifiableList(
                    instance.getDataTypeList());
        }
        /**
         * <code>repeated int32 dataType = 6;</code>
         * @return The count of dataType.
         */
        public int getDataTypeCount() {
            return instance.getDataTypeCount();
        }        /**
         * <code>repeated int32 dataType = 6;</code>
         * @param index The index of the element to return.
         * @return The dataType at the given index.
         */
        public int getDataType(int index) {
            return instance.getDataType(index);
        }
        /**
         * <code>repeated int32 dataType = 6;</code>
         * @param index The index to set the value at.
         * @param value The dataType to set.
         * @return This builder for chaining.
         */
        public Builder setDataType(
                int index, int value) {
            copyOnWrite();
            instance.setDataType(index, value);
            return this;
        }
        /**
         * <code>repeated int32 dataType = 6;</code>
         * @param value The dataType to add.
         * @return This builder for chaining.
         */
        public Builder addDataType(int value) {
            copyOnWrite();
            instance.addDataType(value);
            return this;
        }
        /**
         * <code>repeated int32 dataType = 6;</code>
         * @param values The dataType to add.
         * @return This builder for chaining.
         */
        public Builder addAllDataType(
                Iterable<? extends Integer> values) {
            copyOnWrite();
            instance.addAllDataType(values);
            return this;
        }
        /**
         * <code>repeated int32 dataType = 6;</code>
         * @return This builder for chaining.
         */
        public Builder clearDataType() {
            copyOnWrite();
            instance.clearDataType();
            return this;
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new MsgRead();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes both repeated fields; later writes go through the ensure methods, which
                // copy first.
                msgIds_.makeImmutable();
                dataType_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                MsgRead other = (MsgRead) arg1;
                // Each field goes in with a flag saying whether this and other hold a non-default
                // value, and the visitor picks the result; on a merge a non-empty value from other
                // replaces this one.
                id_ = visitor.visitString(
                        !id_.isEmpty(), id_,
                        !other.id_.isEmpty(), other.id_);
                time_ = visitor.visitLong(
                        time_ != 0L, time_,
                        other.time_ != 0L, other.time_);
                fr_ = visitor.visitString(
                        !fr_.isEmpty(), fr_,
                        !other.fr_.isEmpty(), other.fr_);
                to_ = visitor.visitString(
                        !to_.isEmpty(), to_,
                        !other.to_.isEmpty(), other.to_);
                msgIds_= visitor.visitList(
                        msgIds_, other.msgIds_);
                dataType_= visitor.visitIntList(
                        dataType_, other.dataType_);
                if (visitor == MergeFromVisitor
                        .INSTANCE) {
                    bitField0_ |= other.bitField0_;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // Tags are (field number << 3) | wire type; 0 means end of input.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped and not kept; skipField returns false
                                // on an end-group tag, which also ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // 10 = field 1, length-delimited. The string must be valid UTF-8 or
                            // parsing fails.
                            case 10: {
                                String s = input.readStringRequireUtf8();
                                id_ = s;
                                break;
                            }
                            // 16 = field 2, varint.
                            case 16: {

                                time_ = input.readInt64();
                                break;
                            }
                            // 26 = field 3, length-delimited.
                            case 26: {
                                String s = input.readStringRequireUtf8();
                                fr_ = s;
                                break;
                            }
                            // 34 = field 4, length-delimited.
                            case 34: {
                                String s = input.readStringRequireUtf8();
                                to_ = s;
                                break;
                            }
                            // 42 = field 5; each occurrence appends, so duplicates are kept in
                            // arrival order.
                            case 42: {
                                String s = input.readStringRequireUtf8();
                                if (!msgIds_.isModifiable()) {
                                    msgIds_ =
                                            GeneratedMessageLite.mutableCopy(msgIds_);
                                }
                                msgIds_.add(s);
                                break;
                            }
                            // 48 = field 6 unpacked, one value per tag.
                            case 48: {
                                if (!dataType_.isModifiable()) {
                                    dataType_ =
                                            GeneratedMessageLite.mutableCopy(dataType_);
                                }
                                dataType_.addInt(input.readInt32());
                                break;
                            }
                            // 50 = field 6 packed: a byte length followed by back-to-back varints.
                            case 50: {
                                // packed encoding of dataType
                                int length = input.readRawVarint32();
                                // Limits reads to length bytes so the loop below stops at the end
                                // of the packed run; popLimit restores the outer limit.
                                int limit = input.pushLimit(length);
                                // Copies only when there is data, so an empty packed run leaves
                                // the shared empty list in place.
                                if (!dataType_.isModifiable() &&
                                        input.getBytesUntilLimit() > 0) {
                                    dataType_ =
                                            GeneratedMessageLite.mutableCopy(dataType_);
                                }
                                while (input.getBytesUntilLimit() > 0) {
                                    dataType_.addInt(input.readInt32());
                                }
                                input.popLimit(limit);
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // The partly filled message is attached to the exception; fields read before
                    // the failure are already set on this.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // MERGE_FROM_STREAM has no break and falls through to here, so after a full parse the
            // call returns DEFAULT_INSTANCE while the parsed values sit in this.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Created lazily with double-checked locking; PARSER is volatile so other threads
                // see a fully built parser.
                if (PARSER == null) {
                    synchronized (MsgRead.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<MsgRead>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }
    private int bitField0_;

    private static final MsgRead DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new MsgRead();
        // Frozen at class load so its shared empty lists cannot be changed; the clear methods and
        // newBuilder rely on it staying empty.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static MsgRead getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<MsgRead> PARSER;

    public static Parser<MsgRead> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
