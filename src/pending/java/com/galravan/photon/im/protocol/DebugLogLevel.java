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
 * 设置日志等级
 * </pre>
 */
public final class DebugLogLevel extends
        d0 implements
        DebugLogLevelOrBuilder {
    /**
     * Created lazily in case 7 under the class lock; volatile so the double check never sees a
     * half-built parser.
     */
    private static volatile x0_2 PARSER;

    private DebugLogLevel() {
    }

    public static final int LEVEL_FIELD_NUMBER = 1;
    /**
     * Zero doubles as unset: it is skipped on write and reported as absent when merging.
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

        // Private; only the Builder changes the level, after copyOnWrite.
        level_ = value;
    }

    /**
     * <code>int32 level = 1;</code>
     */
    private void clearLevel() {

        level_ = 0;
    }


    public static DebugLogLevel getDefaultInstance() {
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
                c0 visitor = (c0) arg0;
                DebugLogLevel other = (DebugLogLevel) arg1;
                // The presence flags passed are level_ != 0 and other.level_ != 0, so a zero level
                // is reported as absent.
                level_ = visitor.f(
                        level_, other.level_,
                        level_ != 0, other.level_ != 0);
                return this;
            }
            case 2: {
                i_2 input = (i_2) arg0;
                q_2 extensionRegistry =
                        (q_2) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.p();
                        if (tag == 0) {
                            done = true;
                        } else {
                            // Tag 8 is field 1 with wire type 0, (1 << 3) | 0 = 8, the varint form
                            // of int32 level. Other tags go to s, and a false result ends the
                            // loop.
                            switch (tag) {
                                case 8: {

                                    // A later tag 8 overwrites an earlier one, so the last value
                                    // read wins.
                                    level_ = input.k();
                                    break;
                                }
                                default: {
                                    if (!input.s(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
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
                    synchronized (DebugLogLevel.class) {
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
        // -1 means not yet computed; the result is cached in memoizedSerializedSize.
        if (size != -1) return size;

        size = 0;
        // Must stay in step with writeTo: both skip level_ when it is 0, so a default message has
        // size 0.
        if (level_ != 0) {
            size += m
                    .i(1, level_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(m output)
            throws java.io.IOException {
        // A zero level writes nothing; a negative level is still written, since only 0 is skipped.
        if (level_ != 0) {
            output.B(1, level_);
        }
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(DebugLogLevel prototype) {
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * <pre>
     * 设置日志等级
     * </pre>
     */
    public static final class Builder extends
            t_2 implements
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
            return ((DebugLogLevel) instance).getLevel();
        }

        /**
         * <code>int32 level = 1;</code>
         *
         * @param value The level to set.
         * @return This builder for chaining.
         */
        public Builder setLevel(int value) {
            // copyOnWrite runs before every change; keep that order in any new setter.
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
     * Default has level 0; the static block below makes it immutable during class initialization.
     */
    private static final DebugLogLevel DEFAULT_INSTANCE = new DebugLogLevel();

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static DebugLogLevel parseFrom(
            byte[] data)
            throws o0_2 {
        return d0.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DebugLogLevel parseFrom(
            byte[] data,
            q_2 extensionRegistry)
            throws o0_2 {
        return d0.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DebugLogLevel parseFrom(h_2 data)
            throws o0_2 {
        return d0.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DebugLogLevel parseFrom(
            h_2 data,
            q_2 extensionRegistry)
            throws o0_2 {
        return d0.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DebugLogLevel parseFrom(InputStream input)
            throws IOException {
        return d0.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DebugLogLevel parseFrom(
            InputStream input,
            q_2 extensionRegistry)
            throws IOException {
        return d0.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DebugLogLevel parseDelimitedFrom(InputStream input)
            throws IOException {
        return d0.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static DebugLogLevel parseDelimitedFrom(
            InputStream input,
            q_2 extensionRegistry)
            throws IOException {
        return d0.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DebugLogLevel parseFrom(
            i_2 input)
            throws IOException {
        return d0.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DebugLogLevel parseFrom(
            i_2 input,
            q_2 extensionRegistry)
            throws IOException {
        return d0.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

}
