/*
 * Holds three int fields and one byte string and converts them to and from the protobuf wire
 * format through the lite runtime. The nested Builder changes a private copy through copyOnWrite
 * and the private mutators below. The static parse methods pass the frozen default instance to the
 * library, which calls dynamicMethod to create, merge and decode instances. Zero and empty values
 * mean unset: they are left out on write and are absent in a merge, though data is judged by
 * object identity in the merge but by size on write.
 */
package com.galravan.photon.im.protocol;

import com.google.protobuf.*;


import java.io.IOException;
import java.io.InputStream;

public final class RawMsgData extends GeneratedMessageLite<RawMsgData, RawMsgData.Builder> implements RawMsgDataOrBuilder {
    /**
     * Field numbers must agree with the tags in dynamicMethod and with the numbers in
     * getSerializedSize and writeTo; for example, field 3 as bytes is tag (3 << 3) | 2 = 26.
     */
    public static final int ARG1_FIELD_NUMBER = 1;
    public static final int ARG2_FIELD_NUMBER = 2;
    public static final int DATA_FIELD_NUMBER = 3;
    /**
     * Filled on the first parser request under the class lock; volatile so other threads see it
     * fully built.
     */
    private static volatile Parser<RawMsgData> PARSER = null;
    public static final int SIZE_FIELD_NUMBER = 4;
    /**
     * Must stay above the static block that freezes it, since static initializers run in textual
     * order.
     */
    private static final RawMsgData DEFAULT_INSTANCE = new RawMsgData();
    /**
     * Plain int32 values; zero means unset and is never written.
     */
    private int arg1_;
    private int arg2_;
    /**
     * The merge step treats data as present unless it is this same ByteString.EMPTY object.
     */
    private ByteString data_ = ByteString.EMPTY;
    private int size_;

    /**
     * Works on a private RawMsgData held in instance; each setter and clear method calls
     * copyOnWrite before it delegates to the private mutator of the same name.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<RawMsgData, Builder> implements RawMsgDataOrBuilder {
        public Builder clearArg1() {
            copyOnWrite();
            ((RawMsgData) instance).clearArg1();
            return this;
        }

        public Builder clearArg2() {
            copyOnWrite();
            ((RawMsgData) instance).clearArg2();
            return this;
        }

        public Builder clearData() {
            copyOnWrite();
            ((RawMsgData) instance).clearData();
            return this;
        }

        public Builder clearSize() {
            copyOnWrite();
            ((RawMsgData) instance).clearSize();
            return this;
        }

        @Override
        public int getArg1() {
            return ((RawMsgData) instance).getArg1();
        }

        @Override
        public int getArg2() {
            return ((RawMsgData) instance).getArg2();
        }

        @Override
        public ByteString getData() {
            return ((RawMsgData) instance).getData();
        }

        @Override
        public int getSize() {
            return ((RawMsgData) instance).getSize();
        }

        public Builder setArg1(int value) {
            copyOnWrite();
            ((RawMsgData) instance).setArg1(value);
            return this;
        }

        public Builder setArg2(int value) {
            copyOnWrite();
            ((RawMsgData) instance).setArg2(value);
            return this;
        }

        /**
         * A null argument fails with a NullPointerException in the private setData, after
         * copyOnWrite has already run.
         */
        public Builder setData(ByteString bytes) {
            copyOnWrite();
            ((RawMsgData) instance).setData(bytes);
            return this;
        }

        public Builder setSize(int value) {
            copyOnWrite();
            ((RawMsgData) instance).setSize(value);
            return this;
        }

