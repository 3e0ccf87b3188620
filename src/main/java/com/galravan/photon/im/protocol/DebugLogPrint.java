/*
 * Holds one protobuf-lite boolean field, enable, as field number 1, and converts it to and from
 * the protobuf wire format. Instances are changed only through Builder, which calls copyOnWrite
 * and then the message's private setters on the copy it holds. Every static parseFrom and
 * parseDelimitedFrom overload hands DEFAULT_INSTANCE to GeneratedMessageLite, which calls back
 * into dynamicMethod to create, merge or read instances. The serialized size is cached in
 * memoizedSerializedSize, and a false flag writes no bytes.
 */
package com.galravan.photon.im.protocol;

import com.google.protobuf.*;


import java.io.IOException;
import java.io.InputStream;

public final class DebugLogPrint extends GeneratedMessageLite<DebugLogPrint, DebugLogPrint.Builder> implements DebugLogPrintOrBuilder {
    public static final int ENABLE_FIELD_NUMBER = 1;
    /**
     * Shared prototype for parsing, building and default lookups; the static block makes it
     * immutable once it is created.
     */
    private static final DebugLogPrint DEFAULT_INSTANCE = new DebugLogPrint();
    /**
     * Created lazily by the parser branch of dynamicMethod and reused after that.
     */
    private static volatile Parser<DebugLogPrint> PARSER;
    private boolean enable_;

    /**
     * Holds a message copy in instance; each setter calls copyOnWrite first, so a message already
     * handed out by build is not changed.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<DebugLogPrint, Builder> implements DebugLogPrintOrBuilder {
        private Builder() {
            super(DebugLogPrint.DEFAULT_INSTANCE);
        }

        @Override
        public boolean getEnable() {
            return ((DebugLogPrint) this.instance).getEnable();
        }

        public Builder setEnable(boolean value) {
            copyOnWrite();
            ((DebugLogPrint) this.instance).setEnable(value);
            return this;
        }

        public Builder clearEnable() {
            copyOnWrite();
            ((DebugLogPrint) this.instance).clearEnable();
            return this;
        }
    }

    private DebugLogPrint() {
    }

    @Override
    public boolean getEnable() {
        return this.enable_;
    }

    /**
     * Private, so only Builder, after copying, can change a message.
     */
    private void setEnable(boolean value) {
        this.enable_ = value;
    }

    private void clearEnable() {
        this.enable_ = false;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // False is the protobuf default and is left off the wire, so a default message encodes to
        // zero bytes.
        if (this.enable_) {
            output.writeBool(1, this.enable_);
        }
    }

    @Override
    public int getSerializedSize() {
        // A memoized size of -1 means the size is not yet computed; after that the cached value is
        // returned, which relies on the message not changing once built.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (this.enable_) {
            // With enable true this is 2: one byte for the tag 8 and one for the bool value.
            size = 0 + CodedOutputStream.computeBoolSize(1, this.enable_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public static DebugLogPrint parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (DebugLogPrint) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DebugLogPrint parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (DebugLogPrint) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DebugLogPrint parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (DebugLogPrint) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DebugLogPrint parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (DebugLogPrint) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DebugLogPrint parseFrom(InputStream input) throws IOException {
        return (DebugLogPrint) parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DebugLogPrint parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (DebugLogPrint) parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DebugLogPrint parseFrom(CodedInputStream input) throws IOException {
        return (DebugLogPrint) parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DebugLogPrint parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (DebugLogPrint) parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DebugLogPrint parseDelimitedFrom(InputStream input) throws IOException {
        return (DebugLogPrint) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static DebugLogPrint parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (DebugLogPrint) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(DebugLogPrint prototype) {
        // Starts from the default instance and merges the set fields of prototype into the new
        // builder.
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    public static DebugLogPrint getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<DebugLogPrint> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    // Dispatches on the ordinal of the requested message operation.
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // The case numbers follow the declaration order of GeneratedMessageLite.MethodToInvoke's constants. Reordering those
        // constants changes which branch runs.
        switch (method.ordinal()) {
            case 0:
                return DEFAULT_INSTANCE;
            case 1:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                DebugLogPrint other = (DebugLogPrint) arg1;
                // Merge branch: enable_ is passed as its own presence flag, so a false value
                // counts as unset and the visitor decides which side's value to keep.
                this.enable_ = visitor.visitBoolean(this.enable_, this.enable_, other.enable_, other.enable_);
                return this;
            case 2:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Tag 8 is field 1 with varint wire type ((1 << 3) | 0). Tag 0 marks the
                        // end of input, and skipField returns false for an end-group tag; both
                        // stop the loop, while other unknown fields are skipped.
                        int tag = input.readTag();
                        if (tag != 0) {
                            if (tag == 8) {
                                this.enable_ = input.readBool();
                                continue;
                            }
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors leave this method unchecked; an IOException is first turned
                        // into an InvalidProtocolBufferException with the same message.
                        throw new RuntimeException(e);
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()));
                    }
                }
                // The parsed value lives in this, not in the returned default instance.
                return DEFAULT_INSTANCE;
            case 3:
                return null;
            case 4:
                return new DebugLogPrint();
            case 5:
                return new Builder();
            case 6:
                return DEFAULT_INSTANCE;
            case 7:
                // PARSER is volatile and is checked again inside the lock. Only one GeneratedMessageLite.DefaultInstanceBasedParser is
                // created, and other threads see it fully assigned.
                if (null == PARSER) {
                    synchronized (DebugLogPrint.class) {
                        if (null == PARSER) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        // Runs after DEFAULT_INSTANCE is assigned, since static initializers run in order; the
        // prototype is then locked against changes.
        DEFAULT_INSTANCE.makeImmutable();
    }
}
