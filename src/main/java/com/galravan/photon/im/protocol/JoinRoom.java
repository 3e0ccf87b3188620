/*
 * Holds two UTF-8 strings and a signed 64-bit number as a protobuf-lite message, written on the
 * wire as fields 1, 2 and 3, and converts it to and from bytes. Built messages are read through
 * the public getters, and changes go through the Builder, which calls copyOnWrite and then the
 * private setters on its own instance. A field equal to its default, an empty string or zero, is
 * never written and adds nothing to the size, so writeTo and getSerializedSize must keep the same
 * conditions. The library dispatches parsing, merging and builder creation through dynamicMethod.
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

public final class JoinRoom extends GeneratedMessageLite<JoinRoom, JoinRoom.Builder> implements JoinRoomOrBuilder {
    public static final int ID_FIELD_NUMBER = 1;
    /**
     * Shared empty message behind newBuilder, parseFrom and getDefaultInstance; it is frozen in
     * the static block and must not be changed.
     */
    private static final JoinRoom DEFAULT_INSTANCE = new JoinRoom();
    /**
     * Created lazily under the class lock in the GET_PARSER branch; volatile so other threads see
     * the finished parser.
     */
    private static volatile Parser<JoinRoom> PARSER = null;
    public static final int ROOMID_FIELD_NUMBER = 2;
    public static final int TIME_FIELD_NUMBER = 3;
    private String id_ = "";
    private String roomId_ = "";
    /**
     * Zero doubles as not set: it is left out of the output and, in the VISIT branch, is flagged
     * as absent.
     */
    private long time_;

    private JoinRoom() {
    }

    public long getTime() {
        return this.time_;
    }

    private void setTime(long value) {
        this.time_ = value;
    }

    private void clearTime() {
        // Resets to zero, which writeTo then leaves out entirely.
        this.time_ = 0;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<JoinRoom, Builder> implements JoinRoomOrBuilder {
        private Builder() {
            // The shared default gives the builder its message type and its default starting
            // values.
            super(JoinRoom.DEFAULT_INSTANCE);
        }

        public final Builder clearId() {
            // Makes a private copy first if the current instance was already returned by build, so
            // messages built earlier are unaffected.
            copyOnWrite();
            ((JoinRoom) this.instance).clearId();
            return this;
        }

        public final Builder clearRoomId() {
            copyOnWrite();
            ((JoinRoom) this.instance).clearRoomId();
            return this;
        }

        public final Builder clearTime() {
            copyOnWrite();
            ((JoinRoom) this.instance).clearTime();
            return this;
        }

        public final String getId() {
            return ((JoinRoom) this.instance).getId();
        }

        public final ByteString getIdBytes() {
            return ((JoinRoom) this.instance).getIdBytes();
        }

        public final String getRoomId() {
            return ((JoinRoom) this.instance).getRoomId();
        }

        public final ByteString getRoomIdBytes() {
            return ((JoinRoom) this.instance).getRoomIdBytes();
        }

        public final long getTime() {
            return ((JoinRoom) this.instance).getTime();
        }

        public final Builder setId(String value) {
            copyOnWrite();
            ((JoinRoom) this.instance).setId(value);
            return this;
        }

        public final Builder setIdBytes(ByteString value) {
            copyOnWrite();
            ((JoinRoom) this.instance).setIdBytes(value);
            return this;
        }

        public final Builder setRoomId(String value) {
            copyOnWrite();
            ((JoinRoom) this.instance).setRoomId(value);
            return this;
        }

        public final Builder setRoomIdBytes(ByteString value) {
            copyOnWrite();
            ((JoinRoom) this.instance).setRoomIdBytes(value);
            return this;
        }

        public final Builder setTime(long value) {
            copyOnWrite();
            ((JoinRoom) this.instance).setTime(value);
            return this;
        }
    }

    static {
        // Freezes the shared default so nothing holding it can change it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public String getId() {
        return this.id_;
    }

    public ByteString getIdBytes() {
        // Encodes id_ again on every call, so each call returns a fresh ByteString.
        return ByteString.copyFromUtf8(this.id_);
    }

    private void setId(String value) {
        // Null is rejected before the field is touched; clearId is the way back to the default.
        if (value == null) {
            throw new NullPointerException();
        }
        this.id_ = value;
    }

    private void clearId() {
        // Restores the default instance's value, which writeTo treats as absent and does not
        // write.
        this.id_ = getDefaultInstance().getId();
    }

    private void setIdBytes(ByteString value) {
        // Rejects bytes that are not valid UTF-8; valid bytes are stored decoded, the same form
        // setId stores.
        checkByteStringIsUtf8(value);
        this.id_ = value.toStringUtf8();
    }

    public String getRoomId() {
        return this.roomId_;
    }

    public ByteString getRoomIdBytes() {
        return ByteString.copyFromUtf8(this.roomId_);
    }

    private void setRoomId(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.roomId_ = value;
    }

    private void clearRoomId() {
        this.roomId_ = getDefaultInstance().getRoomId();
    }

    private void setRoomIdBytes(ByteString value) {
        // Same UTF-8 check as setIdBytes; roomId_ keeps only the decoded String.
        checkByteStringIsUtf8(value);
        this.roomId_ = value.toStringUtf8();
    }

    public final void writeTo(CodedOutputStream output) throws IOException {
        // Empty strings are skipped rather than written as zero-length entries.
        if (!this.id_.isEmpty()) {
            output.writeString(1, getId());
        }
        if (!this.roomId_.isEmpty()) {
            output.writeString(2, getRoomId());
        }
        long j = this.time_;
        // A time of 0 is omitted; any other value, negative included, is written as a varint under
        // field 3.
        if (j != 0) {
            output.writeInt64(3, j);
        }
    }

    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        // Each term below uses the same non-default test as writeTo, so the computed size matches
        // the bytes written.
        size = 0;
        if (!this.id_.isEmpty()) {
            // Tag, length prefix and UTF-8 bytes: an id of "r1" costs 1 + 1 + 2 = 4 bytes.
            size = 0 + CodedOutputStream.computeStringSize(1, getId());
        }
        if (!this.roomId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getRoomId());
        }
        long j = this.time_;
        if (j != 0) {
            // A time of 5 costs one tag byte plus one value byte; a negative time is sign-extended
            // to a 10-byte varint, so -1 costs 11 bytes.
            size += CodedOutputStream.computeInt64Size(3, j);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(JoinRoom prototype) {
        // Merges the prototype's non-default fields into a new builder.
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    public static JoinRoom parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (JoinRoom) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static JoinRoom parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (JoinRoom) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static JoinRoom parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (JoinRoom) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static JoinRoom parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (JoinRoom) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static JoinRoom parseFrom(InputStream input) throws IOException {
        return (JoinRoom) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static JoinRoom parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (JoinRoom) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static JoinRoom parseDelimitedFrom(InputStream input) throws IOException {
        // Reads a varint length prefix, then exactly that many bytes, leaving the stream at the
        // next message.
        return (JoinRoom) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static JoinRoom parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (JoinRoom) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static JoinRoom parseFrom(CodedInputStream input) throws IOException {
        return (JoinRoom) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static JoinRoom parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (JoinRoom) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static JoinRoom getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<JoinRoom> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        boolean z = true;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new JoinRoom();
            case IS_INITIALIZED:
                // A non-null result means initialized; there are no required fields to check.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Nothing to freeze: String and long fields cannot be changed in place.
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                JoinRoom other = (JoinRoom) arg1;
                // Each flag says whether that side holds a non-default value; the visitor uses the
                // flags and values to pick the result, for example during a merge.
                this.id_ = visitor.visitString(!this.id_.isEmpty(), this.id_, !other.id_.isEmpty(), other.id_);
                // true ^ isEmpty() is the same test as the !isEmpty() used for id_.
                this.roomId_ = visitor.visitString(!this.roomId_.isEmpty(), this.roomId_, true ^ other.roomId_.isEmpty(), other.roomId_);
                // z2 marks this side's time as set; z starts true and is cleared below when the
                // other side's time is zero.
                boolean z2 = this.time_ != 0;
                long j = this.time_;
                if (other.time_ == 0) {
                    z = false;
                }
                // For example, with this.time_ 0 and other.time_ 7 the flags passed are false and
                // true.
                this.time_ = visitor.visitLong(z2, j, z, other.time_);
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at end of input, which ends the loop.
                        int tag = input.readTag();
                        if (tag != 0) {
                            // tags 10, 18, 24: fields 1 (id), 2 (roomId), 3 (time)
                            if (tag == 10) {
                                // A repeated field 1 overwrites the earlier value, so the last
                                // occurrence wins; the same holds for fields 2 and 3.
                                this.id_ = input.readStringRequireUtf8();
                            } else if (tag == 18) {
                                this.roomId_ = input.readStringRequireUtf8();
                            } else if (tag == 24) {
                                // Read as a signed 64-bit varint, matching writeInt64 in writeTo.
                                this.time_ = input.readInt64();
                            } else if (!input.skipField(tag)) {
                                // Unknown fields are skipped and not kept; false from skipField
                                // means an end-group tag, which also stops parsing.
                                done = true;
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod cannot throw checked exceptions, so the error travels
                        // wrapped, with the partly read message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // Plain I/O errors become InvalidProtocolBufferException first, so callers
                        // see one exception type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: only the first callers take the lock, and the inner
                // check stops a second parser from being created.
                if (PARSER == null) {
                    synchronized (JoinRoom.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                // Any other request is not supported by this message.
                throw new UnsupportedOperationException();
        }
    }
}
