/*
 * Defines an empty protobuf-lite message for clearing logs. It carries no fields, so it serializes
 * to zero bytes, and reading from a stream skips every field it meets. The static parse methods
 * pass DEFAULT_INSTANCE as the template to the inherited parseFrom helpers. dynamicMethod supplies
 * new instances, builders, the stream-reading loop and the lazily built shared PARSER.
 * DEFAULT_INSTANCE is frozen in a static block and backs getDefaultInstance, parser and
 * newBuilder.
 */
package com.galravan.photon.im.protocol;

import com.google.protobuf.*;


import java.io.IOException;
import java.io.InputStream;

/**
 * <pre>
 * 清除日志
 * </pre>
 */
public final class DebugLogClear extends
        GeneratedMessageLite<DebugLogClear, DebugLogClear.Builder> implements
        DebugLogClearOrBuilder {
    /**
     * Created lazily in dynamicMethod under a lock on the class; volatile lets threads that skip
     * the lock see a fully built parser.
     */
    private static volatile Parser<DebugLogClear> PARSER;

    /**
     * Private so instances come only from DEFAULT_INSTANCE and from the fresh-instance case of
     * dynamicMethod.
     */
    private DebugLogClear() {
    }

    public static DebugLogClear getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<DebugLogClear> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Dispatches on the ordinal of the requested operation, and each case's return value is what
     * the caller receives; an ordinal outside 0 to 7 throws UnsupportedOperationException.
     */
    @Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 4: {
                return new DebugLogClear();
            }
            case 0: {
                return DEFAULT_INSTANCE;
            }
            case 3: {
                return null;
            }
            case 5: {
                return new Builder();
            }
            // There are no fields to combine, so the visitor and the other message are cast but
            // unused, and this instance comes back unchanged.
            case 1: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                DebugLogClear other = (DebugLogClear) arg1;
                return this;
            }
            case 2: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                // Reads tags until end of input (tag 0) or until skipField returns false on an
                // end-group tag; with no known fields, every other tag is skipped.
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else {
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Both failure kinds leave as unchecked RuntimeException; a plain
                        // IOException is first wrapped in InvalidProtocolBufferException with its message and 0.
                        throw new RuntimeException(e);
                    } catch (java.io.IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()));
                    }
                }
                // falls through to return the default instance
            }
            case 6: {
                return DEFAULT_INSTANCE;
            }
            case 7: {
                if (PARSER == null) {
                    // The second null check inside the lock stops two racing threads from each
                    // building a parser, so both return the same one.
                    synchronized (DebugLogClear.class) {
                        if (PARSER == null) {
                            PARSER =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 marks a size not yet computed; after the first call the cached value is returned.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        // With no fields the size is always 0, which matches writeTo writing nothing.
        size = 0;
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws java.io.IOException {
    }

    public static Builder newBuilder() {
        // Starts from the default instance's builder; the overload taking a prototype then merges
        // that message into it, which changes nothing for an empty message.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(DebugLogClear prototype) {
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * <pre>
     * 清除日志
     * </pre>
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<DebugLogClear, Builder> implements
            DebugLogClearOrBuilder {
        /**
         * Starts from DEFAULT_INSTANCE; with no fields there are no setters to add.
         */
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    /**
     * Single shared empty instance, frozen by the static block below, used as the template for
     * every parse and builder.
     */
    private static final DebugLogClear DEFAULT_INSTANCE = new DebugLogClear();

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Every parseFrom overload passes DEFAULT_INSTANCE to the inherited helper of the same shape;
     * byte array and ByteString inputs declare InvalidProtocolBufferException, stream inputs
     * IOException.
     */
    public static DebugLogClear parseFrom(
            byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DebugLogClear parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DebugLogClear parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DebugLogClear parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DebugLogClear parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DebugLogClear parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Delimited variants read a varint length prefix before the message, so several messages can
     * follow each other in one stream.
     */
    public static DebugLogClear parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static DebugLogClear parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DebugLogClear parseFrom(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DebugLogClear parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

}
