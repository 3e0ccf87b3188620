/*
 * Holds one recall message as eight scalar protobuf fields: five UTF-8 strings, two 64-bit
 * integers and one 32-bit integer. The setters are private and are reached only through the nested
 * Builder, which copies its instance before each change, so other code can only read a built
 * message. writeTo and getSerializedSize walk the fields in ascending number order and skip any
 * that are empty or zero. dynamicMethod answers the protobuf-lite base class: it creates instances
 * and builders, merges another message field by field, reads fields from a CodedInputStream and
 * hands out a parser created on first use. The static parseFrom overloads start from
 * DEFAULT_INSTANCE and pass the input to that base class.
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

/**
 * Every getter reads a plain field, and the shared interface lets callers accept either a built
 * message or a Builder.
 */
public final class RecallMsg extends GeneratedMessageLite<RecallMsg, RecallMsg.Builder> implements RecallMsgOrBuilder {
    /**
     * Field numbers on the wire; the tags matched in MERGE_FROM_STREAM are number << 3 plus the
     * wire type, e.g. field 7 as a varint gives 7 << 3 | 0 = 56.
     */
    public static final int DATATYPE_FIELD_NUMBER = 7;
    /**
     * Shared empty message: every parse and every new Builder starts from it, and the clear
     * methods take their reset values from it.
     */
    private static final RecallMsg DEFAULT_INSTANCE = new RecallMsg();
    public static final int FR_FIELD_NUMBER = 3;
    public static final int ID_FIELD_NUMBER = 1;
    public static final int MSGID_FIELD_NUMBER = 5;
    public static final int NOTICE_FIELD_NUMBER = 6;
    public static final int ORIGINMSGTIME_FIELD_NUMBER = 8;
    /**
     * Created on the first GET_PARSER request; volatile so the double-checked lock in
     * dynamicMethod publishes a fully built parser.
     */
    private static volatile Parser<RecallMsg> PARSER = null;
    public static final int TIME_FIELD_NUMBER = 2;
    public static final int TO_FIELD_NUMBER = 4;
    /**
     * Unset values are 0 and the empty string, since these proto3 scalars carry no separate
     * presence bit; setting a field back to 0 or "" makes it indistinguishable from never set.
     */
    private int dataType_;
    private String fr_ = "";
    private String id_ = "";
    private long originMsgTime_;
    private String msgId_ = "";
    private String notice_ = "";
    private long time_;
    private String to_ = "";

    /**
     * Private: instances come from DEFAULT_INSTANCE, NEW_MUTABLE_INSTANCE or a Builder.
     */
    private RecallMsg() {
    }

    public String getId() {
        return this.id_;
    }

    /**
     * Encodes id_ as UTF-8 on each call and returns a new ByteString; the String field is the
     * stored form.
     */
    public ByteString getIdBytes() {
        return ByteString.copyFromUtf8(this.id_);
    }

    /**
     * Null is rejected with the NullPointerException raised by throw null; an empty string is
     * accepted and means unset, as in the other string setters.
     */
    private void setId(String v) {
        if (v != null) {
            this.id_ = v;
            return;
        }
        throw null;
    }

    private void clearId() {
        // Resets to the default instance's id, which is the empty string because DEFAULT_INSTANCE
        // is never given values.
        this.id_ = getDefaultInstance().getId();
    }

    private void setIdBytes(ByteString value) {
        // Throws for bytes that are not valid UTF-8 before any assignment, so id_ keeps its old
        // value on failure.
        checkByteStringIsUtf8(value);
        this.id_ = value.toStringUtf8();
    }

    public long getTime() {
        return this.time_;
    }

    private void setTime(long v) {
        this.time_ = v;
    }

    private void clearTime() {
        this.time_ = 0;
    }

    public String getFr() {
        return this.fr_;
    }

    public ByteString getFrBytes() {
        return ByteString.copyFromUtf8(this.fr_);
    }

    private void setFr(String v) {
        if (v != null) {
            this.fr_ = v;
            return;
        }
        throw null;
    }

    private void clearFr() {
        this.fr_ = getDefaultInstance().getFr();
    }

