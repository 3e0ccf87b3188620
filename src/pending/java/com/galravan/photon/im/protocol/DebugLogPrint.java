package com.galravan.photon.im.protocol;

import com.google.protobuf.b0_2;
import com.google.protobuf.c0;
import com.google.protobuf.d0;
import com.google.protobuf.h_2;
import com.google.protobuf.i_2;
import com.google.protobuf.m;
import com.google.protobuf.o0_2;
import com.google.protobuf.q_2;
import com.google.protobuf.t_2;
import com.google.protobuf.u_2;
import com.google.protobuf.x0_2;

import java.io.IOException;
import java.io.InputStream;

/**
 * Message with a single boolean field, enable, field number 1. In DEFAULT_INSTANCE enable is
 * false.
 */
public final class DebugLogPrint extends d0 implements DebugLogPrintOrBuilder {
    public static final int ENABLE_FIELD_NUMBER = 1;
    private static final DebugLogPrint DEFAULT_INSTANCE = new DebugLogPrint();
    private static volatile x0_2 PARSER;
    private boolean enable_;

    public static final class Builder extends t_2 implements DebugLogPrintOrBuilder {
        private Builder() {
            super(DebugLogPrint.DEFAULT_INSTANCE);
        }

        @Override
        public boolean getEnable() {
            return ((DebugLogPrint) this.instance).getEnable();
        }

        /**
         * Each mutator calls copyOnWrite before it touches this.instance. Any new setter must keep
         * that order.
         */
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

    private void setEnable(boolean value) {
        this.enable_ = value;
    }

    private void clearEnable() {
        this.enable_ = false;
    }

    @Override
    public void writeTo(m output) throws IOException {
        // A false enable is not written, so a default message encodes to zero bytes.
        // getSerializedSize tests the same condition, and the two methods must stay in step.
        if (this.enable_) {
            output.t(1, this.enable_);
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 means the size has not been computed yet. Once it is stored, later calls return it
        // without reading enable_ again.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (this.enable_) {
            size = 0 + m.h(1);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public static DebugLogPrint parseFrom(h_2 data) throws o0_2 {
        return (DebugLogPrint) d0.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DebugLogPrint parseFrom(h_2 data, q_2 extensionRegistry) throws o0_2 {
        return (DebugLogPrint) d0.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DebugLogPrint parseFrom(byte[] data) throws o0_2 {
        return (DebugLogPrint) d0.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DebugLogPrint parseFrom(byte[] data, q_2 extensionRegistry) throws o0_2 {
        return (DebugLogPrint) d0.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DebugLogPrint parseFrom(InputStream input) throws IOException {
        return (DebugLogPrint) d0.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DebugLogPrint parseFrom(InputStream input, q_2 extensionRegistry) throws IOException {
        return (DebugLogPrint) d0.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DebugLogPrint parseFrom(i_2 input) throws IOException {
        return (DebugLogPrint) d0.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DebugLogPrint parseFrom(i_2 input, q_2 extensionRegistry) throws IOException {
        return (DebugLogPrint) d0.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DebugLogPrint parseDelimitedFrom(InputStream input) throws IOException {
        return (DebugLogPrint) d0.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static DebugLogPrint parseDelimitedFrom(InputStream input, q_2 extensionRegistry) throws IOException {
        return (DebugLogPrint) d0.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(DebugLogPrint prototype) {
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    public static DebugLogPrint getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static x0_2 parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    // Dispatches on the ordinal of the requested message operation.
    @Override
    public final Object dynamicMethod(b0_2 method, Object arg0, Object arg1) {
        // The case numbers follow the declaration order of b0_2's constants. Reordering those
        // constants changes which branch runs.
        switch (method.ordinal()) {
            case 0:
                return DEFAULT_INSTANCE;
            case 1:
                c0 visitor = (c0) arg0;
                DebugLogPrint other = (DebugLogPrint) arg1;
                this.enable_ = visitor.d(this.enable_, this.enable_, other.enable_, other.enable_);
                return this;
            case 2:
                i_2 input = (i_2) arg0;
                q_2 extensionRegistry = (q_2) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // A tag of 0 marks the end of input and stops the loop.
                        int tag = input.p();
                        if (tag != 0) {
                            // 8 is field 1 with wire type 0 (varint): (1 << 3) | 0 = 8.
                            if (tag == 8) {
                                this.enable_ = input.d();
                                continue;
                            }
                            // Any other tag is passed to input.s. The loop stops when that returns
                            // false.
                            if (input.s(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (o0_2 e) {
                        throw new RuntimeException(e);
                    } catch (IOException e2) {
                        throw new RuntimeException(new o0_2(e2.getMessage(), 0));
                    }
                }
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
                // PARSER is volatile and is checked again inside the lock. Only one u_2 is
                // created, and other threads see it fully assigned.
                if (null == PARSER) {
                    synchronized (DebugLogPrint.class) {
                        if (null == PARSER) {
                            PARSER = new u_2(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        // newBuilder and every Builder start from DEFAULT_INSTANCE. Class initialization runs this
        // block before any static method can be called.
        DEFAULT_INSTANCE.makeImmutable();
    }
}
