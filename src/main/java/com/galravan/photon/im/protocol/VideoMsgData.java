/*
 * Holds the four fields of a video message payload as an immutable protobuf-lite message: url, a
 * 64-bit videoTime, a float whRatio and coverUrl. It also converts the message to and from the
 * protobuf wire format. Callers fill values through the nested Builder, whose public setters copy
 * on write and then call the message's private setters. The parseFrom overloads pass the shared
 * DEFAULT_INSTANCE to the library, which calls back into dynamicMethod to create a mutable
 * instance and read tags into it. writeTo and getSerializedSize skip any field that holds its
 * default (an empty string or zero), so a fresh message encodes to zero bytes.
 */
package com.galravan.photon.im.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Implements VideoMsgDataOrBuilder so that the message and its Builder expose the same getters;
 * GeneratedMessageLite supplies the generic behaviour by routing requests through dynamicMethod.
 */
public final class VideoMsgData extends
        GeneratedMessageLite<VideoMsgData, VideoMsgData.Builder> implements
        VideoMsgDataOrBuilder {
    /**
     * Private, so instances come only from DEFAULT_INSTANCE, NEW_MUTABLE_INSTANCE and parsing.
     * Both strings start as empty strings because writeTo, getSerializedSize and VISIT call
     * isEmpty on them.
     */
    private VideoMsgData() {
        url_ = "";
        coverUrl_ = "";
    }
    public static final int URL_FIELD_NUMBER = 1;
    /**
     * Never null: it starts as an empty string, and each setter either refuses null or decodes
     * bytes into a String.
     */
    private java.lang.String url_;
    /**
     * <code>optional string url = 1;</code>
     */
    @java.lang.Override
    public java.lang.String getUrl() {
        return url_;
    }
    /**
     * <code>optional string url = 1;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getUrlBytes() {
        // Encodes the stored String into a new UTF-8 ByteString on every call; nothing is cached,
        // so repeated calls repeat the encoding work.
        return com.google.protobuf.ByteString.copyFromUtf8(url_);
    }
    /**
     * <code>optional string url = 1;</code>
     */
    private void setUrl(
            java.lang.String value) {
        // Refusing null keeps url_ non-null. When the Builder calls this, copyOnWrite has already
        // run, so a throw leaves the builder's copy unchanged.
        if (value == null) {
            throw new NullPointerException();
        }

        url_ = value;
    }
    /**
     * <code>optional string url = 1;</code>
     */
    private void clearUrl() {

        // Resets to the default instance's value, the empty string, which writeTo then omits from
        // the output.
        url_ = getDefaultInstance().getUrl();
    }
    /**
     * <code>optional string url = 1;</code>
     */
    private void setUrlBytes(
            com.google.protobuf.ByteString value) {
        // Rejects bytes that are not valid UTF-8 before decoding them, instead of storing
        // replacement characters.
        checkByteStringIsUtf8(value);
        url_ = value.toStringUtf8();

    }

    public static final int VIDEOTIME_FIELD_NUMBER = 2;
    /**
     * Encoded as an int64 varint: small non-negative values take few bytes, while any negative
     * value takes ten bytes plus the tag.
     */
    private long videoTime_;
    /**
     * <code>optional int64 videoTime = 2;</code>
     */
    @java.lang.Override
    public long getVideoTime() {
        return videoTime_;
    }
    /**
     * <code>optional int64 videoTime = 2;</code>
     */
    private void setVideoTime(long value) {

        videoTime_ = value;
    }
    /**
     * <code>optional int64 videoTime = 2;</code>
     */
    private void clearVideoTime() {

        videoTime_ = 0L;
    }

    public static final int WHRATIO_FIELD_NUMBER = 3;
    /**
     * Written as a fixed 32-bit float. Because -0F == 0F in Java, a negative zero counts as unset
     * and is not written, while NaN compares unequal to 0F and is written.
     */
    private float whRatio_;
    /**
     * <code>optional float whRatio = 3;</code>
     */
    @java.lang.Override
    public float getWhRatio() {
        return whRatio_;
    }
    /**
     * <code>optional float whRatio = 3;</code>
     */
    private void setWhRatio(float value) {

        whRatio_ = value;
    }
    /**
     * <code>optional float whRatio = 3;</code>
     */
    private void clearWhRatio() {

        whRatio_ = 0F;
    }

    public static final int COVERURL_FIELD_NUMBER = 4;
    /**
     * Same never-null rule as url_: it starts as an empty string, and its setters refuse null or
     * decode bytes.
     */
    private java.lang.String coverUrl_;
    /**
     * <code>optional string coverUrl = 4;</code>
     */
    @java.lang.Override
    public java.lang.String getCoverUrl() {
        return coverUrl_;
    }
    /**
     * <code>optional string coverUrl = 4;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getCoverUrlBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(coverUrl_);
    }
    /**
     * <code>optional string coverUrl = 4;</code>
     */
    private void setCoverUrl(
            java.lang.String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        coverUrl_ = value;
    }
    /**
     * <code>optional string coverUrl = 4;</code>
     */
    private void clearCoverUrl() {

        // Resets to the empty default, so the field disappears from the encoded bytes.
        coverUrl_ = getDefaultInstance().getCoverUrl();
    }
    /**
     * <code>optional string coverUrl = 4;</code>
     */
    private void setCoverUrlBytes(
            com.google.protobuf.ByteString value) {
        // Same UTF-8 check as setUrlBytes: invalid bytes are refused before anything is stored.
        checkByteStringIsUtf8(value);
        coverUrl_ = value.toStringUtf8();

    }

    public static VideoMsgData parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // The library creates a mutable instance through NEW_MUTABLE_INSTANCE and fills it through
        // MERGE_FROM_STREAM; malformed input surfaces as InvalidProtocolBufferException.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static VideoMsgData parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static VideoMsgData parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static VideoMsgData parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static VideoMsgData parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static VideoMsgData parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static VideoMsgData parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        // Reads a varint length prefix first and then that many bytes, so several messages can
        // follow one another in one stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static VideoMsgData parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static VideoMsgData parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static VideoMsgData parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Starts from the empty default; the Builder's copyOnWrite clones it before the first
        // change, so DEFAULT_INSTANCE itself is never written.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(VideoMsgData prototype) {
        // Merging copies only the prototype's non-default fields onto the empty default. Every
        // field left unset on the prototype is also unset on the default, so the builder starts
        // with the prototype's values.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    VideoMsgData, Builder> implements
            VideoMsgDataOrBuilder {
        // Construct using com.galravan.photon.im.protocol.VideoMsgData.newBuilder()
        private Builder() {
            // The builder initially wraps the shared default instance; the first setter's
            // copyOnWrite replaces it with a mutable copy.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>optional string url = 1;</code>
         */
        @java.lang.Override
        public java.lang.String getUrl() {
            return instance.getUrl();
        }
        /**
         * <code>optional string url = 1;</code>
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getUrlBytes() {
            return instance.getUrlBytes();
        }
        /**
         * <code>optional string url = 1;</code>
         */
        public Builder setUrl(
                java.lang.String value) {
            // Must run before the instance setter: it swaps a shared or already built instance for
            // a private copy, so messages returned by earlier build calls keep their values.
            copyOnWrite();
            instance.setUrl(value);
            return this;
        }
        /**
         * <code>optional string url = 1;</code>
         */
        public Builder clearUrl() {
            copyOnWrite();
            instance.clearUrl();
            return this;
        }
        /**
         * <code>optional string url = 1;</code>
         */
        public Builder setUrlBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setUrlBytes(value);
            return this;
        }

        /**
         * <code>optional int64 videoTime = 2;</code>
         */
        @java.lang.Override
        public long getVideoTime() {
            return instance.getVideoTime();
        }
        /**
         * <code>optional int64 videoTime = 2;</code>
         */
        public Builder setVideoTime(long value) {
            copyOnWrite();
            instance.setVideoTime(value);
            return this;
        }
        /**
         * <code>optional int64 videoTime = 2;</code>
         */
        public Builder clearVideoTime() {
            copyOnWrite();
            instance.clearVideoTime();
            return this;
        }

        /**
         * <code>optional float whRatio = 3;</code>
         */
        @java.lang.Override
        public float getWhRatio() {
            return instance.getWhRatio();
        }
        /**
         * <code>optional float whRatio = 3;</code>
         */
        public Builder setWhRatio(float value) {
            copyOnWrite();
            instance.setWhRatio(value);
            return this;
        }
        /**
         * <code>optional float whRatio = 3;</code>
         */
        public Builder clearWhRatio() {
            copyOnWrite();
            instance.clearWhRatio();
            return this;
        }

        /**
         * <code>optional string coverUrl = 4;</code>
         */
        @java.lang.Override
        public java.lang.String getCoverUrl() {
            return instance.getCoverUrl();
        }
        /**
         * <code>optional string coverUrl = 4;</code>
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getCoverUrlBytes() {
            return instance.getCoverUrlBytes();
        }
        /**
         * <code>optional string coverUrl = 4;</code>
         */
        public Builder setCoverUrl(
                java.lang.String value) {
            copyOnWrite();
            instance.setCoverUrl(value);
            return this;
        }
        /**
         * <code>optional string coverUrl = 4;</code>
         */
        public Builder clearCoverUrl() {
            copyOnWrite();
            instance.clearCoverUrl();
            return this;
        }
        /**
         * <code>optional string coverUrl = 4;</code>
         */
        public Builder setCoverUrlBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setCoverUrlBytes(value);
            return this;
        }

    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    public final java.lang.Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            java.lang.Object arg0, java.lang.Object arg1) {
        // Single entry point that the library calls for creation, merging, parsing and parser
        // lookup; any method value without a case here reaches the UnsupportedOperationException
        // at the end.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new VideoMsgData();
            }
            case IS_INITIALIZED: {
                // A non-null result means the message is initialized; none of the fields is
                // required, so a non-null value is returned unconditionally.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing to freeze: all four fields are immutable values, and there are no lists
                // or maps to lock.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                // Each visit call gets both presence flags and both values and returns the value
                // to keep. When merging, the other message's value wins only if it is non-default:
                // merging other.url_ "b" into url_ "a" gives "b", but merging "" keeps "a".
                Visitor visitor = (Visitor) arg0;
                VideoMsgData other = (VideoMsgData) arg1;
                url_ = visitor.visitString(
                        !url_.isEmpty(), url_,
                        !other.url_.isEmpty(), other.url_);
                videoTime_ = visitor.visitLong(
                        videoTime_ != 0L, videoTime_,
                        other.videoTime_ != 0L, other.videoTime_);
                whRatio_ = visitor.visitFloat(
                        whRatio_ != 0F, whRatio_,
                        other.whRatio_ != 0F, other.whRatio_);
                coverUrl_ = visitor.visitString(
                        !coverUrl_.isEmpty(), coverUrl_,
                        !other.coverUrl_.isEmpty(), other.coverUrl_);
                if (visitor == MergeFromVisitor.INSTANCE) {

                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input =
                        (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                        (com.google.protobuf.ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // readTag returns 0 at the end of input. Any other tag is the field number
                        // shifted left three bits, plus the wire type.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown tags are skipped and their data dropped; skipField
                                // returns false on an end-group tag, which also ends this message.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // 10 is field 1 shifted left three bits (8) plus wire type 2,
                            // length-delimited.
                            case 10: {
                                // readStringRequireUtf8 rejects invalid UTF-8 with
                                // InvalidProtocolBufferException instead of replacing the bad
                                // bytes.
                                java.lang.String s = input.readStringRequireUtf8();

                                url_ = s;
                                break;
                            }
                            // 16 is field 2 shifted left three bits plus wire type 0, varint.
                            case 16: {

                                videoTime_ = input.readInt64();
                                break;
                            }
                            // 29 is field 3 shifted left three bits (24) plus wire type 5, fixed
                            // 32-bit.
                            case 29: {

                                whRatio_ = input.readFloat();
                                break;
                            }
                            // 34 is field 4 shifted left three bits (32) plus wire type 2,
                            // length-delimited.
                            case 34: {
                                java.lang.String s = input.readStringRequireUtf8();

                                coverUrl_ = s;
                                break;
                            }
                        }
                    }
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    // dynamicMethod cannot throw checked exceptions, so the failure leaves wrapped
                    // in a RuntimeException that records this partly filled message; the library
                    // unwraps it for parseFrom callers.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (java.io.IOException e) {
                    // Plain I/O errors are converted into InvalidProtocolBufferException with the
                    // same message, so callers see a single exception type.
                    throw new RuntimeException(
                            new com.google.protobuf.InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                } finally {
                }
            }
            // After a successful MERGE_FROM_STREAM, control falls through into this case and
            // returns DEFAULT_INSTANCE; the parsed data lives in this instance, not in the
            // returned value.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked lazy creation: the volatile PARSER lets the unlocked first read
                // see a fully built parser, and the second check inside the lock stops two threads
                // from each creating one.
                if (PARSER == null) {
                    synchronized (VideoMsgData.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<VideoMsgData>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final VideoMsgData DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new VideoMsgData();
        // Frozen at class load; builders and parsers never write to it because they copy it or
        // create new instances first.
        DEFAULT_INSTANCE.makeImmutable();
    }
    public static VideoMsgData getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<VideoMsgData> PARSER;
    public static Parser<VideoMsgData> parser() {
        // Goes through GET_PARSER, so the parser is created on first use.
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
        // Fields are written in ascending field number, and only when non-default. These checks
        // must match getSerializedSize, or the computed size will disagree with the bytes written.
        if (!url_.isEmpty()) {
            output.writeString(1, this.getUrl());
        }
        if (videoTime_ != 0L) {
            output.writeInt64(2, videoTime_);
        }
        if (whRatio_ != 0F) {
            output.writeFloat(3, whRatio_);
        }
        if (!coverUrl_.isEmpty()) {
            output.writeString(4, this.getCoverUrl());
        }
    }

    @Override
    public int getSerializedSize() {
        int memoizedSerializedSize = this.memoizedSerializedSize;
        // -1 marks the size as not yet computed. Once computed, the cached value is returned, so
        // later field changes are not reflected.
        if (memoizedSerializedSize != -1) return memoizedSerializedSize;

        int dataSize = 0;
        if (!url_.isEmpty()) {
            // Worked example: url "ab" costs 1 tag byte, 1 length byte and 2 data bytes, 4 in all.
            // videoTime 5 adds 2, a non-zero whRatio adds 5 and an empty coverUrl adds 0, for a
            // total of 11.
            dataSize += com.google.protobuf.CodedOutputStream
                    .computeStringSize(1, this.getUrl());
        }
        if (videoTime_ != 0L) {
            dataSize += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(2, videoTime_);
        }
        if (whRatio_ != 0F) {
            dataSize += com.google.protobuf.CodedOutputStream
                    .computeFloatSize(3, whRatio_);
        }
        if (!coverUrl_.isEmpty()) {
            dataSize += com.google.protobuf.CodedOutputStream
                    .computeStringSize(4, this.getCoverUrl());
        }
        this.memoizedSerializedSize = dataSize;
        return dataSize;
    }
}