    private void setFrBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.fr_ = value.toStringUtf8();
    }

    public String getTo() {
        return this.to_;
    }

    public ByteString getToBytes() {
        return ByteString.copyFromUtf8(this.to_);
    }

    private void setTo(String v) {
        if (v != null) {
            this.to_ = v;
            return;
        }
        throw null;
    }

    private void clearTo() {
        this.to_ = getDefaultInstance().getTo();
    }

    private void setToBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.to_ = value.toStringUtf8();
    }

    public String getMsgId() {
        return this.msgId_;
    }

    public ByteString getMsgIdBytes() {
        return ByteString.copyFromUtf8(this.msgId_);
    }

    private void setMsgId(String v) {
        if (v != null) {
            this.msgId_ = v;
            return;
        }
        throw null;
    }

    private void clearMsgId() {
        this.msgId_ = getDefaultInstance().getMsgId();
    }

    private void setMsgIdBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.msgId_ = value.toStringUtf8();
    }

    public String getNotice() {
        return this.notice_;
    }

    public ByteString getNoticeBytes() {
        return ByteString.copyFromUtf8(this.notice_);
    }

    private void setNotice(String v) {
        if (v != null) {
            this.notice_ = v;
            return;
        }
        throw null;
    }

    private void clearNotice() {
        this.notice_ = getDefaultInstance().getNotice();
    }

    private void setNoticeBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.notice_ = value.toStringUtf8();
    }

    public int getDataType() {
        return this.dataType_;
    }

    private void setDataType(int v) {
        this.dataType_ = v;
    }

    private void clearDataType() {
        this.dataType_ = 0;
    }

    public long getOriginMsgTime() {
        return this.originMsgTime_;
    }

    private void setOriginMsgTime(long v) {
        this.originMsgTime_ = v;
    }

    private void clearOriginMsgTime() {
        this.originMsgTime_ = 0;
    }

    /**
     * Writes only non-empty strings and non-zero numbers, in ascending field order, so a fresh
     * message writes zero bytes.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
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
            // writeInt32 sign-extends negatives, so a dataType of -1 takes ten varint bytes after
            // the tag.
            output.writeInt32(7, i);
        }
        long j2 = this.originMsgTime_;
        if (j2 != 0) {
            output.writeInt64(8, j2);
        }
    }

    /**
     * Cached in memoizedSerializedSize, where -1 means not yet computed; the cache stays right
     * only because a built message is not changed afterwards, as Builder copies before writing.
     */
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if (!this.id_.isEmpty()) {
            // With id "ab" this adds 1 tag byte + 1 length byte + 2 data bytes = 4; adding time 5
            // gives 1 + 1 more, 6 in all.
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
            // These conditions must match writeTo exactly, or a length written ahead of the
            // message would disagree with the bytes that follow; a dataType of -1 counts 1 + 10 =
            // 11 bytes.
            size2 += CodedOutputStream.computeInt32Size(7, i);
        }
        long j2 = this.originMsgTime_;
        if (j2 != 0) {
            size2 += CodedOutputStream.computeInt64Size(8, j2);
        }
        this.memoizedSerializedSize = size2;
        return size2;
    }

    /**
     * Each overload starts from DEFAULT_INSTANCE and lets the base class make a new mutable
     * message and fill it through MERGE_FROM_STREAM.
     */
    public static RecallMsg parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (RecallMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RecallMsg parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (RecallMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RecallMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (RecallMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RecallMsg parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (RecallMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RecallMsg parseFrom(InputStream input) throws IOException {
        return (RecallMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RecallMsg parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (RecallMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length first, then exactly that many bytes as one message, so several
     * messages can sit back to back on one stream.
     */
    public static RecallMsg parseDelimitedFrom(InputStream input) throws IOException {
        return (RecallMsg) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static RecallMsg parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (RecallMsg) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RecallMsg parseFrom(CodedInputStream input) throws IOException {
        return (RecallMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RecallMsg parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (RecallMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // A Builder over the empty message.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(RecallMsg prototype) {
        // Starts from the empty message and merges prototype in, so the prototype's non-empty and
        // non-zero fields are copied.
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * Each setter and clear method calls copyOnWrite before changing the wrapped instance, so a
     * message already returned by build() keeps its values; getters read the current instance
     * without copying.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<RecallMsg, Builder> implements RecallMsgOrBuilder {
        private Builder() {
            // Starts from the shared default; copyOnWrite replaces it with a private copy before
            // the first change.
            super(RecallMsg.DEFAULT_INSTANCE);
        }

        public String getId() {
            return ((RecallMsg) this.instance).getId();
        }

        public ByteString getIdBytes() {
            return ((RecallMsg) this.instance).getIdBytes();
        }

        public Builder setId(String value) {
            // Copies first; the null check happens in RecallMsg.setId, so setId(null) throws after
            // the copy and leaves the values unchanged.
            copyOnWrite();
            ((RecallMsg) this.instance).setId(value);
            return this;
        }

        public Builder clearId() {
            copyOnWrite();
            ((RecallMsg) this.instance).clearId();
            return this;
        }

        public Builder setIdBytes(ByteString value) {
            copyOnWrite();
            ((RecallMsg) this.instance).setIdBytes(value);
            return this;
        }

        public long getTime() {
            return ((RecallMsg) this.instance).getTime();
        }

        public Builder setTime(long value) {
            copyOnWrite();
            ((RecallMsg) this.instance).setTime(value);
            return this;
        }

        public Builder clearTime() {
            copyOnWrite();
            ((RecallMsg) this.instance).clearTime();
            return this;
        }

        public String getFr() {
            return ((RecallMsg) this.instance).getFr();
        }

        public ByteString getFrBytes() {
            return ((RecallMsg) this.instance).getFrBytes();
        }

        public Builder setFr(String value) {
            copyOnWrite();
            ((RecallMsg) this.instance).setFr(value);
            return this;
        }

        public Builder clearFr() {
            copyOnWrite();
            ((RecallMsg) this.instance).clearFr();
            return this;
        }

        public Builder setFrBytes(ByteString value) {
            copyOnWrite();
            ((RecallMsg) this.instance).setFrBytes(value);
            return this;
        }

        public String getTo() {
            return ((RecallMsg) this.instance).getTo();
        }

        public ByteString getToBytes() {
            return ((RecallMsg) this.instance).getToBytes();
        }

        public Builder setTo(String value) {
            copyOnWrite();
            ((RecallMsg) this.instance).setTo(value);
            return this;
        }

        public Builder clearTo() {
            copyOnWrite();
            ((RecallMsg) this.instance).clearTo();
            return this;
        }

        public Builder setToBytes(ByteString value) {
            copyOnWrite();
            ((RecallMsg) this.instance).setToBytes(value);
            return this;
        }

        public String getMsgId() {
            return ((RecallMsg) this.instance).getMsgId();
        }

        public ByteString getMsgIdBytes() {
            return ((RecallMsg) this.instance).getMsgIdBytes();
        }

        public Builder setMsgId(String value) {
            copyOnWrite();
            ((RecallMsg) this.instance).setMsgId(value);
            return this;
        }

        public Builder clearMsgId() {
            copyOnWrite();
            ((RecallMsg) this.instance).clearMsgId();
            return this;
        }

        public Builder setMsgIdBytes(ByteString value) {
            copyOnWrite();
            ((RecallMsg) this.instance).setMsgIdBytes(value);
            return this;
        }

        public String getNotice() {
            return ((RecallMsg) this.instance).getNotice();
        }

        public ByteString getNoticeBytes() {
            return ((RecallMsg) this.instance).getNoticeBytes();
        }

        public Builder setNotice(String value) {
            copyOnWrite();
            ((RecallMsg) this.instance).setNotice(value);
            return this;
        }

        public Builder clearNotice() {
            copyOnWrite();
            ((RecallMsg) this.instance).clearNotice();
            return this;
        }

        public Builder setNoticeBytes(ByteString value) {
            copyOnWrite();
            ((RecallMsg) this.instance).setNoticeBytes(value);
            return this;
        }

        public int getDataType() {
            return ((RecallMsg) this.instance).getDataType();
        }

        public Builder setDataType(int value) {
            copyOnWrite();
            ((RecallMsg) this.instance).setDataType(value);
            return this;
        }

        public Builder clearDataType() {
            copyOnWrite();
            ((RecallMsg) this.instance).clearDataType();
            return this;
        }

        public long getOriginMsgTime() {
            return ((RecallMsg) this.instance).getOriginMsgTime();
        }

        public Builder setOriginMsgTime(long value) {
            copyOnWrite();
            ((RecallMsg) this.instance).setOriginMsgTime(value);
            return this;
        }

        public Builder clearOriginMsgTime() {
            copyOnWrite();
            ((RecallMsg) this.instance).clearOriginMsgTime();
            return this;
        }
    }

    /**
     * Single entry point that the protobuf-lite base class calls for creation, merging, parsing
     * and parser lookup; the method argument picks the branch.
     */
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new RecallMsg();
            case IS_INITIALIZED:
                // Returns a non-null value; with no required fields there is nothing to check.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // No repeated or map fields exist, so there is nothing to freeze.
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // Merges or compares other into this message one field at a time; presence on each
                // side means non-empty or non-zero, so during a merge an empty or zero field in
                // other cannot replace a set value.
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                RecallMsg other = (RecallMsg) arg1;
                this.id_ = visitor.visitString(!this.id_.isEmpty(), this.id_, !other.id_.isEmpty(), other.id_);
                long j = this.time_;
                boolean z = j != 0;
                long j2 = other.time_;
                this.time_ = visitor.visitLong(z, j, j2 != 0, j2);
                this.fr_ = visitor.visitString(!this.fr_.isEmpty(), this.fr_, !other.fr_.isEmpty(), other.fr_);
                this.to_ = visitor.visitString(!this.to_.isEmpty(), this.to_, !other.to_.isEmpty(), other.to_);
                this.msgId_ = visitor.visitString(!this.msgId_.isEmpty(), this.msgId_, !other.msgId_.isEmpty(), other.msgId_);
                this.notice_ = visitor.visitString(!this.notice_.isEmpty(), this.notice_, !other.notice_.isEmpty(), other.notice_);
                int i = this.dataType_;
                boolean z2 = i != 0;
                int i2 = other.dataType_;
                this.dataType_ = visitor.visitInt(z2, i, i2 != 0, i2);
                long j3 = this.originMsgTime_;
                boolean z3 = j3 != 0;
                long j4 = other.originMsgTime_;
                this.originMsgTime_ = visitor.visitLong(z3, j3, j4 != 0, j4);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // A tag is field number << 3 | wire type: 10 is field 1 length-delimited,
                        // 16 is field 2 varint, 64 is field 8 varint, and 0 means end of input.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // Strings are checked as UTF-8 while reading; a repeated field number
                            // overwrites, so the last value on the wire wins.
                            this.id_ = input.readStringRequireUtf8();
                        } else if (tag == 16) {
                            this.time_ = input.readInt64();
                        } else if (tag == 26) {
                            this.fr_ = input.readStringRequireUtf8();
                        } else if (tag == 34) {
                            this.to_ = input.readStringRequireUtf8();
                        } else if (tag == 42) {
                            this.msgId_ = input.readStringRequireUtf8();
                        } else if (tag == 50) {
                            this.notice_ = input.readStringRequireUtf8();
                        } else if (tag == 56) {
                            this.dataType_ = input.readInt32();
                        } else if (tag == 64) {
                            this.originMsgTime_ = input.readInt64();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so parse errors leave it
                        // wrapped in a RuntimeException that carries the partly filled message.
                        RuntimeException runtimeException = new RuntimeException(e.setUnfinishedMessage(this));
                        throw runtimeException;
                    } catch (IOException e2) {
                        // Plain I/O failures become an InvalidProtocolBufferException with the
                        // same partial message attached.
                        RuntimeException runtimeException2 = new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                        throw runtimeException2;
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                // Goes on to the final return of DEFAULT_INSTANCE.
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking: the outer check avoids taking the lock once the parser
                // exists, and the inner check stops two threads from each creating one.
                if (PARSER == null) {
                    synchronized (RecallMsg.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // Reached from MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE.
        return DEFAULT_INSTANCE;
    }

    static {
        // Runs after DEFAULT_INSTANCE is assigned, since static initializers run in text order;
        // from then on the shared default is treated as frozen.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static RecallMsg getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<RecallMsg> parser() {
        // Returns the same parser that GET_PARSER creates and caches.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