        /**
         * Starts from the default instance, so unset ints read as zero and data reads as ByteString.EMPTY.
         */
        private Builder() {
            super(RawMsgData.DEFAULT_INSTANCE);
        }
    }

    private RawMsgData() {
    }

    private void clearArg1() {
        this.arg1_ = 0;
    }

    private void clearArg2() {
        this.arg2_ = 0;
    }

    private void clearData() {
        // Restores the default's ByteString.EMPTY, the same object the merge compares against, so
        // a cleared field counts as absent there.
        this.data_ = getDefaultInstance().getData();
    }

    private void clearSize() {
        this.size_ = 0;
    }

    public static RawMsgData getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static RawMsgData parseDelimitedFrom(InputStream inputStream) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static RawMsgData parseFrom(ByteString bytes) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static Parser<RawMsgData> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setArg1(int value) {
        this.arg1_ = value;
    }

    private void setArg2(int value) {
        this.arg2_ = value;
    }

    private void setData(ByteString bytes) {
        if (bytes != null) {
            this.data_ = bytes;
            return;
        }
        // throw null raises a NullPointerException, which keeps data_ non-null for the size()
        // calls in getSerializedSize and writeTo.
        throw null;
    }

    private void setSize(int value) {
        this.size_ = value;
    }

    @Override // com.google.protobuf.d0
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object first, Object second) {
        Parser<RawMsgData> parser;
        switch (method.ordinal()) {
            case 0:
                return DEFAULT_INSTANCE;
            case 1:
                // Merges other into this instance one field at a time; the visitor picks each
                // result from the presence flags and the two values.
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) first;
                RawMsgData other = (RawMsgData) second;
                int arg1 = this.arg1_;
                boolean hasArg1 = arg1 != 0;
                int otherArg1 = other.arg1_;
                this.arg1_ = visitor.visitInt(hasArg1, arg1, otherArg1 != 0, otherArg1);
                int arg2 = this.arg2_;
                boolean hasArg2 = arg2 != 0;
                int otherArg2 = other.arg2_;
                this.arg2_ = visitor.visitInt(hasArg2, arg2, otherArg2 != 0, otherArg2);
                ByteString data = this.data_;
                ByteString empty = ByteString.EMPTY;
                // A zero-length ByteString that is not the EMPTY object counts as present here,
                // though getSerializedSize and writeTo skip it because its size is zero.
                boolean hasData = data != empty;
                ByteString otherData = other.data_;
                this.data_ = visitor.visitByteString(hasData, data, otherData != empty, otherData);
                int size = this.size_;
                boolean hasSize = size != 0;
                int otherSize = other.size_;
                this.size_ = visitor.visitInt(hasSize, size, otherSize != 0, otherSize);
                return this;
            case 2:
                // Unknown tags are skipped and dropped; a field that appears twice keeps the last
                // value read.
                CodedInputStream input = (CodedInputStream) first;
                ExtensionRegistryLite registry = (ExtensionRegistryLite) second;
                boolean done = false;
                // Read tagged fields until the end of input or an unskippable tag.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // 8 = (1 << 3) | 0, field 1 as a varint; 16 and 32 are fields 2 and 4
                            // the same way, and 26 is field 3 length-delimited.
                            if (tag == 8) {
                                this.arg1_ = input.readInt32();
                                continue;
                            }
                            if (tag == 16) {
                                this.arg2_ = input.readInt32();
                                continue;
                            }
                            if (tag == 26) {
                                this.data_ = input.readBytes();
                                continue;
                            }
                            if (tag == 32) {
                                this.size_ = input.readInt32();
                                continue;
                            }
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e);
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()));
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                break;
            case 3:
                return null;
            case 4:
                // Fresh instance with zero ints and empty data for the parser to fill.
                return new RawMsgData();
            case 5:
                return new Builder();
            case 6:
                break;
            case 7:
                // Double-checked locking: the second read under the lock keeps racing threads from
                // storing two parsers.
                Parser<RawMsgData> current = PARSER;
                if (current != null) {
                    return current;
                }
                synchronized (RawMsgData.class) {
                    parser = PARSER;
                    if (parser == null) {
                        parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        PARSER = parser;
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    @Override // com.galravan.photon.im.protocol.RawMsgDataOrBuilder
    public int getArg1() {
        return this.arg1_;
    }

    @Override // com.galravan.photon.im.protocol.RawMsgDataOrBuilder
    public int getArg2() {
        return this.arg2_;
    }

    @Override // com.galravan.photon.im.protocol.RawMsgDataOrBuilder
    public ByteString getData() {
        return this.data_;
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed; after the first count the result is cached in the inherited
        // field.
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        int arg1 = this.arg1_;
        // Negative ints are sign-extended to ten-byte varints, so arg1 = -1 adds 1 + 10 = 11
        // bytes.
        int total = arg1 != 0 ? CodedOutputStream.computeInt32Size(1, arg1) : 0;
        int arg2 = this.arg2_;
        if (arg2 != 0) {
            total += CodedOutputStream.computeInt32Size(2, arg2);
        }
        if (this.data_.size() != 0) {
            ByteString data = this.data_;
            int tagSize = CodedOutputStream.computeTagSize(3);
            int length = data.size();
            // Tag, varint length, then the bytes: 300 bytes of data count 1 + 2 + 300 = 303.
            total += CodedOutputStream.computeUInt32SizeNoTag(length) + length + tagSize;
        }
        int size = this.size_;
        if (size != 0) {
            total += CodedOutputStream.computeInt32Size(4, size);
        }
        this.memoizedSerializedSize = total;
        return total;
    }

    @Override // com.galravan.photon.im.protocol.RawMsgDataOrBuilder
    public int getSize() {
        return this.size_;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        int arg1 = this.arg1_;
        if (arg1 != 0) {
            output.writeInt32(1, arg1);
        }
        int arg2 = this.arg2_;
        if (arg2 != 0) {
            output.writeInt32(2, arg2);
        }
        // Checks size rather than identity, so empty data is never written, whichever ByteString
        // object holds it.
        if (this.data_.size() != 0) {
            output.writeBytes(3, this.data_);
        }
        int size = this.size_;
        if (size != 0) {
            output.writeInt32(4, size);
        }
    }

    public static Builder newBuilder(RawMsgData rawMsgData) {
        // Only the fields of rawMsgData that are non-zero, plus data that is not the EMPTY object,
        // are copied into the new builder.
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(rawMsgData);
    }

    public static RawMsgData parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite registry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, registry);
    }

    public static RawMsgData parseFrom(ByteString bytes, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, bytes, registry);
    }

    public static RawMsgData parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RawMsgData parseFrom(byte[] data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, registry);
    }

    public static RawMsgData parseFrom(InputStream inputStream) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static RawMsgData parseFrom(InputStream inputStream, ExtensionRegistryLite registry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, inputStream, registry);
    }

    public static RawMsgData parseFrom(CodedInputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RawMsgData parseFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, registry);
    }

    static {
        // Runs after DEFAULT_INSTANCE is assigned and freezes the shared prototype once, when the
        // class loads.
        DEFAULT_INSTANCE.makeImmutable();
    }
}
