/*
 * Holds a protobuf-lite message with one UTF-8 string field, number 1, together with its parsing,
 * size computation and writing. Built instances are immutable. The nested Builder copies its
 * working instance before each change, then updates text_ through the private setters. An empty
 * string counts as unset: it adds nothing to the size and is not written, so it reads back as the
 * default. The static block creates the frozen default instance that builders and parsers start
 * from.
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

public final class TextMsgData extends GeneratedMessageLite<TextMsgData, TextMsgData.Builder> implements TextMsgDataOrBuilder {
    private static final TextMsgData DEFAULT_INSTANCE;
    private static volatile Parser<TextMsgData> PARSER;
    public static final int TEXT_FIELD_NUMBER = 1;
    /**
     * Never null: setText rejects null, and clearText restores the default's empty string.
     */
    private String text_ = "";

    private TextMsgData() {
    }

    private void clearText() {
        // Resets to the default instance's text, which is the empty string.
        this.text_ = getDefaultInstance().getText();
    }

    public static TextMsgData getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static TextMsgData parseDelimitedFrom(InputStream input) throws IOException {
        return (TextMsgData) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static TextMsgData parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (TextMsgData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<TextMsgData> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setText(String value) {
        // Null is rejected with NullPointerException so text_ stays non-null.
        if (value != null) {
            this.text_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setTextBytes(ByteString value) {
        // Bytes that are not valid UTF-8 are rejected with IllegalArgumentException before
        // decoding.
        checkByteStringIsUtf8(value);
        this.text_ = value.toStringUtf8();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new TextMsgData();
            case IS_INITIALIZED:
                // A non-null result reports the message as initialized; there are no required
                // fields.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Nothing to freeze, since the only field is an immutable String.
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                TextMsgData other = (TextMsgData) arg1;
                // Presence for each side is taken to be non-emptiness; during a merge a non-empty
                // text in other replaces this one, and an empty one leaves it unchanged.
                this.text_ = ((GeneratedMessageLite.Visitor) arg0).visitString(!this.text_.isEmpty(), this.text_, !other.text_.isEmpty(), other.text_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag != 10) {
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                        } else {
                            // If the field appears more than once, the last value wins; invalid
                            // UTF-8 raises InvalidProtocolBufferException.
                            this.text_ = input.readStringRequireUtf8();
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Checked errors cannot leave dynamicMethod, so they are wrapped with the
                        // partly filled message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking so that only one parser is ever stored.
                if (PARSER == null) {
                    synchronized (TextMsgData.class) {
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
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        // Example: text "hi" gives 1 tag byte + 1 length byte + 2 data bytes = 4; empty text gives
        // 0.
        int total = !this.text_.isEmpty() ? 0 + CodedOutputStream.computeStringSize(1, getText()) : 0;
        this.memoizedSerializedSize = total;
        return total;
    }

    @Override // com.galravan.photon.im.protocol.TextMsgDataOrBuilder
    public String getText() {
        return this.text_;
    }

    @Override // com.galravan.photon.im.protocol.TextMsgDataOrBuilder
    public ByteString getTextBytes() {
        // Encodes a new ByteString on each call.
        return ByteString.copyFromUtf8(this.text_);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // The empty default is skipped, which keeps writeTo in step with getSerializedSize.
        if (!this.text_.isEmpty()) {
            output.writeString(1, getText());
        }
    }

    static {
        TextMsgData textMsgData = new TextMsgData();
        DEFAULT_INSTANCE = textMsgData;
        textMsgData.makeImmutable();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<TextMsgData, Builder> implements TextMsgDataOrBuilder {
        private Builder() {
            // Starts from the default instance; copyOnWrite makes a private copy before the first
            // change.
            super(TextMsgData.DEFAULT_INSTANCE);
        }

        @Override // com.galravan.photon.im.protocol.TextMsgDataOrBuilder
        public String getText() {
            return ((TextMsgData) this.instance).getText();
        }

        @Override // com.galravan.photon.im.protocol.TextMsgDataOrBuilder
        public ByteString getTextBytes() {
            return ((TextMsgData) this.instance).getTextBytes();
        }

        public Builder setText(String value) {
            // Copying first keeps the default instance and messages already built unchanged.
            copyOnWrite();
            ((TextMsgData) this.instance).setText(value);
            return this;
        }

        public Builder setTextBytes(ByteString value) {
            copyOnWrite();
            ((TextMsgData) this.instance).setTextBytes(value);
            return this;
        }

        public Builder clearText() {
            copyOnWrite();
            ((TextMsgData) this.instance).clearText();
            return this;
        }
    }

    public static Builder newBuilder(TextMsgData prototype) {
        // The new builder starts as a copy of prototype's text.
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    public static TextMsgData parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (TextMsgData) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TextMsgData parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (TextMsgData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TextMsgData parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (TextMsgData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TextMsgData parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (TextMsgData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TextMsgData parseFrom(InputStream input) throws IOException {
        return (TextMsgData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static TextMsgData parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (TextMsgData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TextMsgData parseFrom(CodedInputStream input) throws IOException {
        return (TextMsgData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static TextMsgData parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (TextMsgData) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
