/*
 * Defines a protobuf-lite message with no fields; its presence on the wire is the whole signal.
 * Serializing writes nothing and gives a size of 0. Parsing reads keys until end of input and
 * skips every field without keeping it, so any well-formed input yields an empty message. The
 * Builder has no setters, and every static parse method runs through DEFAULT_INSTANCE via
 * dynamicMethod.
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

public final class DebugLogTagClear extends
        GeneratedMessageLite<DebugLogTagClear, DebugLogTagClear.Builder> implements
        DebugLogTagClearOrBuilder {
    /**
     * Empty, frozen instance used as the start point for builders and parsers; it is set in the
     * static block.
     */
    private static final DebugLogTagClear DEFAULT_INSTANCE;
    /**
     * Created lazily under GET_PARSER; volatile so a thread that sees it non-null also sees a
     * fully built parser.
     */
    private static volatile Parser<DebugLogTagClear> PARSER;

    private DebugLogTagClear() {
    }

    public static DebugLogTagClear getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static DebugLogTagClear parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (DebugLogTagClear) GeneratedMessageLite
                .parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static DebugLogTagClear parseFrom(ByteString byteString)
            throws InvalidProtocolBufferException {
        return (DebugLogTagClear) GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static Parser<DebugLogTagClear> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj,
            Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new DebugLogTagClear();
            case IS_INITIALIZED:
                // A non-null answer means initialized, which always holds since there are no
                // fields.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // There is no state to freeze.
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) obj;
                DebugLogTagClear other = (DebugLogTagClear) obj2;
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                // With no fields there is nothing to merge, so the visitor is not used and this is
                // returned unchanged.
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream codedInputStream = (CodedInputStream) obj;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) obj2;
                boolean z = false;
                while (!z) {
                    try {
                        int readTag = codedInputStream
                                .readTag();
                        // Ends at end of input (key 0) or at an end-group key (skipField returns
                        // false); any other field is skipped and not kept.
                        if (readTag == 0 || !codedInputStream.skipField(readTag)) {
                            z = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The parse error is wrapped in an unchecked exception and carries the
                        // partly read message.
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
                Parser<DebugLogTagClear> parser = PARSER;
                // Double-checked: the lock is taken only while PARSER is still null, and the
                // second read stops two threads from each installing a parser.
                if (parser == null) {
                    synchronized (DebugLogTagClear.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
        // MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE both reach this return.
        return DEFAULT_INSTANCE;
    }

    @Override
    public int getSerializedSize() {
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        // With no fields the encoded size is 0; it is cached so later calls return early.
        this.memoizedSerializedSize = 0;
        return 0;
    }

    public static Builder newBuilder(DebugLogTagClear debugLogTagClear) {
        // Merging an empty message adds nothing, so the builder matches the default.
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(debugLogTagClear);
    }

    public static DebugLogTagClear parseDelimitedFrom(InputStream inputStream,
            ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (DebugLogTagClear) GeneratedMessageLite
                .parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static DebugLogTagClear parseFrom(ByteString byteString,
            ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (DebugLogTagClear) GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static DebugLogTagClear parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return (DebugLogTagClear) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static DebugLogTagClear parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite)
            throws InvalidProtocolBufferException {
        return (DebugLogTagClear) GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static DebugLogTagClear parseFrom(InputStream inputStream) throws IOException {
        return (DebugLogTagClear) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static DebugLogTagClear parseFrom(InputStream inputStream,
            ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (DebugLogTagClear) GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static DebugLogTagClear parseFrom(CodedInputStream codedInputStream) throws IOException {
        return (DebugLogTagClear) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static DebugLogTagClear parseFrom(CodedInputStream codedInputStream,
            ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (DebugLogTagClear) GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
    }

    static {
        // Built and frozen at class load, before any parse, builder or parser call can read it.
        DEFAULT_INSTANCE = new DebugLogTagClear();
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Holds no setters; build() gives an empty message equal in content to the default.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<DebugLogTagClear, Builder>
            implements DebugLogTagClearOrBuilder {
        private Builder() {
            super(DebugLogTagClear.DEFAULT_INSTANCE);
        }
    }
}
