/*
 * Holds an immutable two-field record, a URL string and a long audio time, and converts it to and
 * from the protobuf wire format. Values change only through the nested Builder, which copies its
 * backing instance before each write and then calls the private setters. The static parse methods
 * pass the shared default instance to the runtime, which calls back into dynamicMethod to create
 * instances and merge stream data. getSerializedSize and writeTo both skip fields that hold their
 * default value.
 */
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

public final class AudioMsgData extends GeneratedMessageLite<AudioMsgData, AudioMsgData.Builder>
    implements AudioMsgDataOrBuilder {
    /**
     * Wire field numbers; combined with wire types they give the tags matched in
     * MERGE_FROM_STREAM.
     */
    public static final int AUDIOTIME_FIELD_NUMBER = 2;
    /**
     * Shared empty template, made immutable in the static block; every parse and newBuilder call
     * starts from it.
     */
    private static final AudioMsgData DEFAULT_INSTANCE;
    /**
     * Lazily created under a class lock in GET_PARSER; volatile so other threads see it fully
     * built.
     */
    private static volatile Parser<AudioMsgData> PARSER;
    public static final int URL_FIELD_NUMBER = 1;
    private long audioTime_;
    private String url_ = "";

    /**
     * Each setter and clearer calls copyOnWrite first, so a message already returned by build is
     * not changed by later builder calls.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<AudioMsgData, Builder> implements AudioMsgDataOrBuilder {
        public Builder clearAudioTime() {
            copyOnWrite();
            ((AudioMsgData) this.instance).clearAudioTime();
            return this;
        }

        public Builder clearUrl() {
            copyOnWrite();
            ((AudioMsgData) this.instance).clearUrl();
            return this;
        }

        @Override
        public long getAudioTime() {
            return ((AudioMsgData) this.instance).getAudioTime();
        }

        @Override
        public String getUrl() {
            return ((AudioMsgData) this.instance).getUrl();
        }

        @Override
        public ByteString getUrlBytes() {
            return ((AudioMsgData) this.instance).getUrlBytes();
        }

        private Builder() {
            super(AudioMsgData.DEFAULT_INSTANCE);
        }

        public Builder setAudioTime(long value) {
            copyOnWrite();
            ((AudioMsgData) this.instance).setAudioTime(value);
            return this;
        }

        public Builder setUrl(String value) {
            copyOnWrite();
            ((AudioMsgData) this.instance).setUrl(value);
            return this;
        }

        public Builder setUrlBytes(ByteString value) {
            copyOnWrite();
            ((AudioMsgData) this.instance).setUrlBytes(value);
            return this;
        }
    }

    static {
        AudioMsgData defaultInstance = new AudioMsgData();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    private AudioMsgData() {
    }

    private void clearAudioTime() {
        this.audioTime_ = 0;
    }

    private void clearUrl() {
        // Resets to the default instance's URL, the empty string, which also makes the field count
        // as unset for writing.
        this.url_ = getDefaultInstance().getUrl();
    }

    public static AudioMsgData getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        // Returns a builder over a copy of the empty template, so changes never touch
        // DEFAULT_INSTANCE.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static AudioMsgData parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static AudioMsgData parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<AudioMsgData> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setAudioTime(long value) {
        this.audioTime_ = value;
    }

    private void setUrl(String value) {
        // Forces a NullPointerException on null, so url_ is never null and the isEmpty checks
        // elsewhere cannot fail.
        value.getClass();
        this.url_ = value;
    }

    private void setUrlBytes(ByteString value) {
        // Rejects bytes that are not valid UTF-8 before decoding, so a bad value never reaches
        // url_.
        checkByteStringIsUtf8(value);
        this.url_ = value.toStringUtf8();
    }

    // Dispatch point used by the protobuf-lite runtime for building, merging and parsing.
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        boolean done = false;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new AudioMsgData();
            case IS_INITIALIZED:
                // A non-null result signals the message is initialized; there are no required
                // fields to check.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                AudioMsgData other = (AudioMsgData) arg1;
                // Each value is passed with a flag saying whether it differs from its default, so
                // a merge keeps this side's URL when the other side's is empty.
                this.url_ = visitor.visitString(!this.url_.isEmpty(), this.url_, !other.url_.isEmpty(), other.url_);
                long audioTime = this.audioTime_;
                long otherAudioTime = other.audioTime_;
                this.audioTime_ = visitor.visitLong(audioTime != 0, audioTime, otherAudioTime != 0, otherAudioTime);
                GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), the
                            // length-delimited encoding of a string.
                            if (tag == 10) {
                                this.url_ = input.readStringRequireUtf8();
                                continue;
                            }
                            // Tag 16 is field 2 with wire type 0 (2 << 3 | 0), a varint.
                            if (tag == 16) {
                                this.audioTime_ = input.readInt64();
                                continue;
                            }
                            // Unknown fields are skipped; skipField returns false on an end-group
                            // tag, which ends the loop like tag 0 (end of input).
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message is attached to the exception so the runtime
                        // caller can reach what was read before the error.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                .setUnfinishedMessage(this));
                    }
                }
                break;
            }
            case GET_DEFAULT_INSTANCE:
                // Falls through to the final return, which hands back DEFAULT_INSTANCE.
                break;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (AudioMsgData.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    @Override
    public long getAudioTime() {
        return this.audioTime_;
    }

    @Override
    public int getSerializedSize() {
        // A memoized value of -1 means the size has not been computed yet.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2;
        if (this.url_.isEmpty()) {
            size2 = 0;
        } else {
            // Counts tag, length prefix and UTF-8 bytes: a URL of "ab" costs 1 + 1 + 2 = 4 bytes.
            size2 = CodedOutputStream.computeStringSize(1, getUrl());
        }
        long j = this.audioTime_;
        if (j != 0) {
            // Counts tag plus varint: 300 costs 1 + 2 = 3 bytes, while any negative value costs 1
            // + 10 = 11.
            size2 += CodedOutputStream.computeInt64Size(2, j);
        }
        this.memoizedSerializedSize = size2;
        return size2;
    }

    @Override
    public String getUrl() {
        return this.url_;
    }

    @Override
    public ByteString getUrlBytes() {
        // Encodes a new ByteString from the String on every call rather than caching one.
        return ByteString.copyFromUtf8(this.url_);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Writes the fields in the same order and with the same default-skipping rules as
        // getSerializedSize, so the two stay consistent.
        if (!this.url_.isEmpty()) {
            output.writeString(1, getUrl());
        }
        long j = this.audioTime_;
        if (j != 0) {
            output.writeInt64(2, j);
        }
    }

    public static Builder newBuilder(AudioMsgData prototype) {
        // Copies the prototype's non-default fields into a fresh builder.
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    public static AudioMsgData parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static AudioMsgData parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AudioMsgData parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AudioMsgData parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AudioMsgData parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static AudioMsgData parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static AudioMsgData parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static AudioMsgData parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
