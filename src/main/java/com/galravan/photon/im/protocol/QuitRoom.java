/*
 * Holds a message of two strings and a long and converts it to and from the protobuf wire format
 * through the lite runtime. Callers change values only through the nested Builder, whose methods
 * call copyOnWrite and then the private mutators here. The static parse methods hand the shared
 * default instance to the library, which calls back into dynamicMethod to create, merge and decode
 * instances. The default instance is frozen once when the class loads and is the starting point
 * for builders, parsers and the clear methods.
 */
package com.galravan.photon.im.protocol;

import com.google.protobuf.*;


import java.io.IOException;
import java.io.InputStream;

public final class QuitRoom extends GeneratedMessageLite<QuitRoom, QuitRoom.Builder> implements QuitRoomOrBuilder {
    /**
     * Field numbers must agree with the numbers in writeTo and getSerializedSize and with the tags
     * decoded in dynamicMethod, where tag = (number << 3) | wire type; changing one alone breaks
     * reading of already encoded data.
     */
    public static final int ID_FIELD_NUMBER = 1;
    /**
     * Filled on the first parser request under the class lock; volatile so other threads see the
     * finished parser.
     */
    private static volatile Parser<QuitRoom> PARSER = null;
    public static final int ROOMID_FIELD_NUMBER = 2;
    public static final int TIME_FIELD_NUMBER = 3;
    /**
     * Declared above the static block that freezes it, because static initializers run in textual
     * order and the block would otherwise see null.
     */
    private static final QuitRoom DEFAULT_INSTANCE = new QuitRoom();
    /**
     * An empty string or zero time means unset: writeTo and getSerializedSize skip it, and a merge
     * treats it as absent.
     */
    private String id_ = "";
    private String roomId_ = "";
    private long time_;

    /**
     * Works on a private QuitRoom held in instance; each setter and clear method calls copyOnWrite
     * before it delegates to the private mutator of the same name, and each getter reads that
     * instance directly.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<QuitRoom, Builder> implements QuitRoomOrBuilder {
        public Builder clearId() {
            copyOnWrite();
            ((QuitRoom) instance).clearId();
            return this;
        }

        public Builder clearRoomId() {
            copyOnWrite();
            ((QuitRoom) instance).clearRoomId();
            return this;
        }

        public Builder clearTime() {
            copyOnWrite();
            ((QuitRoom) instance).clearTime();
            return this;
        }

        @Override
        public String getId() {
            return ((QuitRoom) instance).getId();
        }

        @Override
        public ByteString getIdBytes() {
            return ((QuitRoom) instance).getIdBytes();
        }

        @Override
        public String getRoomId() {
            return ((QuitRoom) instance).getRoomId();
        }

        @Override
        public ByteString getRoomIdBytes() {
            return ((QuitRoom) instance).getRoomIdBytes();
        }

        @Override
        public long getTime() {
            return ((QuitRoom) instance).getTime();
        }

        /**
         * A null value reaches the private setId only after copyOnWrite has run, and fails there
         * with a NullPointerException.
         */
        public Builder setId(String value) {
            copyOnWrite();
            ((QuitRoom) instance).setId(value);
            return this;
        }

        /**
         * Bytes that are not valid UTF-8 are rejected in the private setIdBytes before id_
         * changes.
         */
        public Builder setIdBytes(ByteString bytes) {
            copyOnWrite();
            ((QuitRoom) instance).setIdBytes(bytes);
            return this;
        }

        public Builder setRoomId(String value) {
            copyOnWrite();
            ((QuitRoom) instance).setRoomId(value);
            return this;
        }

        public Builder setRoomIdBytes(ByteString bytes) {
            copyOnWrite();
            ((QuitRoom) instance).setRoomIdBytes(bytes);
            return this;
        }

        public Builder setTime(long time) {
            copyOnWrite();
            ((QuitRoom) instance).setTime(time);
            return this;
        }

