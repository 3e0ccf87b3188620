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
 * <pre>
 * 清除日志
 * </pre>
 */
public final class DebugLogClear extends
        d0 implements
        DebugLogClearOrBuilder {
    /**
     * Created lazily in case 7 under the class lock; volatile so the double check never sees a
     * half-built parser.
     */
    private static volatile x0_2 PARSER;

    private DebugLogClear() {
    }

    public static DebugLogClear getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static x0_2 parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public final Object dynamicMethod(
            b0_2 method,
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
            case 1: {
                // The message has no fields, so merging from another instance changes nothing and
                // returns this.
                c0 visitor = (c0) arg0;
                DebugLogClear other = (DebugLogClear) arg1;
                return this;
            }
            case 2: {
                i_2 input = (i_2) arg0;
                q_2 extensionRegistry =
                        (q_2) arg1;
                // Reads until tag 0 or until s(tag) returns false; every nonzero tag goes to s
                // because no field is defined.
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.p();
                        if (tag == 0) {
                            done = true;
                        } else {
                            if (!input.s(tag)) {
                                done = true;
                            }
                        }
                    } catch (o0_2 e) {
                        // Both failure kinds leave as unchecked RuntimeException; a plain
                        // IOException is first wrapped in o0_2 with its message and 0.
                        throw new RuntimeException(e);
                    } catch (java.io.IOException e) {
                        throw new RuntimeException(
                                new o0_2(
                                        e.getMessage(), 0));
                    }
                }
                // falls through to return the default instance
            }
            case 6: {
                return DEFAULT_INSTANCE;
            }
            case 7: {
                // The second null test under the lock keeps two threads from each building a
                // parser.
                if (PARSER == null) {
                    synchronized (DebugLogClear.class) {
                        if (PARSER == null) {
                            PARSER =
                                    new u_2(DEFAULT_INSTANCE);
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
        int size = memoizedSerializedSize;
        // -1 marks the size as not yet computed.
        if (size != -1) return size;

        // No fields, so the size is always 0; it is still cached so later calls return early.
        size = 0;
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Writes nothing, matching the size of 0.
     */
    @Override
    public void writeTo(m output)
            throws java.io.IOException {
    }

    public static Builder newBuilder() {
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
            t_2 implements
            DebugLogClearOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    /**
     * Shared default; the static block below makes it immutable during class initialization.
     */
    private static final DebugLogClear DEFAULT_INSTANCE = new DebugLogClear();

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static DebugLogClear parseFrom(
            byte[] data)
            throws o0_2 {
        return d0.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DebugLogClear parseFrom(
            byte[] data,
            q_2 extensionRegistry)
            throws o0_2 {
        return d0.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DebugLogClear parseFrom(h_2 data)
            throws o0_2 {
        return d0.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DebugLogClear parseFrom(
            h_2 data,
            q_2 extensionRegistry)
            throws o0_2 {
        return d0.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DebugLogClear parseFrom(InputStream input)
            throws IOException {
        return d0.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DebugLogClear parseFrom(
            InputStream input,
            q_2 extensionRegistry)
            throws IOException {
        return d0.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DebugLogClear parseDelimitedFrom(InputStream input)
            throws IOException {
        return d0.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static DebugLogClear parseDelimitedFrom(
            InputStream input,
            q_2 extensionRegistry)
            throws IOException {
        return d0.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DebugLogClear parseFrom(
            i_2 input)
            throws IOException {
        return d0.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DebugLogClear parseFrom(
            i_2 input,
            q_2 extensionRegistry)
            throws IOException {
        return d0.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

}
