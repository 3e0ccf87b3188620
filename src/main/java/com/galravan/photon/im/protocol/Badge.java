/*
 * Holds a protobuf-lite message with a single int32 field, currentBadge, along with its Builder
 * and wire encoding. Instances come either from the static parseFrom methods, which all hand
 * DEFAULT_INSTANCE to the GeneratedMessageLite parser, or from a Builder seeded with that default.
 * The runtime calls dynamicMethod to create, merge, parse and look up the parser, while writeTo
 * and getSerializedSize emit the field only when it is nonzero. The message's own setter is
 * private, so the value changes only through Builder, which copies its instance before each write.
 */
package com.galravan.photon.im.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;

public final class Badge extends
        GeneratedMessageLite<Badge, Badge.Builder> implements
        BadgeOrBuilder {

    /**
     * <code>int32 currentBadge = 1;</code>
     */
    public static final int CURRENTBADGE_FIELD_NUMBER = 1;
    /**
     * Frozen empty prototype that builders, parsers and getDefaultInstance all start from.
     */
    private static final Badge DEFAULT_INSTANCE;
    /**
     * Built on the first GET_PARSER request; volatile so the double-checked lock in dynamicMethod
     * hands a fully built parser to other threads.
     */
    private static volatile com.google.protobuf.Parser<Badge> PARSER;

    static {
        DEFAULT_INSTANCE = new Badge();
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Zero means unset: it is neither written nor counted in the size, and VISIT treats it as
     * absent.
     */
    private int currentBadge_;

    private Badge() {
    }

    public static Badge getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static com.google.protobuf.Parser<Badge> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Badge prototype) {
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder())
                .mergeFrom(prototype);
    }

    /**
     * Every parseFrom overload passes DEFAULT_INSTANCE as the prototype; the bytes are decoded by
     * the MERGE_FROM_STREAM case.
     */
    public static Badge parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return (Badge) parseFrom(DEFAULT_INSTANCE, (ByteString) data);
    }

    public static Badge parseFrom(ByteString data,
                                  ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return (Badge) parseFrom(DEFAULT_INSTANCE, (ByteString) data,
                extensionRegistry);
    }

    public static Badge parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return (Badge) parseFrom(DEFAULT_INSTANCE, (byte[]) data);
    }

    public static Badge parseFrom(byte[] data,
                                  ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return (Badge) parseFrom(DEFAULT_INSTANCE, (byte[]) data,
                extensionRegistry);
    }

    public static Badge parseFrom(InputStream input) throws IOException {
        return (Badge) parseFrom(DEFAULT_INSTANCE, (InputStream) input);
    }

    public static Badge parseFrom(InputStream input,
                                  ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return (Badge) parseFrom(DEFAULT_INSTANCE, (InputStream) input,
                extensionRegistry);
    }

    /**
     * Expects a varint length prefix before the message bytes, so several messages can be read in
     * turn from one stream.
     */
    public static Badge parseDelimitedFrom(InputStream input)
            throws IOException {
        return (Badge) parseDelimitedFrom(DEFAULT_INSTANCE, (InputStream) input);
    }

    public static Badge parseDelimitedFrom(InputStream input,
                                           ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return (Badge) parseDelimitedFrom(DEFAULT_INSTANCE, (InputStream) input,
                extensionRegistry);
    }

    public static Badge parseFrom(CodedInputStream input)
            throws IOException {
        return (Badge) parseFrom(DEFAULT_INSTANCE, (CodedInputStream) input);
    }

    public static Badge parseFrom(CodedInputStream input,
                                  ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return (Badge) parseFrom(DEFAULT_INSTANCE, (CodedInputStream) input,
                extensionRegistry);
    }

    /**
     * <code>int32 currentBadge = 1;</code>
     */
    @Override
    public int getCurrentBadge() {
        return currentBadge_;
    }

    /**
     * <code>int32 currentBadge = 1;</code>
     */
    private void setCurrentBadge(int value) {

        currentBadge_ = value;
    }

    /**
     * <code>int32 currentBadge = 1;</code>
     */
    private void clearCurrentBadge() {

        // Resetting to 0 makes the message encode to zero bytes.
        currentBadge_ = 0;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Example: currentBadge 3 is written as 0x08 0x03, the tag for field 1 and then the
        // varint; 0 produces no bytes at all.
        if (currentBadge_ != 0) {
            output.writeInt32(1, currentBadge_);
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 marks the size as not yet computed; later calls return the cached value.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        // Example: 3 gives 1 tag byte + 1 value byte = 2; 300 needs a 2-byte varint, so 3; any
        // negative value takes 10 varint bytes, so 11.
        if (currentBadge_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(1, currentBadge_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // Dispatch used by GeneratedMessageLite for construction, merging, parsing and parser
        // lookup; an unmatched operation throws UnsupportedOperationException.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Badge();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing to freeze, since the only field is a primitive.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Badge other = (Badge) arg1;
                // The visitor gets nonzero flags for both sides and returns the value to keep.
                currentBadge_ = visitor.visitInt(currentBadge_ != 0, currentBadge_,
                        other.currentBadge_ != 0, other.currentBadge_);
                if (visitor == MergeFromVisitor
                        .INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Loops until the input ends or an end-group tag is met; if tag 8 appears more
                // than once, the last value wins.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // 8 is field 1 shifted left by 3 with wire type 0 (varint).
                            case 8: {

                                currentBadge_ = input.readInt32();
                                break;
                            }
                            default: {
                                // Any other field is skipped and not kept.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapped because dynamicMethod declares no checked exceptions; the partly
                        // read message travels with the error.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // A plain IOException is first turned into an
                        // InvalidProtocolBufferException, so the wrapper always holds the same
                        // exception type.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // Reached directly, and also by fall-through once the MERGE_FROM_STREAM loop ends.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking, so only one parser is created even when the first calls
                // come from several threads at once.
                if (PARSER == null) {
                    synchronized (Badge.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }

    /**
     * <pre>
     * 角标数
     * </pre>
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Badge, Builder> implements
            BadgeOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>int32 currentBadge = 1;</code>
         */
        @Override

        public int getCurrentBadge() {
            return instance.getCurrentBadge();
        }

        /**
         * <code>int32 currentBadge = 1;</code>
         */
        public Builder setCurrentBadge(int value) {
            // copyOnWrite runs before the set so that a message already returned by build does not
            // change.
            copyOnWrite();
            instance.setCurrentBadge(value);
            return this;
        }

        /**
         * <code>int32 currentBadge = 1;</code>
         */
        public Builder clearCurrentBadge() {
            copyOnWrite();
            instance.clearCurrentBadge();
            return this;
        }
    }

}