        private Builder() {
            super(QuitRoom.DEFAULT_INSTANCE);
        }
    }

    private QuitRoom() {
    }

    private void clearId() {
        // The default instance's id is never set, so this resets id_ to the empty string.
        this.id_ = getDefaultInstance().getId();
    }

    private void clearRoomId() {
        this.roomId_ = getDefaultInstance().getRoomId();
    }

    private void clearTime() {
        this.time_ = 0L;
    }

    public static QuitRoom getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        // The cast is needed because toBuilder returns the library's generic builder type.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static QuitRoom parseDelimitedFrom(InputStream inputStream) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static QuitRoom parseFrom(ByteString bytes) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static Parser<QuitRoom> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setId(String value) {
        if (value != null) {
            this.id_ = value;
            return;
        }
        // throw null raises a NullPointerException, which keeps id_ non-null so that isEmpty in
        // writeTo and the merge cannot fail.
        throw null;
    }

    private void setIdBytes(ByteString bytes) {
        // Throws before the assignment if the bytes are not UTF-8, so id_ keeps its old value;
        // only the decoded String is stored.
        checkByteStringIsUtf8(bytes);
        this.id_ = bytes.toStringUtf8();
    }

    private void setRoomId(String value) {
        if (value != null) {
            this.roomId_ = value;
            return;
        }
        throw null;
    }

    private void setRoomIdBytes(ByteString bytes) {
        checkByteStringIsUtf8(bytes);
        this.roomId_ = bytes.toStringUtf8();
    }

    private void setTime(long time) {
        this.time_ = time;
    }

    @Override // com.google.protobuf.d0
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object first, Object second) {
        Parser<QuitRoom> parser;
        switch (method.ordinal()) {
            case 0:
                return DEFAULT_INSTANCE;
            case 1:
                // Merges other into this instance one field at a time; a field counts as present
                // when it is non-empty or non-zero, and the visitor picks each result from the two
                // presence flags and the two values.
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) first;
                QuitRoom other = (QuitRoom) second;
                String id = this.id_;
                boolean isEmpty = id.isEmpty();
                String otherId = other.id_;
                this.id_ = visitor.visitString(!isEmpty, id, !otherId.isEmpty(), otherId);
                String roomId = this.roomId_;
                boolean isEmpty2 = roomId.isEmpty();
                String otherRoomId = other.roomId_;
                this.roomId_ = visitor.visitString(!isEmpty2, roomId, !otherRoomId.isEmpty(), otherRoomId);
                long time = this.time_;
                boolean hasTime = time != 0;
                long otherTime = other.time_;
                this.time_ = visitor.visitLong(hasTime, time, otherTime != 0, otherTime);
                return this;
            case 2:
                // Unknown tags are skipped and dropped, and a field that appears twice keeps the
                // last value read.
                CodedInputStream input = (CodedInputStream) first;
                ExtensionRegistryLite registry = (ExtensionRegistryLite) second;
                boolean done = false;
                // Read tagged fields until the end of input or an unskippable tag.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // 10 = (1 << 3) | 2, field 1 length-delimited; 18 is field 2 the same
                            // way.
                            if (tag == 10) {
                                this.id_ = input.readStringRequireUtf8();
                                continue;
                            }
                            if (tag == 18) {
                                this.roomId_ = input.readStringRequireUtf8();
                                continue;
                            }
                            // 24 = (3 << 3) | 0, field 3 as a varint.
                            if (tag == 24) {
                                this.time_ = input.readInt64();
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
                // Fresh instance with empty strings and zero time for the parser to fill.
                return new QuitRoom();
            case 5:
                return new Builder();
            case 6:
                break;
            case 7:
                // Double-checked locking: the unlocked read serves the common case, and the second
                // read under the lock keeps two threads from storing two parsers.
                Parser<QuitRoom> current = PARSER;
                if (current != null) {
                    return current;
                }
                synchronized (QuitRoom.class) {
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

    @Override // com.galravan.photon.im.protocol.QuitRoomOrBuilder
    public String getId() {
        return this.id_;
    }

    @Override // com.galravan.photon.im.protocol.QuitRoomOrBuilder
    public ByteString getIdBytes() {
        // Encodes id_ as UTF-8 on every call; nothing is cached.
        return ByteString.copyFromUtf8(this.id_);
    }

    @Override // com.galravan.photon.im.protocol.QuitRoomOrBuilder
    public String getRoomId() {
        return this.roomId_;
    }

    @Override // com.galravan.photon.im.protocol.QuitRoomOrBuilder
    public ByteString getRoomIdBytes() {
        return ByteString.copyFromUtf8(this.roomId_);
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed; after the first count the result stays in the inherited field
        // and is returned unchanged.
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        // Must skip exactly the fields writeTo skips, or length prefixes taken from this size will
        // not match the bytes; for example, id "abc" alone counts 1 tag byte + 1 length byte + 3 =
        // 5.
        int size = !this.id_.isEmpty() ? CodedOutputStream.computeStringSize(1, getId()) : 0;
        if (!this.roomId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getRoomId());
        }
        long time = this.time_;
        if (time != 0) {
            // A negative time is encoded as a ten-byte varint, so time -1 adds 1 + 10 = 11 bytes.
            size += CodedOutputStream.computeInt64Size(3, time);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override // com.galravan.photon.im.protocol.QuitRoomOrBuilder
    public long getTime() {
        return this.time_;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Writes fields in number order and omits default values, so the default instance encodes
        // to zero bytes.
        if (!this.id_.isEmpty()) {
            output.writeString(1, getId());
        }
        if (!this.roomId_.isEmpty()) {
            output.writeString(2, getRoomId());
        }
        long time = this.time_;
        if (time != 0) {
            output.writeInt64(3, time);
        }
    }

    public static Builder newBuilder(QuitRoom quitRoom) {
        // Only the fields of quitRoom that are non-empty or non-zero are copied into the new
        // builder; quitRoom itself is only read.
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(quitRoom);
    }

    public static QuitRoom parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite registry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, registry);
    }

    public static QuitRoom parseFrom(ByteString bytes, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, bytes, registry);
    }

    public static QuitRoom parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static QuitRoom parseFrom(byte[] data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, registry);
    }

    public static QuitRoom parseFrom(InputStream inputStream) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static QuitRoom parseFrom(InputStream inputStream, ExtensionRegistryLite registry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, inputStream, registry);
    }

    public static QuitRoom parseFrom(CodedInputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static QuitRoom parseFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, registry);
    }

    static {
        // Runs after DEFAULT_INSTANCE is assigned above and freezes the shared prototype once,
        // when the class loads.
        DEFAULT_INSTANCE.makeImmutable();
    }
}
