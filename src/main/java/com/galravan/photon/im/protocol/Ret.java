package com.galravan.photon.im.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Protobuf type {@code com.galravan.photon.im.protocol.Ret}
 */
public final class Ret extends
        GeneratedMessageLite<Ret, Ret.Builder> implements
        RetOrBuilder {
    /**
     * Strings start empty, never null, so writeTo, getSerializedSize and the merge visitor can
     * call isEmpty without a null check.
     */
    private Ret() {
        id_ = "";
        em_ = "";
    }

    /**
     * Field number constants match the wire tags read in MERGE_FROM_STREAM, where tag = number <<
     * 3 | wire type.
     */
    public static final int ID_FIELD_NUMBER = 1;
    private String id_;
    /**
     * <code>string id = 1;</code>
     * @return The id.
     */
    @Override
    public String getId() {
        return id_;
    }
    /**
     * <code>string id = 1;</code>
     * @return The bytes for id.
     */
    @Override
    public ByteString
    getIdBytes() {
        // Encodes a fresh UTF-8 ByteString on every call, so cache the result if it is read often.
        return ByteString.copyFromUtf8(id_);
    }
    /**
     * <code>string id = 1;</code>
     * @param value The id to set.
     */
    private void setId(
            String value) {
        // getClass on null throws NullPointerException before id_ changes, so id_ never holds
        // null.
        value.getClass();

        id_ = value;
    }
    /**
     * <code>string id = 1;</code>
     */
    private void clearId() {

        // Resets to the default instance's value, the empty string from the constructor, so
        // writeTo then omits field 1.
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

    public static final int RETTYPE_FIELD_NUMBER = 2;
    private int retType_;
    /**
     * <code>int32 retType = 2;</code>
     * @return The retType.
     */
    @Override
    public int getRetType() {
        return retType_;
    }
    /**
     * <code>int32 retType = 2;</code>
     * @param value The retType to set.
     */
    private void setRetType(int value) {

        retType_ = value;
    }
    /**
     * <code>int32 retType = 2;</code>
     */
    private void clearRetType() {

        // Zero is the default, so a cleared field is not written at all.
        retType_ = 0;
    }

    public static final int TIME_FIELD_NUMBER = 3;
    private long time_;
    /**
     * <code>int64 time = 3;</code>
     * @return The time.
     */
    @Override
    public long getTime() {
        return time_;
    }
    /**
     * <code>int64 time = 3;</code>
     * @param value The time to set.
     */
    private void setTime(long value) {

        time_ = value;
    }
    /**
     * <code>int64 time = 3;</code>
     */
    private void clearTime() {

        time_ = 0L;
    }

    public static final int EC_FIELD_NUMBER = 4;
    private int ec_;
    /**
     * <code>int32 ec = 4;</code>
     * @return The ec.
     */
    @Override
    public int getEc() {
        return ec_;
    }
    /**
     * <code>int32 ec = 4;</code>
     * @param value The ec to set.
     */
    private void setEc(int value) {

        ec_ = value;
    }
    /**
     * <code>int32 ec = 4;</code>
     */
    private void clearEc() {

        ec_ = 0;
    }

    public static final int EM_FIELD_NUMBER = 5;
    private String em_;
    /**
     * <code>string em = 5;</code>
     * @return The em.
     */
    @Override
    public String getEm() {
        return em_;
    }
    /**
     * <code>string em = 5;</code>
     * @return The bytes for em.
     */
    @Override
    public ByteString
    getEmBytes() {
        return ByteString.copyFromUtf8(em_);
    }
    /**
     * <code>string em = 5;</code>
     * @param value The em to set.
     */
    private void setEm(
            String value) {
        // Null is rejected here before em_ changes, as in setId.
        value.getClass();

        em_ = value;
    }
    /**
     * <code>string em = 5;</code>
     */
    private void clearEm() {

        em_ = getDefaultInstance().getEm();
    }
    /**
     * <code>string em = 5;</code>
     * @param value The bytes for em to set.
     */
    private void setEmBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        em_ = value.toStringUtf8();

    }

    public static final int DATATYPE_FIELD_NUMBER = 6;
    private int dataType_;
    /**
     * <code>int32 dataType = 6;</code>
     * @return The dataType.
     */
    @Override
    public int getDataType() {
        return dataType_;
    }
    /**
     * <code>int32 dataType = 6;</code>
     * @param value The dataType to set.
     */
    private void setDataType(int value) {

        dataType_ = value;
    }
    /**
     * <code>int32 dataType = 6;</code>
     */
    private void clearDataType() {

        dataType_ = 0;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fields equal to their default, an empty string or zero, are skipped; a reader then gets
        // that same default back. Fields are written in field number order 1 to 6.
        if (!id_.isEmpty()) {
            output.writeString(1, getId());
        }
        if (retType_ != 0) {
            output.writeInt32(2, retType_);
        }
        if (time_ != 0L) {
            // Varint encoding: time 1 takes 2 bytes (tag 24 plus one byte), and any negative value
            // takes 11.
            output.writeInt64(3, time_);
        }
        if (ec_ != 0) {
            output.writeInt32(4, ec_);
        }
        if (!em_.isEmpty()) {
            output.writeString(5, getEm());
        }
        if (dataType_ != 0) {
            output.writeInt32(6, dataType_);
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed; any other value is reused without recomputing, so it is only
        // right while the fields stay as they were when it was stored.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        // Each condition must match writeTo exactly, or the computed size disagrees with the bytes
        // written.
        size = 0;
        if (!id_.isEmpty()) {
            // Example: id "ab" costs 1 tag byte, 1 length byte and 2 data bytes, 4 in all.
            size += CodedOutputStream.computeStringSize(1, getId());
        }
        if (retType_ != 0) {
            size += CodedOutputStream.computeInt32Size(2, retType_);
        }
        if (time_ != 0L) {
            size += CodedOutputStream.computeInt64Size(3, time_);
        }
        if (ec_ != 0) {
            size += CodedOutputStream.computeInt32Size(4, ec_);
        }
        if (!em_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(5, getEm());
        }
        if (dataType_ != 0) {
            size += CodedOutputStream.computeInt32Size(6, dataType_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Every parseFrom overload delegates to the default instance; malformed input throws
     * InvalidProtocolBufferException.
     */
    public static Ret parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Ret parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Ret parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Ret parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Ret parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Ret parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first, so several messages can follow one another on one
     * stream.
     */
    public static Ret parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Ret parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Ret parseFrom(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Ret parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Starts from the default instance, so every field is empty or zero.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Ret prototype) {
        // Only the prototype's non-default fields are merged, which on an empty builder yields an
        // equal copy.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code com.galravan.photon.im.protocol.Ret}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Ret, Builder> implements
            RetOrBuilder {
        /**
         * The builder edits its own instance and hands it out on build().
         */
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>string id = 1;</code>
         * @return The id.
         */
        @Override
        public String getId() {
            return instance.getId();
        }
        /**
         * <code>string id = 1;</code>
         * @return The bytes for id.
         */
        @Override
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
            // copyOnWrite runs before every mutation so a message already returned by build() is
            // not changed by later setter calls.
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
         * <code>int32 retType = 2;</code>
         * @return The retType.
         */
        @Override
        public int getRetType() {
            return instance.getRetType();
        }
        /**
         * <code>int32 retType = 2;</code>
         * @param value The retType to set.
         * @return This builder for chaining.
         */
        public Builder setRetType(int value) {
            copyOnWrite();
            instance.setRetType(value);
            return this;
        }
        /**
         * <code>int32 retType = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearRetType() {
            copyOnWrite();
            instance.clearRetType();
            return this;
        }

        /**
         * <code>int64 time = 3;</code>
         * @return The time.
         */
        @Override
        public long getTime() {
            return instance.getTime();
        }
        /**
         * <code>int64 time = 3;</code>
         * @param value The time to set.
         * @return This builder for chaining.
         */
        public Builder setTime(long value) {
            copyOnWrite();
            instance.setTime(value);
            return this;
        }
        /**
         * <code>int64 time = 3;</code>
         * @return This builder for chaining.
         */
        public Builder clearTime() {
            copyOnWrite();
            instance.clearTime();
            return this;
        }

        /**
         * <code>int32 ec = 4;</code>
         * @return The ec.
         */
        @Override
        public int getEc() {
            return instance.getEc();
        }
        /**
         * <code>int32 ec = 4;</code>
         * @param value The ec to set.
         * @return This builder for chaining.
         */
        public Builder setEc(int value) {
            copyOnWrite();
            instance.setEc(value);
            return this;
        }
        /**
         * <code>int32 ec = 4;</code>
         * @return This builder for chaining.
         */
        public Builder clearEc() {
            copyOnWrite();
            instance.clearEc();
            return this;
        }

        /**
         * <code>string em = 5;</code>
         * @return The em.
         */
        @Override
        public String getEm() {
            return instance.getEm();
        }
        /**
         * <code>string em = 5;</code>
         * @return The bytes for em.
         */
        @Override
        public ByteString
        getEmBytes() {
            return instance.getEmBytes();
        }
        /**
         * <code>string em = 5;</code>
         * @param value The em to set.
         * @return This builder for chaining.
         */
        public Builder setEm(
                String value) {
            copyOnWrite();
            instance.setEm(value);
            return this;
        }
        /**
         * <code>string em = 5;</code>
         * @return This builder for chaining.
         */
        public Builder clearEm() {
            copyOnWrite();
            instance.clearEm();
            return this;
        }
        /**
         * <code>string em = 5;</code>
         * @param value The bytes for em to set.
         * @return This builder for chaining.
         */
        public Builder setEmBytes(
                ByteString value) {
            copyOnWrite();
            instance.setEmBytes(value);
            return this;
        }

        /**
         * <code>int32 dataType = 6;</code>
         * @return The dataType.
         */
        @Override
        public int getDataType() {
            return instance.getDataType();
        }
        /**
         * <code>int32 dataType = 6;</code>
         * @param value The dataType to set.
         * @return This builder for chaining.
         */
        public Builder setDataType(int value) {
            copyOnWrite();
            instance.setDataType(value);
            return this;
        }
        /**
         * <code>int32 dataType = 6;</code>
         * @return This builder for chaining.
         */
        public Builder clearDataType() {
            copyOnWrite();
            instance.clearDataType();
            return this;
        }
    }
    /**
     * Single dispatch point through which the lite runtime creates, merges, parses and freezes
     * Ret.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Ret();
            }
            case IS_INITIALIZED: {
                // A non-null result means initialized; Ret has no required fields, so it always
                // is.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Ret other = (Ret) arg1;
                // Each has-value flag is computed as "not default", so an empty or zero field in
                // other counts as unset and does not overwrite this one.
                id_ = visitor.visitString(!id_.isEmpty(), id_,
                        !other.id_.isEmpty(), other.id_);
                retType_ = visitor.visitInt(retType_ != 0, retType_,
                        other.retType_ != 0, other.retType_);
                time_ = visitor.visitLong(time_ != 0L, time_,
                        other.time_ != 0L, other.time_);
                ec_ = visitor.visitInt(ec_ != 0, ec_,
                        other.ec_ != 0, other.ec_);
                em_ = visitor.visitString(!em_.isEmpty(), em_,
                        !other.em_.isEmpty(), other.em_);
                dataType_ = visitor.visitInt(dataType_ != 0, dataType_,
                        other.dataType_ != 0, other.dataType_);
                MergeFromVisitor mergeVisitor = MergeFromVisitor.INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;
                while (!done) {
                    try {
                        // Tag = field number << 3 | wire type.
                        int tag = input.readTag();
                        switch (tag) {
                            // Tag 0 marks end of input.
                            case 0:
                                done = true;
                                break;
                            // 10 = 1 << 3 | 2, a length-delimited string for id.
                            case 10:
                                // Invalid UTF-8 is rejected; if a field appears twice, the later
                                // value overwrites the earlier one.
                                id_ = input.readStringRequireUtf8();
                                break;
                            // 16 = 2 << 3 | 0, a varint for retType.
                            case 16:
                                retType_ = input.readInt32();
                                break;
                            case 24:
                                time_ = input.readInt64();
                                break;
                            case 32:
                                ec_ = input.readInt32();
                                break;
                            // 42 = 5 << 3 | 2, a length-delimited string for em.
                            case 42:
                                em_ = input.readStringRequireUtf8();
                                break;
                            case 48:
                                dataType_ = input.readInt32();
                                break;
                            // Unknown fields are skipped and not kept; skipField returns false on
                            // an end-group tag, which ends the loop.
                            default:
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapped unchecked because dynamicMethod declares no checked exceptions;
                        // the partly filled message is attached to the cause.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // Falls through to return DEFAULT_INSTANCE.
                break;
            }
            case GET_DEFAULT_INSTANCE: {
                break;
            }
            case GET_PARSER: {
                // Double-checked locking; PARSER is volatile so a parser set by one thread is seen
                // complete by others.
                if (PARSER == null) {
                    synchronized (Ret.class) {
                        if (PARSER == null) {
                            PARSER =
                                    new DefaultInstanceBasedParser<Ret>(
                                            DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }


    private static final Ret DEFAULT_INSTANCE;
    static {
        // Built once and frozen; serves as the template for every builder and the parser.
        DEFAULT_INSTANCE = new Ret();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static Ret getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Set lazily in GET_PARSER.
     */
    private static volatile com.google.protobuf.Parser<Ret> PARSER;

    public static com.google.protobuf.Parser<Ret> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
