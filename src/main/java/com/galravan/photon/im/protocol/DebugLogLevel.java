/*
 * Defines a protobuf-lite message for setting a log level, holding one int32 level in field 1. A
 * zero level is treated as unset throughout: getSerializedSize and writeTo omit it, and the merge
 * visitor treats zero as absent. Callers change the level only through Builder, whose setters call
 * copyOnWrite and then the private setters on the wrapped instance. Parsing goes through the
 * static parseFrom methods with DEFAULT_INSTANCE as the template, and dynamicMethod's stream case
 * reads tag 8 into level_ while skipping all other fields.
 */
package com.galravan.photon.im.protocol;

import com.google.protobuf.*;


import java.io.IOException;
import java.io.InputStream;

/**
 * <pre>
 * 设置日志等级
 * </pre>
 */
public final class DebugLogLevel extends
        GeneratedMessageLite<DebugLogLevel, DebugLogLevel.Builder> implements
        DebugLogLevelOrBuilder {
    /**
     * Built once, on first request, in dynamicMethod; volatile lets readers outside the lock see
     * the finished parser.
     */
    private static volatile Parser<DebugLogLevel> PARSER;

    private DebugLogLevel() {
    }

    /**
     * Field number on the wire; the tag matched during parsing is (1 << 3) | 0 = 8 because int32
     * uses varint wire type 0.
     */
    public static final int LEVEL_FIELD_NUMBER = 1;
    /**
     * Defaults to 0, which doubles as "not set" because there is no separate presence flag.
     */
    private int level_;

    /**
     * <code>int32 level = 1;</code>
     *
     * @return The level.
     */
    @Override
    public int getLevel() {
        return level_;
    }

    /**
     * <code>int32 level = 1;</code>
     *
     * @param value The level to set.
     */
    private void setLevel(int value) {

        // Any int32 is accepted, negatives included; no range is checked here.
        level_ = value;
    }

    /**
     * <code>int32 level = 1;</code>
     */
    private void clearLevel() {

        // Resetting to 0 makes the field vanish from the encoding, since zero is never written.
        level_ = 0;
    }


    public static DebugLogLevel getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<DebugLogLevel> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        // Dispatches on the ordinal of the requested operation; ordinals outside 0 to 7 throw
        // UnsupportedOperationException.
        switch (method.ordinal()) {
            case 4: {
                return new DebugLogLevel();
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
            case 1: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                DebugLogLevel other = (DebugLogLevel) arg1;
                // Presence flags come from nonzero checks, so a zero level on either side counts
                // as unset and cannot overwrite a nonzero level in a merge.
                level_ = visitor.visitInt(level_ != 0, level_, other.level_ != 0, other.level_);
                return this;
            }
            case 2: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                // Loops until tag 0 (end of input) or an end-group tag for which skipField returns
                // false.
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else {
                            switch (tag) {
                                case 8: {

                                    // If tag 8 appears more than once, each read overwrites
                                    // level_, so the last value in the input wins.
                                    level_ = input.readInt32();
                                    break;
                                }
                                // Unknown fields are skipped and discarded, not kept on the
                                // message.
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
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
                // The second null check under the lock stops racing threads from each building a
                // parser.
                if (PARSER == null) {
                    synchronized (DebugLogLevel.class) {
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
        // -1 means not yet computed; the cached size is reused on later calls.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // Example: level 5 costs 1 tag byte plus 1 varint byte, giving 2; a negative level is
        // sign-extended to a 10-byte varint, giving 11; level 0 costs nothing.
        if (level_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(1, level_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws java.io.IOException {
        // Must stay in step with getSerializedSize: both skip a zero level, or the cached size
        // would not match the bytes written.
        if (level_ != 0) {
            output.writeInt32(1, level_);
        }
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(DebugLogLevel prototype) {
        // Starts from an empty builder and merges prototype into it, so a zero level in prototype
        // leaves the builder's level at 0.
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * <pre>
     * 设置日志等级
     * </pre>
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<DebugLogLevel, Builder> implements
            DebugLogLevelOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>int32 level = 1;</code>
         *
         * @return The level.
         */
        @Override
        public int getLevel() {
            // Reads straight from the wrapped instance, so it reflects every setter call so far.
            return ((DebugLogLevel) instance).getLevel();
        }

        /**
         * <code>int32 level = 1;</code>
         *
         * @param value The level to set.
         * @return This builder for chaining.
         */
        public Builder setLevel(int value) {
            // copyOnWrite runs before the private setter, so a message already returned from build
            // is not changed by later builder calls.
            copyOnWrite();
            ((DebugLogLevel) instance).setLevel(value);
            return this;
        }

        /**
         * <code>int32 level = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearLevel() {
            copyOnWrite();
            ((DebugLogLevel) instance).clearLevel();
            return this;
        }
    }

    /**
     * Shared immutable instance with level 0; it serves as the parse template, the builder
     * starting point and the getDefaultInstance result.
     */
    private static final DebugLogLevel DEFAULT_INSTANCE = new DebugLogLevel();

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Every parseFrom overload passes DEFAULT_INSTANCE to the inherited helper of the same shape;
     * byte array and ByteString inputs declare InvalidProtocolBufferException, stream inputs
     * IOException.
     */
    public static DebugLogLevel parseFrom(
            byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DebugLogLevel parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DebugLogLevel parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DebugLogLevel parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DebugLogLevel parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DebugLogLevel parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Delimited variants read a varint length prefix first, so several messages can be read one
     * after another from one stream.
     */
    public static DebugLogLevel parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static DebugLogLevel parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DebugLogLevel parseFrom(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DebugLogLevel parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

}
