/*
 * Holds two UTF-8 strings, url and thumbUrl, and a float whRatio as an immutable protobuf-lite
 * message that is edited through its nested Builder. Builder setters copy the current instance
 * before calling the private mutators, which reject null strings and bytes that are not valid
 * UTF-8. The runtime calls dynamicMethod to create instances, merge, parse a stream and get the
 * parser. getSerializedSize and writeTo emit only the strings that are non-empty and a non-zero
 * float. All the static parseFrom and newBuilder helpers begin from the frozen DEFAULT_INSTANCE.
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

public final class ImageMsgData extends GeneratedMessageLite<ImageMsgData, ImageMsgData.Builder> implements ImageMsgDataOrBuilder {
    private static final ImageMsgData DEFAULT_INSTANCE;
    private static volatile Parser<ImageMsgData> PARSER = null;
    /**
     * The parser's tags are these numbers shifted left three bits plus the wire type: 2 for
     * length-delimited strings gives 10 and 18, and 5 for a 32-bit float gives 3*8+5 = 29.
     */
    public static final int THUMBURL_FIELD_NUMBER = 2;
    public static final int URL_FIELD_NUMBER = 1;
    public static final int WHRATIO_FIELD_NUMBER = 3;
    /**
     * The empty string counts as absent: it is not written and is not taken over in a merge, and
     * the setters never store null.
     */
    private String thumbUrl_ = "";
    private String url_ = "";
    /**
     * 0.0f counts as absent; because -0.0f == 0.0f in Java a negative zero is also dropped on
     * write, while NaN != 0.0f and so NaN is written.
     */
    private float whRatio_;

    /**
     * Every setter and clear calls copyOnWrite before delegating, so DEFAULT_INSTANCE and messages
     * already built are never changed.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<ImageMsgData, Builder> implements ImageMsgDataOrBuilder {
        public String getUrl() {
            return ((ImageMsgData) this.instance).getUrl();
        }

        public ByteString getUrlBytes() {
            return ((ImageMsgData) this.instance).getUrlBytes();
        }

        public String getThumbUrl() {
            return ((ImageMsgData) this.instance).getThumbUrl();
        }

        public ByteString getThumbUrlBytes() {
            return ((ImageMsgData) this.instance).getThumbUrlBytes();
        }

        public float getWhRatio() {
            return ((ImageMsgData) this.instance).getWhRatio();
        }

        private Builder() {
            super(ImageMsgData.DEFAULT_INSTANCE);
        }

        /**
         * A null argument throws NullPointerException from the instance setter, and nothing is
         * stored.
         */
        public final Builder setUrl(String str) {
            copyOnWrite();
            ((ImageMsgData) this.instance).setUrl(str);
            return this;
        }

        /**
         * The bytes must be valid UTF-8; they are checked before being stored as a String.
         */
        public final Builder setUrlBytes(ByteString byteString) {
            copyOnWrite();
            ((ImageMsgData) this.instance).setUrlBytes(byteString);
            return this;
        }

        public final Builder clearUrl() {
            copyOnWrite();
            ((ImageMsgData) this.instance).clearUrl();
            return this;
        }

        public final Builder setThumbUrl(String str) {
            copyOnWrite();
            ((ImageMsgData) this.instance).setThumbUrl(str);
            return this;
        }

        public final Builder setThumbUrlBytes(ByteString byteString) {
            copyOnWrite();
            ((ImageMsgData) this.instance).setThumbUrlBytes(byteString);
            return this;
        }

        public final Builder clearThumbUrl() {
            copyOnWrite();
            ((ImageMsgData) this.instance).clearThumbUrl();
            return this;
        }

        public final Builder setWhRatio(float whRatio) {
            copyOnWrite();
            ((ImageMsgData) this.instance).setWhRatio(whRatio);
            return this;
        }

        public final Builder clearWhRatio() {
            copyOnWrite();
            ((ImageMsgData) this.instance).clearWhRatio();
            return this;
        }
    }

    /**
     * The runtime sends each request through this switch; cases that break end at the shared
     * return of DEFAULT_INSTANCE.
     */
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        String readStringRequireUtf8;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new ImageMsgData();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                ImageMsgData imageMsgData = (ImageMsgData) arg1;
                // For strings, presence means non-empty, so merging a message whose url is ""
                // leaves this url unchanged.
                this.url_ = visitor.visitString(!this.url_.isEmpty(), this.url_, !imageMsgData.url_.isEmpty(), imageMsgData.url_);
                this.thumbUrl_ = visitor.visitString(!this.thumbUrl_.isEmpty(), this.thumbUrl_, !imageMsgData.thumbUrl_.isEmpty(), imageMsgData.thumbUrl_);
                float thisRatio = this.whRatio_;
                boolean hasThisRatio = thisRatio != 0.0f;
                float otherRatio = imageMsgData.whRatio_;
                // Presence is a non-zero float here too, so an other whRatio of 0.0f keeps this
                // value.
                this.whRatio_ = visitor.visitFloat(hasThisRatio, thisRatio, otherRatio != 0.0f, otherRatio);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream codedInputStream = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Reads until tag 0 at end of input or an end-group tag; repeated fields
                        // keep the last value read.
                        int readTag = codedInputStream.readTag();
                        if (readTag == 0) {
                            done = true;
                        } else if (readTag == 10) {
                            // Fails with InvalidProtocolBufferException on bytes that are not
                            // valid UTF-8, and the catch below wraps that exception.
                            readStringRequireUtf8 = codedInputStream.readStringRequireUtf8();
                            this.url_ = readStringRequireUtf8;
                        } else if (readTag == 18) {
                            readStringRequireUtf8 = codedInputStream.readStringRequireUtf8();
                            this.thumbUrl_ = readStringRequireUtf8;
                        } else if (readTag == 29) {
                            this.whRatio_ = codedInputStream.readFloat();
                        } else if (!codedInputStream.skipField(readTag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wraps the exception together with the partly read message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked under the class lock, so only one parser is ever stored.
                if (PARSER == null) {
                    synchronized (ImageMsgData.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    static {
        // Frozen at class load; Builders copy it before their first change.
        ImageMsgData imageMsgData = new ImageMsgData();
        DEFAULT_INSTANCE = imageMsgData;
        imageMsgData.makeImmutable();
    }

    public final String getUrl() {
        return this.url_;
    }

    /**
     * Encodes url_ to UTF-8 again on every call; the bytes are not kept.
     */
    public final ByteString getUrlBytes() {
        return ByteString.copyFromUtf8(this.url_);
    }

    /**
     * Rejecting null keeps url_ non-null, which getSerializedSize and writeTo rely on when they
     * call isEmpty.
     */
    private void setUrl(String str) {
        if (str != null) {
            this.url_ = str;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * checkByteStringIsUtf8 throws IllegalArgumentException on invalid UTF-8, leaving url_
     * unchanged.
     */
    private void setUrlBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.url_ = byteString.toStringUtf8();
    }

    /**
     * Resets to the default instance's value, the empty string, which then counts as absent.
     */
    private void clearUrl() {
        this.url_ = getDefaultInstance().getUrl();
    }

    public final String getThumbUrl() {
        return this.thumbUrl_;
    }

    public final ByteString getThumbUrlBytes() {
        return ByteString.copyFromUtf8(this.thumbUrl_);
    }

    /**
     * Like setUrl, rejects null so that isEmpty checks on thumbUrl_ are never made on null.
     */
    private void setThumbUrl(String str) {
        if (str != null) {
            this.thumbUrl_ = str;
            return;
        }
        throw new NullPointerException();
    }

    private void setThumbUrlBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.thumbUrl_ = byteString.toStringUtf8();
    }

    private void clearThumbUrl() {
        this.thumbUrl_ = getDefaultInstance().getThumbUrl();
    }

    public final float getWhRatio() {
        return this.whRatio_;
    }

    private void setWhRatio(float whRatio) {
        this.whRatio_ = whRatio;
    }

    private void clearWhRatio() {
        this.whRatio_ = 0.0f;
    }

    /**
     * The result is cached in memoizedSerializedSize, where -1 means not computed yet. Example:
     * url "abc" costs 1 tag byte, 1 length byte and 3 data bytes, giving 5; whRatio 1.5 costs 1
     * tag byte and 4 fixed bytes, giving 5; the total is 10. A string longer than 127 UTF-8 bytes
     * needs 2 length bytes.
     */
    public final int getSerializedSize() {
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        int size = 0;
        if (!this.url_.isEmpty()) {
            size = 0 + CodedOutputStream.computeStringSize(1, getUrl());
        }
        if (!this.thumbUrl_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getThumbUrl());
        }
        float whRatio = this.whRatio_;
        if (whRatio != 0.0f) {
            size += CodedOutputStream.computeFloatSize(3, whRatio);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Writes, in field-number order, exactly the fields that getSerializedSize counts, so the two
     * methods must change together.
     */
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        if (!this.url_.isEmpty()) {
            codedOutputStream.writeString(1, getUrl());
        }
        if (!this.thumbUrl_.isEmpty()) {
            codedOutputStream.writeString(2, getThumbUrl());
        }
        float whRatio = this.whRatio_;
        if (whRatio != 0.0f) {
            codedOutputStream.writeFloat(3, whRatio);
        }
    }

    public static ImageMsgData getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ImageMsgData> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies only the given message's non-empty strings and non-zero float, through the VISIT
     * merge.
     */
    public static Builder newBuilder(ImageMsgData imageMsgData) {
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(imageMsgData);
    }

    /**
     * Every parseFrom overload uses DEFAULT_INSTANCE as the prototype and throws
     * InvalidProtocolBufferException on malformed or non-UTF-8 input.
     */
    public static ImageMsgData parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (ImageMsgData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static ImageMsgData parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (ImageMsgData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static ImageMsgData parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return (ImageMsgData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static ImageMsgData parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (ImageMsgData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistryLite);
    }

    public static ImageMsgData parseFrom(InputStream inputStream) throws IOException {
        return (ImageMsgData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static ImageMsgData parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (ImageMsgData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    /**
     * Reads a varint length prefix first and then only that many bytes.
     */
    public static ImageMsgData parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (ImageMsgData) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static ImageMsgData parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (ImageMsgData) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static ImageMsgData parseFrom(CodedInputStream codedInputStream) throws IOException {
        return (ImageMsgData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static ImageMsgData parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (ImageMsgData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }
}
