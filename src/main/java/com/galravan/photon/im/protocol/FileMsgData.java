package com.galravan.photon.im.protocol;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * Immutable once built; every change goes through Builder, which copies the instance before
 * mutating it. Fields left at their default value (empty string, 0, or HashAlg.NONE's number) are
 * never written to the wire, so unset and explicitly default values cannot be told apart.
 */
public final class FileMsgData extends
        GeneratedMessageLite<FileMsgData, FileMsgData.Builder> implements
        FileMsgDataOrBuilder {
    /**
     * Strings start as "" rather than null so the isEmpty() checks in writeTo, getSerializedSize
     * and VISIT never see null.
     */
    private FileMsgData() {
        name_ = "";
        hash_ = "";
        url_ = "";
    }

    public static final int NAME_FIELD_NUMBER = 1;
    private String name_;

    /**
     * <code>string name = 1;</code>
     * @return The name.
     */
    @java.lang.Override
    public String getName() {
        return name_;
    }

    /**
     * <code>string name = 1;</code>
     * @return The bytes for name.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString getNameBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(name_);
    }

    /**
     * <code>string name = 1;</code>
     * @param value The name to set.
     */
    private void setName(String value) {
        // Calling getClass() on a null value throws NullPointerException, so null is rejected
        // before the field is touched.
        java.lang.Class<?> valueClass = value.getClass();

        name_ = value;
    }

    /**
     * <code>string name = 1;</code>
     */
    private void clearName() {

        name_ = getDefaultInstance().getName();
    }

    /**
     * <code>string name = 1;</code>
     * @param value The bytes for name to set.
     */
    private void setNameBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        name_ = value.toStringUtf8();
    }

    public static final int SIZE_FIELD_NUMBER = 2;
    private long size_;

    /**
     * <code>int64 size = 2;</code>
     * @return The size.
     */
    @java.lang.Override
    public long getSize() {
        return size_;
    }

    /**
     * <code>int64 size = 2;</code>
     * @param value The size to set.
     */
    private void setSize(long value) {

        size_ = value;
    }

    /**
     * <code>int64 size = 2;</code>
     */
    private void clearSize() {

        size_ = 0L;
    }

    public static final int HASHALG_FIELD_NUMBER = 3;
    private int hashAlg_;

    /**
     * <code>HashAlg hashAlg = 3;</code>
     * @return The enum numeric value on the wire for hashAlg.
     */
    @java.lang.Override
    public int getHashAlgValue() {
        return hashAlg_;
    }

    /**
     * <code>HashAlg hashAlg = 3;</code>
     * @return The hashAlg.
     */
    @java.lang.Override
    public HashAlg getHashAlg() {
        // Numbers with no matching constant come back as UNRECOGNIZED; getHashAlgValue still
        // returns the raw number, so such values survive a parse and re-serialize.
        HashAlg result = HashAlg.forNumber(hashAlg_);
        return result == null ? HashAlg.UNRECOGNIZED : result;
    }

    /**
     * <code>HashAlg hashAlg = 3;</code>
     * @param value The enum numeric value on the wire for hashAlg to set.
     */
    private void setHashAlgValue(int value) {
        // Accepts any int, including numbers HashAlg does not define; the value is written as is.
        this.hashAlg_ = value;
    }

    /**
     * <code>HashAlg hashAlg = 3;</code>
     */
    private void setHashAlg(HashAlg value) {
        // Null is rejected here by the NullPointerException from getClass().
        java.lang.Class<?> valueClass = value.getClass();

        hashAlg_ = value.getNumber();
    }

    /**
     * <code>HashAlg hashAlg = 3;</code>
     */
    private void clearHashAlg() {

        hashAlg_ = 0;
    }

    public static final int HASH_FIELD_NUMBER = 4;
    private String hash_;

    /**
     * <code>string hash = 4;</code>
     * @return The hash.
     */
    @java.lang.Override
    public String getHash() {
        return hash_;
    }

    /**
     * <code>string hash = 4;</code>
     * @return The bytes for hash.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString getHashBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(hash_);
    }

    /**
     * <code>string hash = 4;</code>
     * @param value The hash to set.
     */
    private void setHash(String value) {
        java.lang.Class<?> valueClass = value.getClass();

        hash_ = value;
    }

    /**
     * <code>string hash = 4;</code>
     */
    private void clearHash() {

        hash_ = getDefaultInstance().getHash();
    }

    /**
     * <code>string hash = 4;</code>
     * @param value The bytes for hash to set.
     */
    private void setHashBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        hash_ = value.toStringUtf8();
    }

    public static final int URL_FIELD_NUMBER = 5;
    private String url_;

    /**
     * <code>string url = 5;</code>
     * @return The url.
     */
    @java.lang.Override
    public String getUrl() {
        return url_;
    }

    /**
     * <code>string url = 5;</code>
     * @return The bytes for url.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString getUrlBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(url_);
    }

    /**
     * <code>string url = 5;</code>
     * @param value The url to set.
     */
    private void setUrl(String value) {
        java.lang.Class<?> valueClass = value.getClass();

        url_ = value;
    }

    /**
     * <code>string url = 5;</code>
     */
    private void clearUrl() {

        url_ = getDefaultInstance().getUrl();
    }

    /**
     * <code>string url = 5;</code>
     * @param value The bytes for url to set.
     */
    private void setUrlBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);
        url_ = value.toStringUtf8();
    }

    @java.lang.Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Each field is skipped when it holds its default value; these conditions must stay
        // identical to getSerializedSize so the computed size matches the bytes written.
        if (!name_.isEmpty()) {
            output.writeString(1, getName());
        }
        if (size_ != 0L) {
            // int64 is written as a plain varint, so a negative size always costs 10 bytes plus
            // the one-byte tag.
            output.writeInt64(2, size_);
        }
        if (hashAlg_ != HashAlg.NONE.getNumber()) {
            output.writeEnum(3, hashAlg_);
        }
        if (!hash_.isEmpty()) {
            output.writeString(4, getHash());
        }
        if (!url_.isEmpty()) {
            output.writeString(5, getUrl());
        }
    }

    @java.lang.Override
    public int getSerializedSize() {
        // -1 means not yet computed. The result is cached because a built message never changes;
        // Builder mutates a copy instead.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (!name_.isEmpty()) {
            // Tag byte, length varint, then UTF-8 bytes. For name "ab" that is 1 + 1 + 2 = 4
            // bytes.
            size += CodedOutputStream.computeStringSize(1, getName());
        }
        if (size_ != 0L) {
            size += CodedOutputStream.computeInt64Size(2, size_);
        }
        if (hashAlg_ != HashAlg.NONE.getNumber()) {
            size += CodedOutputStream.computeEnumSize(3, hashAlg_);
        }
        if (!hash_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, getHash());
        }
        if (!url_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(5, getUrl());
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static FileMsgData parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static FileMsgData parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static FileMsgData parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static FileMsgData parseFrom(
            java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static FileMsgData parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static FileMsgData parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input);
    }

    public static FileMsgData parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static FileMsgData parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static FileMsgData parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static FileMsgData parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(FileMsgData prototype) {
        // Starts from the default instance and merges in the prototype, so every non-default field
        // of the prototype is copied.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    FileMsgData, Builder> implements
            FileMsgDataOrBuilder {
        // Construct using com.galravan.photon.im.protocol.FileMsgData.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>string name = 1;</code>
         * @return The name.
         */
        @java.lang.Override
        public String getName() {
            return instance.getName();
        }

        /**
         * <code>string name = 1;</code>
         * @return The bytes for name.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString getNameBytes() {
            return instance.getNameBytes();
        }

        /**
         * <code>string name = 1;</code>
         * @param value The name to set.
         * @return This builder for chaining.
         */
        public Builder setName(
                String value) {
            // copyOnWrite makes sure a message already returned by build() is not changed by later
            // setter calls.
            copyOnWrite();
            instance.setName(value);
            return this;
        }
        /**
         * <code>string name = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearName() {
            copyOnWrite();
            instance.clearName();
            return this;
        }
        /**
         * <code>string name = 1;</code>
         * @param value The bytes for name to set.
         * @return This builder for chaining.
         */
        public Builder setNameBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setNameBytes(value);
            return this;
        }

        /**
         * <code>int64 size = 2;</code>
         * @return The size.
         */
        @java.lang.Override
        public long getSize() {
            return instance.getSize();
        }

        /**
         * <code>int64 size = 2;</code>
         * @param value The size to set.
         * @return This builder for chaining.
         */
        public Builder setSize(long value) {
            copyOnWrite();
            instance.setSize(value);
            return this;
        }
        /**
         * <code>int64 size = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearSize() {
            copyOnWrite();
            instance.clearSize();
            return this;
        }

        /**
         * <code>HashAlg hashAlg = 3;</code>
         * @return The enum numeric value on the wire for hashAlg.
         */
        @java.lang.Override
        public int getHashAlgValue() {
            return instance.getHashAlgValue();
        }

        /**
         * <code>HashAlg hashAlg = 3;</code>
         * @param value The enum numeric value on the wire for hashAlg to set.
         * @return This builder for chaining.
         */
        public Builder setHashAlgValue(int value) {
            copyOnWrite();
            instance.setHashAlgValue(value);
            return this;
        }
        /**
         * <code>HashAlg hashAlg = 3;</code>
         * @return The hashAlg.
         */
        @java.lang.Override
        public HashAlg getHashAlg() {
            return instance.getHashAlg();
        }
        /**
         * <code>HashAlg hashAlg = 3;</code>
         * @param value The hashAlg to set.
         * @return This builder for chaining.
         */
        public Builder setHashAlg(HashAlg value) {
            copyOnWrite();
            instance.setHashAlg(value);
            return this;
        }
        /**
         * <code>HashAlg hashAlg = 3;</code>
         * @return This builder for chaining.
         */
        public Builder clearHashAlg() {
            copyOnWrite();
            instance.clearHashAlg();
            return this;
        }

        /**
         * <code>string hash = 4;</code>
         * @return The hash.
         */
        @java.lang.Override
        public String getHash() {
            return instance.getHash();
        }

        /**
         * <code>string hash = 4;</code>
         * @return The bytes for hash.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString getHashBytes() {
            return instance.getHashBytes();
        }

        /**
         * <code>string hash = 4;</code>
         * @param value The hash to set.
         * @return This builder for chaining.
         */
        public Builder setHash(
                String value) {
            copyOnWrite();
            instance.setHash(value);
            return this;
        }
        /**
         * <code>string hash = 4;</code>
         * @return This builder for chaining.
         */
        public Builder clearHash() {
            copyOnWrite();
            instance.clearHash();
            return this;
        }
        /**
         * <code>string hash = 4;</code>
         * @param value The bytes for hash to set.
         * @return This builder for chaining.
         */
        public Builder setHashBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setHashBytes(value);
            return this;
        }

        /**
         * <code>string url = 5;</code>
         * @return The url.
         */
        @java.lang.Override
        public String getUrl() {
            return instance.getUrl();
        }

        /**
         * <code>string url = 5;</code>
         * @return The bytes for url.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString getUrlBytes() {
            return instance.getUrlBytes();
        }

        /**
         * <code>string url = 5;</code>
         * @param value The url to set.
         * @return This builder for chaining.
         */
        public Builder setUrl(
                String value) {
            copyOnWrite();
            instance.setUrl(value);
            return this;
        }
        /**
         * <code>string url = 5;</code>
         * @return This builder for chaining.
         */
        public Builder clearUrl() {
            copyOnWrite();
            instance.clearUrl();
            return this;
        }
        /**
         * <code>string url = 5;</code>
         * @param value The bytes for url to set.
         * @return This builder for chaining.
         */
        public Builder setUrlBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setUrlBytes(value);
            return this;
        }
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    public final java.lang.Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            java.lang.Object arg0, java.lang.Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new FileMsgData();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                FileMsgData other = (FileMsgData) arg1;
                // The "has" flags passed to the visitor are "differs from default". A field that
                // is explicitly set to "" or 0 therefore counts as absent in merges and equality.
                name_ = visitor.visitString(!name_.isEmpty(), name_, !other.name_.isEmpty(), other.name_);
                size_ = visitor.visitLong(size_ != 0L, size_, other.size_ != 0L, other.size_);
                hashAlg_ = visitor.visitInt(hashAlg_ != 0, hashAlg_, other.hashAlg_ != 0, other.hashAlg_);
                hash_ = visitor.visitString(!hash_.isEmpty(), hash_, !other.hash_.isEmpty(), other.hash_);
                url_ = visitor.visitString(!url_.isEmpty(), url_, !other.url_.isEmpty(), other.url_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Tag = (field number << 3) | wire type. For example, 10 is field 1
                        // length-delimited, 16 is field 2 varint, and 42 is 5 << 3 | 2.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                // A tag of 0 marks the end of the input.
                                done = true;
                                break;
                            case 10:
                                // Rejects bytes that are not valid UTF-8 with
                                // InvalidProtocolBufferException. When a tag repeats, the later
                                // value replaces the earlier one.
                                name_ = input.readStringRequireUtf8();
                                break;
                            case 16:
                                size_ = input.readInt64();
                                break;
                            case 24:
                                hashAlg_ = input.readEnum();
                                break;
                            case 34:
                                hash_ = input.readStringRequireUtf8();
                                break;
                            case 42:
                                url_ = input.readStringRequireUtf8();
                                break;
                            default:
                                // Unknown fields are skipped and not kept. skipField returns false
                                // on an end-group tag, which ends this message.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message is attached to the exception. The
                        // RuntimeException wrapper is there because dynamicMethod cannot throw
                        // checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O failures are rewrapped the same way, so callers see only
                        // InvalidProtocolBufferException as the cause.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<FileMsgData> parser = PARSER;
                if (parser == null) {
                    // Double-checked locking. It relies on PARSER being volatile so other threads
                    // see a fully constructed parser.
                    synchronized (FileMsgData.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<FileMsgData>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final FileMsgData DEFAULT_INSTANCE;
    static {
        // The instance is published before makeImmutable runs. It must not be mutated after this
        // block.
        FileMsgData defaultInstance = new FileMsgData();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    public static FileMsgData getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Created lazily in GET_PARSER. It is volatile so the unsynchronized first read there is safe
     * across threads.
     */
    private static volatile com.google.protobuf.Parser<FileMsgData> PARSER;

    public static com.google.protobuf.Parser<FileMsgData> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
