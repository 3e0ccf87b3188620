/*
 * Holds a message of eight fields (id, time, fr, to, msgId, notice, dataType, originMsgTime) and
 * converts it to and from the protobuf wire format on top of the lite runtime. Callers cannot
 * change a message: every setter on it is private, so changes go through the nested Builder, which
 * calls copyOnWrite before each write. writeTo and getSerializedSize both skip empty strings and
 * zero numbers. Parsing runs through the MERGE_FROM_STREAM branch of dynamicMethod, which maps
 * each wire tag back to its field. A shared default instance, created once and frozen in the
 * static block, seeds builders, the parser and every clear operation.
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

public final class RecallGMsg extends GeneratedMessageLite<RecallGMsg, RecallGMsg.Builder> implements RecallGMsgOrBuilder {
    /**
     * These are the field numbers used on the wire. A tag is the field number shifted left three
     * bits plus the wire type, so dataType (7, varint) appears as tag 56 and id (1,
     * length-delimited) appears as tag 10.
     */
    public static final int DATATYPE_FIELD_NUMBER = 7;
    public static final int FR_FIELD_NUMBER = 3;
    public static final int ID_FIELD_NUMBER = 1;
    public static final int MSGID_FIELD_NUMBER = 5;
    public static final int NOTICE_FIELD_NUMBER = 6;
    public static final int ORIGINMSGTIME_FIELD_NUMBER = 8;
    public static final int TIME_FIELD_NUMBER = 2;
    public static final int TO_FIELD_NUMBER = 4;
    /**
     * Shared empty message built in the static block; it cannot change once makeImmutable has run,
     * and it is the starting point for builders, the parser and the clear methods.
     */
    private static final RecallGMsg DEFAULT_INSTANCE;
    /**
     * Created lazily in the GET_PARSER branch; it is volatile so that a parser published by one
     * thread is seen fully built by other threads after the double-checked lock.
     */
    private static volatile Parser<RecallGMsg> PARSER;
    /**
     * Fields follow proto3 rules: strings start empty and numbers start at zero, and these
     * defaults mean the field is absent, so they are never written and never override another
     * value in a merge.
     */
    private int dataType_;
    private String id_ = "";
    private String fr_ = "";
    private long originMsgTime_;
    private String msgId_ = "";
    private String notice_ = "";
    private long time_;
    private String to_ = "";

    /**
     * Private, so instances come only from the static block, NEW_MUTABLE_INSTANCE or the parser.
     */
    private RecallGMsg() {
    }

    @Override
    public String getId() {
        return this.id_;
    }

    @Override
    public ByteString getIdBytes() {
        // Encodes the string afresh on every call, so callers that need the bytes repeatedly
        // should keep the result.
        return ByteString.copyFromUtf8(this.id_);
    }

    /**
     * Only Builder.setId can call this, after it has copied the instance. Null is rejected with
     * NullPointerException rather than stored, which keeps the empty string as the only absent
     * value.
     */
    private void setId(String value) {
        if (value != null) {
            this.id_ = value;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Rejects bytes that are not valid UTF-8 before decoding, the same check that
     * readStringRequireUtf8 applies when parsing.
     */
    private void setIdBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.id_ = value.toStringUtf8();
    }

    private void clearId() {
        // Resets to the default instance's value, the empty string, so the field is left out of
        // the next write.
        this.id_ = getDefaultInstance().getId();
    }

    @Override
    public long getTime() {
        return this.time_;
    }

    private void setTime(long value) {
        this.time_ = value;
    }

    private void clearTime() {
        // Zero is the unset value, so after this the field is dropped from writeTo and
        // getSerializedSize.
        this.time_ = 0;
    }

    @Override
    public String getFr() {
        return this.fr_;
    }

    @Override
    public ByteString getFrBytes() {
        return ByteString.copyFromUtf8(this.fr_);
    }

    private void setFr(String value) {
        if (value != null) {
            this.fr_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setFrBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.fr_ = value.toStringUtf8();
    }

    private void clearFr() {
        this.fr_ = getDefaultInstance().getFr();
    }

    @Override
    public String getTo() {
        return this.to_;
    }

    @Override
    public ByteString getToBytes() {
        return ByteString.copyFromUtf8(this.to_);
    }

    private void setTo(String value) {
        if (value != null) {
            this.to_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setToBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.to_ = value.toStringUtf8();
    }

    private void clearTo() {
        this.to_ = getDefaultInstance().getTo();
    }

    @Override
    public String getMsgId() {
        return this.msgId_;
    }

    @Override
    public ByteString getMsgIdBytes() {
        return ByteString.copyFromUtf8(this.msgId_);
    }

    private void setMsgId(String value) {
        if (value != null) {
            this.msgId_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setMsgIdBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.msgId_ = value.toStringUtf8();
    }

    private void clearMsgId() {
        this.msgId_ = getDefaultInstance().getMsgId();
    }

    @Override
    public String getNotice() {
        return this.notice_;
    }

    @Override
    public ByteString getNoticeBytes() {
        return ByteString.copyFromUtf8(this.notice_);
    }

    private void setNotice(String value) {
        if (value != null) {
            this.notice_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setNoticeBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.notice_ = value.toStringUtf8();
    }

    private void clearNotice() {
        this.notice_ = getDefaultInstance().getNotice();
    }

    @Override
    public int getDataType() {
        return this.dataType_;
    }

    /**
     * Any int is accepted; negative values are still written as int32 varints, which take ten
     * bytes each on the wire.
     */
    private void setDataType(int value) {
        this.dataType_ = value;
    }

    private void clearDataType() {
        this.dataType_ = 0;
    }

    @Override
    public long getOriginMsgTime() {
        return this.originMsgTime_;
    }

    private void setOriginMsgTime(long value) {
        this.originMsgTime_ = value;
    }

    private void clearOriginMsgTime() {
        this.originMsgTime_ = 0;
    }

    static {
        // Runs once at class load; makeImmutable freezes the default so that no builder or parser
        // starting from it can alter the shared copy.
        RecallGMsg defaultInstance = new RecallGMsg();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    public static RecallGMsg getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the lazily created parser from GET_PARSER, which all instances share.
     */
    public static Parser<RecallGMsg> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        boolean z = false;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new RecallGMsg();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // Merges other into this message field by field. Each visit call gets a presence
                // flag for both sides: a string counts as present only when non-empty, a number
                // only when non-zero. With the merge visitor, an empty or zero value in other
                // leaves this field unchanged, so time 0 in other keeps this time at 42.
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                RecallGMsg other = (RecallGMsg) arg1;
                this.id_ = visitor.visitString(!this.id_.isEmpty(), this.id_, !other.id_.isEmpty(), other.id_);
                long j = this.time_;
                boolean z2 = j != 0;
                long j2 = other.time_;
                this.time_ = visitor.visitLong(z2, j, j2 != 0, j2);
                this.fr_ = visitor.visitString(!this.fr_.isEmpty(), this.fr_, !other.fr_.isEmpty(), other.fr_);
                this.to_ = visitor.visitString(!this.to_.isEmpty(), this.to_, !other.to_.isEmpty(), other.to_);
                this.msgId_ = visitor.visitString(!this.msgId_.isEmpty(), this.msgId_, !other.msgId_.isEmpty(), other.msgId_);
                this.notice_ = visitor.visitString(!this.notice_.isEmpty(), this.notice_, !other.notice_.isEmpty(), other.notice_);
                int i = this.dataType_;
                boolean z3 = i != 0;
                int i2 = other.dataType_;
                this.dataType_ = visitor.visitInt(z3, i, i2 != 0, i2);
                long j3 = this.originMsgTime_;
                if (j3 != 0) {
                    z = true;
                }
                long j4 = other.originMsgTime_;
                this.originMsgTime_ = visitor.visitLong(z, j3, j4 != 0, j4);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                // Reads tag by tag until readTag returns 0 at the end of input. A repeated field
                // number simply overwrites the earlier value, so the last occurrence wins.
                CodedInputStream stream = (CodedInputStream) arg0;
                ExtensionRegistryLite registryLite = (ExtensionRegistryLite) arg1;
                boolean keepGoing = false;
                while (!keepGoing) {
                    try {
                        // Each tag packs a field number and a wire type: 10 is field 1
                        // length-delimited (1<<3|2) and 16 is field 2 varint (2<<3|0). A field
                        // sent with an unexpected wire type therefore gets a different tag and
                        // falls through to skipField.
                        int tag = stream.readTag();
                        if (tag == 0) {
                            keepGoing = true;
                        } else if (tag == 10) {
                            this.id_ = stream.readStringRequireUtf8();
                        } else if (tag == 16) {
                            this.time_ = stream.readInt64();
                        } else if (tag == 26) {
                            this.fr_ = stream.readStringRequireUtf8();
                        } else if (tag == 34) {
                            this.to_ = stream.readStringRequireUtf8();
                        } else if (tag == 42) {
                            this.msgId_ = stream.readStringRequireUtf8();
                        } else if (tag == 50) {
                            this.notice_ = stream.readStringRequireUtf8();
                        } else if (tag == 56) {
                            this.dataType_ = stream.readInt32();
                        } else if (tag != 64) {
                            // stop once an unknown field cannot be skipped
                            if (!stream.skipField(tag)) {
                                keepGoing = true;
                            }
                        } else {
                            // Tag 64 is field 8 as a varint (8<<3|0); it is handled in this else
                            // branch because the condition above excludes it.
                            this.originMsgTime_ = stream.readInt64();
                        }
                    } catch (InvalidProtocolBufferException invalidProtocolBufferException) {
                        // Attaches the partly filled message to the exception and wraps it in
                        // RuntimeException. Plain IOExceptions are first turned into
                        // InvalidProtocolBufferException, so callers see one failure type.
                        throw new RuntimeException(invalidProtocolBufferException.setUnfinishedMessage(this));
                    } catch (IOException invalidProtocolBufferException2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(invalidProtocolBufferException2.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                return DEFAULT_INSTANCE;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: the unsynchronized read keeps the common path free of
                // locks, and the second check inside the lock stops two threads from each building
                // a parser.
                if (PARSER == null) {
                    synchronized (RecallGMsg.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Mutable front for the message. It keeps a working instance that starts as DEFAULT_INSTANCE,
     * and each setter or clear calls copyOnWrite first, so the shared default or an already built
     * message is never changed in place. Getters read the working instance directly without
     * copying.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<RecallGMsg, Builder> implements RecallGMsgOrBuilder {
        private Builder() {
            super(RecallGMsg.DEFAULT_INSTANCE);
        }

        public String getId() {
            return ((RecallGMsg) this.instance).getId();
        }

        @Override // com.galravan.photon.im.protocol.RecallGMsgOrBuilder
        public ByteString getIdBytes() {
            return ((RecallGMsg) this.instance).getIdBytes();
        }

        /**
         * Returns this for chaining; a null value throws from the message's setter after
         * copyOnWrite has already run.
         */
        public Builder setId(String value) {
            copyOnWrite();
            ((RecallGMsg) this.instance).setId(value);
            return this;
        }

        /**
         * Invalid UTF-8 throws before the field is assigned, so the working instance keeps its old
         * value.
         */
        public Builder setIdBytes(ByteString value) {
            copyOnWrite();
            ((RecallGMsg) this.instance).setIdBytes(value);
            return this;
        }

        public Builder clearId() {
            copyOnWrite();
            ((RecallGMsg) this.instance).clearId();
            return this;
        }

        public long getTime() {
            return ((RecallGMsg) this.instance).getTime();
        }

        public Builder setTime(long value) {
            copyOnWrite();
            ((RecallGMsg) this.instance).setTime(value);
            return this;
        }

        public Builder clearTime() {
            copyOnWrite();
            ((RecallGMsg) this.instance).clearTime();
            return this;
        }

        public String getFr() {
            return ((RecallGMsg) this.instance).getFr();
        }

        @Override // com.galravan.photon.im.protocol.RecallGMsgOrBuilder
        public ByteString getFrBytes() {
            return ((RecallGMsg) this.instance).getFrBytes();
        }

        public Builder setFr(String value) {
            copyOnWrite();
            ((RecallGMsg) this.instance).setFr(value);
            return this;
        }

        public Builder setFrBytes(ByteString value) {
            copyOnWrite();
            ((RecallGMsg) this.instance).setFrBytes(value);
            return this;
        }

        public Builder clearFr() {
            copyOnWrite();
            ((RecallGMsg) this.instance).clearFr();
            return this;
        }

        public String getTo() {
            return ((RecallGMsg) this.instance).getTo();
        }

        @Override // com.galravan.photon.im.protocol.RecallGMsgOrBuilder
        public ByteString getToBytes() {
            return ((RecallGMsg) this.instance).getToBytes();
        }

        public Builder setTo(String value) {
            copyOnWrite();
            ((RecallGMsg) this.instance).setTo(value);
            return this;
        }

        public Builder setToBytes(ByteString value) {
            copyOnWrite();
            ((RecallGMsg) this.instance).setToBytes(value);
            return this;
        }

        public Builder clearTo() {
            copyOnWrite();
            ((RecallGMsg) this.instance).clearTo();
            return this;
        }

        public String getMsgId() {
            return ((RecallGMsg) this.instance).getMsgId();
        }

        @Override // com.galravan.photon.im.protocol.RecallGMsgOrBuilder
        public ByteString getMsgIdBytes() {
            return ((RecallGMsg) this.instance).getMsgIdBytes();
        }

        public Builder setMsgId(String value) {
            copyOnWrite();
            ((RecallGMsg) this.instance).setMsgId(value);
            return this;
        }

        public Builder setMsgIdBytes(ByteString value) {
            copyOnWrite();
            ((RecallGMsg) this.instance).setMsgIdBytes(value);
            return this;
        }

        public Builder clearMsgId() {
            copyOnWrite();
            ((RecallGMsg) this.instance).clearMsgId();
            return this;
        }

        public String getNotice() {
            return ((RecallGMsg) this.instance).getNotice();
        }

        @Override // com.galravan.photon.im.protocol.RecallGMsgOrBuilder
        public ByteString getNoticeBytes() {
            return ((RecallGMsg) this.instance).getNoticeBytes();
        }

        public Builder setNotice(String value) {
            copyOnWrite();
            ((RecallGMsg) this.instance).setNotice(value);
            return this;
        }

        public Builder setNoticeBytes(ByteString value) {
            copyOnWrite();
            ((RecallGMsg) this.instance).setNoticeBytes(value);
            return this;
        }

        public Builder clearNotice() {
            copyOnWrite();
            ((RecallGMsg) this.instance).clearNotice();
            return this;
        }

        @Override // com.galravan.photon.im.protocol.RecallGMsgOrBuilder
        public int getDataType() {
            return ((RecallGMsg) this.instance).getDataType();
        }

        /**
         * No range check is done; zero means unset and is dropped from the output.
         */
        public Builder setDataType(int value) {
            copyOnWrite();
            ((RecallGMsg) this.instance).setDataType(value);
            return this;
        }

        public Builder clearDataType() {
            copyOnWrite();
            ((RecallGMsg) this.instance).clearDataType();
            return this;
        }

        @Override // com.galravan.photon.im.protocol.RecallGMsgOrBuilder
        public long getOriginMsgTime() {
            return ((RecallGMsg) this.instance).getOriginMsgTime();
        }

        public Builder setOriginMsgTime(long value) {
            copyOnWrite();
            ((RecallGMsg) this.instance).setOriginMsgTime(value);
            return this;
        }

        public Builder clearOriginMsgTime() {
            copyOnWrite();
            ((RecallGMsg) this.instance).clearOriginMsgTime();
            return this;
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first computation, and after that the cached
        // total is returned. This relies on the message not changing once it has been sized.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        // Mirrors writeTo field by field and skips the same empty and zero values; if the two
        // disagree, buffers sized here will not match the bytes written. For example, id "abc"
        // costs 1 tag byte + 1 length byte + 3 data bytes = 5, and dataType 5 costs 1 tag byte + 1
        // value byte = 2.
        if (!this.id_.isEmpty()) {
            size2 = 0 + CodedOutputStream.computeStringSize(1, getId());
        }
        long j = this.time_;
        if (j != 0) {
            size2 += CodedOutputStream.computeInt64Size(2, j);
        }
        if (!this.fr_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(3, getFr());
        }
        if (!this.to_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(4, getTo());
        }
        if (!this.msgId_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(5, getMsgId());
        }
        if (!this.notice_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(6, getNotice());
        }
        int i = this.dataType_;
        if (i != 0) {
            size2 += CodedOutputStream.computeInt32Size(7, i);
        }
        long j2 = this.originMsgTime_;
        if (j2 != 0) {
            size2 += CodedOutputStream.computeInt64Size(8, j2);
        }
        this.memoizedSerializedSize = size2;
        return size2;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Writes fields in ascending number order and leaves out empty strings and zero numbers.
        // An all-default message writes no bytes at all, and those no bytes parse back to the
        // default.
        if (!this.id_.isEmpty()) {
            output.writeString(1, getId());
        }
        long j = this.time_;
        if (j != 0) {
            output.writeInt64(2, j);
        }
        if (!this.fr_.isEmpty()) {
            output.writeString(3, getFr());
        }
        if (!this.to_.isEmpty()) {
            output.writeString(4, getTo());
        }
        if (!this.msgId_.isEmpty()) {
            output.writeString(5, getMsgId());
        }
        if (!this.notice_.isEmpty()) {
            output.writeString(6, getNotice());
        }
        int i = this.dataType_;
        if (i != 0) {
            output.writeInt32(7, i);
        }
        long j2 = this.originMsgTime_;
        if (j2 != 0) {
            output.writeInt64(8, j2);
        }
    }

    public static Builder newBuilder() {
        // Starts from the default instance's builder, which copies the instance before its first
        // change.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(RecallGMsg prototype) {
        // Copies the non-empty and non-zero fields of prototype onto a fresh builder, so a field
        // left unset in prototype stays unset.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static RecallGMsg parseFrom(ByteString data) throws InvalidProtocolBufferException {
        // Each parseFrom overload runs the shared parser against the default instance. Malformed
        // input, including invalid UTF-8 in any string field, throws
        // InvalidProtocolBufferException.
        return (RecallGMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RecallGMsg parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (RecallGMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RecallGMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (RecallGMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RecallGMsg parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (RecallGMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Reads the stream to its end as one message; parseDelimitedFrom is the one to use when
     * several messages share a stream.
     */
    public static RecallGMsg parseFrom(InputStream input) throws IOException {
        return (RecallGMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RecallGMsg parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (RecallGMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RecallGMsg parseFrom(CodedInputStream input) throws IOException {
        return (RecallGMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RecallGMsg parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (RecallGMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RecallGMsg parseDelimitedFrom(InputStream input) throws IOException {
        // Reads a varint length prefix first and then parses only that many bytes, so messages can
        // be read one after another from the same stream.
        return (RecallGMsg) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static RecallGMsg parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (RecallGMsg) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
