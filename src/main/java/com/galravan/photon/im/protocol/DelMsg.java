/*
 * Holds a protobuf-lite message with string fields id, fr and to, a 64-bit time and a repeated
 * list of message id strings, and converts it to and from the protobuf wire format. Callers build
 * instances through Builder, whose setters copy the message before delegating to the private
 * mutators below, and read them through the DelMsgOrBuilder getters. Parsing runs from the static
 * parseFrom overloads into the protobuf runtime, which calls dynamicMethod with MERGE_FROM_STREAM
 * on a fresh instance. Serialization runs through getSerializedSize and writeTo, which skip single
 * fields holding an empty string or zero. DEFAULT_INSTANCE is frozen at class load and backs the
 * builders and parsers.
 */
package com.galravan.photon.im.protocol;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

public final class DelMsg extends GeneratedMessageLite<DelMsg, DelMsg.Builder> implements DelMsgOrBuilder {
    /**
     * Wire field numbers; writeTo, getSerializedSize and the tag literals in MERGE_FROM_STREAM
     * repeat these numbers directly, so editing a constant here alone does not change the
     * encoding.
     */
    public static final int FR_FIELD_NUMBER = 3;
    public static final int ID_FIELD_NUMBER = 1;
    public static final int MSGIDS_FIELD_NUMBER = 5;
    /**
     * Created lazily on the first GET_PARSER request; volatile so the double-checked lock in
     * dynamicMethod publishes a fully built parser to other threads.
     */
    private static volatile Parser<DelMsg> PARSER = null;
    public static final int TIME_FIELD_NUMBER = 2;
    public static final int TO_FIELD_NUMBER = 4;
    /**
     * Shared empty message, frozen in the static block, so builders that start from it must copy
     * before writing.
     */
    private static final DelMsg DEFAULT_INSTANCE = new DelMsg();
    private int bitField0_;
    private long time_;
    /**
     * An empty string or a zero time counts as unset: writeTo and getSerializedSize leave it out,
     * and the VISIT merge treats it as absent.
     */
    private String id_ = "";
    private String fr_ = "";
    private String to_ = "";
    /**
     * Starts as the shared empty list, which is not modifiable; ensureMsgIdsIsMutable swaps in a
     * private copy before the first add or set.
     */
    private Internal.ProtobufList<String> msgIds_ = GeneratedMessageLite.emptyProtobufList();

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    private DelMsg() {
    }

    private void addAllMsgIds(Iterable<String> iterable) {
        // Appends the elements in iteration order after making sure the list can be written.
        ensureMsgIdsIsMutable();
        AbstractMessageLite.addAll(iterable, this.msgIds_);
    }

    private void addMsgIds(String str) {
        // getClass() throws NullPointerException for a null str, so a null id never enters the
        // list.
        str.getClass();
        ensureMsgIdsIsMutable();
        this.msgIds_.add(str);
    }

    private void addMsgIdsBytes(ByteString byteString) {
        byteString.getClass();
        // Bytes that are not valid UTF-8 throw IllegalArgumentException before anything is added,
        // matching the UTF-8 check that parsing applies to this field.
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        ensureMsgIdsIsMutable();
        this.msgIds_.add(byteString.toStringUtf8());
    }

    private void clearFr() {
        // Resets to the default instance's value, the empty string, so writeTo omits the field
        // afterwards.
        this.fr_ = getDefaultInstance().getFr();
    }

    private void clearId() {
        this.id_ = getDefaultInstance().getId();
    }

    private void clearMsgIds() {
        // Replaces the list instead of clearing it in place, since the current list may be frozen.
        this.msgIds_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void clearTime() {
        this.time_ = 0;
    }

    private void clearTo() {
        this.to_ = getDefaultInstance().getTo();
    }

    /**
     * Copy-on-write for the list: a frozen list, either the initial empty one or one frozen by
     * MAKE_IMMUTABLE, is replaced by a modifiable copy, so the frozen list itself is never
     * changed.
     */
    private void ensureMsgIdsIsMutable() {
        if (!this.msgIds_.isModifiable()) {
            this.msgIds_ = GeneratedMessageLite.mutableCopy(this.msgIds_);
        }
    }

    public static DelMsg getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        // Starts from the empty DEFAULT_INSTANCE; the builder copies it on its first write.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static DelMsg parseDelimitedFrom(InputStream inputStream) throws IOException {
        // Reads a varint length prefix first, then exactly that many bytes as one message, so
        // several messages can follow each other on one stream.
        return (DelMsg) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static DelMsg parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (DelMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static Parser<DelMsg> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setFr(String str) {
        str.getClass();
        this.fr_ = str;
    }

    private void setFrBytes(ByteString byteString) {
        // Bytes that are not valid UTF-8 throw IllegalArgumentException and leave fr_ unchanged.
        checkByteStringIsUtf8(byteString);
        this.fr_ = byteString.toStringUtf8();
    }

    private void setId(String str) {
        str.getClass();
        this.id_ = str;
    }

    private void setIdBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.id_ = byteString.toStringUtf8();
    }

    /**
     * Replaces the entry at index i; an index outside 0 to size-1 throws from the list and nothing
     * is added.
     */
    private void setMsgIds(int i, String str) {
        str.getClass();
        ensureMsgIdsIsMutable();
        this.msgIds_.set(i, str);
    }

    private void setTime(long j) {
        this.time_ = j;
    }

    private void setTo(String str) {
        str.getClass();
        this.to_ = str;
    }

    private void setToBytes(ByteString byteString) {
        checkByteStringIsUtf8(byteString);
        this.to_ = byteString.toStringUtf8();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        boolean z = false;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                // Empty instances start here; parsing fills one of them through MERGE_FROM_STREAM.
                return new DelMsg();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Only the list needs freezing, because the other fields are Strings and a long,
                // which cannot be changed in place.
                this.msgIds_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // Copies or merges field by field: each visit call gets a presence flag for both
                // sides, meaning non-empty or nonzero, and the visitor picks the result, so under
                // mergeFrom an empty id in delMsg keeps this.id_ while a non-empty one replaces
                // it.
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) obj;
                DelMsg delMsg = (DelMsg) obj2;
                this.id_ = visitor.visitString(!this.id_.isEmpty(), this.id_, !delMsg.id_.isEmpty(), delMsg.id_);
                long j = this.time_;
                boolean z2 = j != 0;
                long j2 = delMsg.time_;
                this.time_ = visitor.visitLong(z2, j, j2 != 0, j2);
                this.fr_ = visitor.visitString(!this.fr_.isEmpty(), this.fr_, !delMsg.fr_.isEmpty(), delMsg.fr_);
                this.to_ = visitor.visitString(!this.to_.isEmpty(), this.to_, !delMsg.to_.isEmpty(), delMsg.to_);
                // Under mergeFrom, delMsg's entries are appended after this message's entries
                // rather than replacing them.
                this.msgIds_ = visitor.visitList(this.msgIds_, delMsg.msgIds_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField0_ |= delMsg.bitField0_;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream codedInputStream = (CodedInputStream) obj;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) obj2;
                // Reads tags until end of input (tag 0) or until skipField reports a tag that ends
                // the message; each tag is the field number shifted left by 3 plus the wire type,
                // for example 10 = (1 << 3) | 2 for the length-delimited id.
                while (!z) {
                    try {
                        int readTag = codedInputStream.readTag();
                        if (readTag != 0) {
                            if (readTag == 10) {
                                this.id_ = codedInputStream.readStringRequireUtf8();
                                continue;
                            } else if (readTag == 16) {
                                // Tag 16 = (2 << 3) | 0, a varint; a negative time takes ten bytes
                                // on the wire.
                                this.time_ = codedInputStream.readInt64();
                                continue;
                            } else if (readTag == 26) {
                                this.fr_ = codedInputStream.readStringRequireUtf8();
                                continue;
                            } else if (readTag == 34) {
                                this.to_ = codedInputStream.readStringRequireUtf8();
                                continue;
                            } else if (readTag == 42) {
                                // Each occurrence of tag 42 appends one entry, so ids keep their
                                // wire order and duplicates are kept.
                                String readStringRequireUtf8 = codedInputStream.readStringRequireUtf8();
                                if (!this.msgIds_.isModifiable()) {
                                    this.msgIds_ = GeneratedMessageLite.mutableCopy(this.msgIds_);
                                }
                                this.msgIds_.add(readStringRequireUtf8);
                                continue;
                            } else if (codedInputStream.skipField(readTag)) {
                                continue;
                            }
                        }
                        z = true;
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors leave dynamicMethod as unchecked exceptions that carry the
                        // partly filled message; a plain IOException is first turned into an
                        // InvalidProtocolBufferException with the same message text.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                // Falls through to the final return of DEFAULT_INSTANCE, as GET_DEFAULT_INSTANCE
                // does; the parsed data stays in this instance.
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking: the unsynchronized check skips the lock once the parser
                // exists, and the second check stops two threads from each building one.
                if (PARSER == null) {
                    synchronized (DelMsg.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    @Override
    public String getFr() {
        return this.fr_;
    }

    @Override
    public ByteString getFrBytes() {
        // Encodes a new ByteString from the String on each call; nothing is cached.
        return ByteString.copyFromUtf8(this.fr_);
    }

    @Override
    public String getId() {
        return this.id_;
    }

    @Override
    public ByteString getIdBytes() {
        return ByteString.copyFromUtf8(this.id_);
    }

    @Override
    public String getMsgIds(int i) {
        return this.msgIds_.get(i);
    }

    @Override
    public ByteString getMsgIdsBytes(int i) {
        return ByteString.copyFromUtf8(this.msgIds_.get(i));
    }

    @Override
    public int getMsgIdsCount() {
        return this.msgIds_.size();
    }

    @Override
    public List<String> getMsgIdsList() {
        // Returns the live list, not a copy; the Builder wraps it so callers cannot write through
        // its view.
        return this.msgIds_;
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed; the first result is stored in memoizedSerializedSize and
        // returned on later calls.
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        // Each non-empty string field costs its tag, a length prefix and its UTF-8 bytes; for
        // example, id "ab" costs 1 + 1 + 2 = 4 bytes.
        int computeStringSize = this.id_.isEmpty() ? 0 : 0 + CodedOutputStream.computeStringSize(1, getId());
        long j = this.time_;
        if (j != 0) {
            computeStringSize += CodedOutputStream.computeInt64Size(2, j);
        }
        if (!this.fr_.isEmpty()) {
            computeStringSize += CodedOutputStream.computeStringSize(3, getFr());
        }
        if (!this.to_.isEmpty()) {
            computeStringSize += CodedOutputStream.computeStringSize(4, getTo());
        }
        int i2 = 0;
        for (int i3 = 0; i3 < this.msgIds_.size(); i3++) {
            i2 += CodedOutputStream.computeStringSizeNoTag(this.msgIds_.get(i3));
        }
        // Each list entry needs a one-byte tag (42 fits in one varint byte), so the count is added
        // once. For example, msgIds ["x"] costs 2 bytes from computeStringSizeNoTag plus 1 = 3,
        // and together with id "ab" (4) and time 5 (2) the total is 9.
        int size = computeStringSize + i2 + (getMsgIdsList().size() * 1);
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public long getTime() {
        return this.time_;
    }

    @Override
    public String getTo() {
        return this.to_;
    }

    @Override
    public ByteString getToBytes() {
        return ByteString.copyFromUtf8(this.to_);
    }

    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Writes fields in field-number order and only when non-empty or nonzero, matching the
        // terms summed in getSerializedSize.
        if (!this.id_.isEmpty()) {
            codedOutputStream.writeString(1, getId());
        }
        long j = this.time_;
        if (j != 0) {
            codedOutputStream.writeInt64(2, j);
        }
        if (!this.fr_.isEmpty()) {
            codedOutputStream.writeString(3, getFr());
        }
        if (!this.to_.isEmpty()) {
            codedOutputStream.writeString(4, getTo());
        }
        // Every list entry is written with tag 5, including an empty string, unlike the single
        // string fields, which are skipped when empty.
        for (int i = 0; i < this.msgIds_.size(); i++) {
            codedOutputStream.writeString(5, this.msgIds_.get(i));
        }
    }

    public static Builder newBuilder(DelMsg delMsg) {
        // Merges delMsg onto a fresh builder, so the builder starts with delMsg's field values.
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(delMsg);
    }

    public static DelMsg parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (DelMsg) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static DelMsg parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (DelMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static DelMsg parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return (DelMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static DelMsg parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (DelMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static DelMsg parseFrom(InputStream inputStream) throws IOException {
        return (DelMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static DelMsg parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (DelMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static DelMsg parseFrom(CodedInputStream codedInputStream) throws IOException {
        return (DelMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static DelMsg parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (DelMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    /**
     * Mutable front end for DelMsg: each setter, adder and clearer calls copyOnWrite and then the
     * matching private mutator on instance, so a message already returned by build is not changed
     * by later calls, while each getter reads instance directly.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<DelMsg, Builder> implements DelMsgOrBuilder {
        public Builder addAllMsgIds(Iterable<String> iterable) {
            copyOnWrite();
            ((DelMsg) this.instance).addAllMsgIds(iterable);
            return this;
        }

        public Builder addMsgIds(String str) {
            copyOnWrite();
            ((DelMsg) this.instance).addMsgIds(str);
            return this;
        }

        public Builder addMsgIdsBytes(ByteString byteString) {
            copyOnWrite();
            ((DelMsg) this.instance).addMsgIdsBytes(byteString);
            return this;
        }

        public Builder clearFr() {
            copyOnWrite();
            ((DelMsg) this.instance).clearFr();
            return this;
        }

        public Builder clearId() {
            copyOnWrite();
            ((DelMsg) this.instance).clearId();
            return this;
        }

        public Builder clearMsgIds() {
            copyOnWrite();
            ((DelMsg) this.instance).clearMsgIds();
            return this;
        }

        public Builder clearTime() {
            copyOnWrite();
            ((DelMsg) this.instance).clearTime();
            return this;
        }

        public Builder clearTo() {
            copyOnWrite();
            ((DelMsg) this.instance).clearTo();
            return this;
        }

        @Override
        public String getFr() {
            return ((DelMsg) this.instance).getFr();
        }

        @Override
        public ByteString getFrBytes() {
            return ((DelMsg) this.instance).getFrBytes();
        }

        @Override
        public String getId() {
            return ((DelMsg) this.instance).getId();
        }

        @Override
        public ByteString getIdBytes() {
            return ((DelMsg) this.instance).getIdBytes();
        }

        @Override
        public String getMsgIds(int i) {
            return ((DelMsg) this.instance).getMsgIds(i);
        }

        @Override
        public ByteString getMsgIdsBytes(int i) {
            return ((DelMsg) this.instance).getMsgIdsBytes(i);
        }

        @Override
        public int getMsgIdsCount() {
            return ((DelMsg) this.instance).getMsgIdsCount();
        }

        @Override
        public List<String> getMsgIdsList() {
            // Wrapped so callers cannot change the builder's message without going through
            // copyOnWrite.
            return Collections.unmodifiableList(((DelMsg) this.instance).getMsgIdsList());
        }

        @Override
        public long getTime() {
            return ((DelMsg) this.instance).getTime();
        }

        @Override
        public String getTo() {
            return ((DelMsg) this.instance).getTo();
        }

        @Override
        public ByteString getToBytes() {
            return ((DelMsg) this.instance).getToBytes();
        }

        public Builder setFr(String str) {
            copyOnWrite();
            ((DelMsg) this.instance).setFr(str);
            return this;
        }

        public Builder setFrBytes(ByteString byteString) {
            copyOnWrite();
            ((DelMsg) this.instance).setFrBytes(byteString);
            return this;
        }

        public Builder setId(String str) {
            copyOnWrite();
            ((DelMsg) this.instance).setId(str);
            return this;
        }

        public Builder setIdBytes(ByteString byteString) {
            copyOnWrite();
            ((DelMsg) this.instance).setIdBytes(byteString);
            return this;
        }

        /**
         * Index i must already exist in the list; this replaces an entry and cannot append one.
         */
        public Builder setMsgIds(int i, String str) {
            copyOnWrite();
            ((DelMsg) this.instance).setMsgIds(i, str);
            return this;
        }

        public Builder setTime(long j) {
            copyOnWrite();
            ((DelMsg) this.instance).setTime(j);
            return this;
        }

        public Builder setTo(String str) {
            copyOnWrite();
            ((DelMsg) this.instance).setTo(str);
            return this;
        }

        public Builder setToBytes(ByteString byteString) {
            copyOnWrite();
            ((DelMsg) this.instance).setToBytes(byteString);
            return this;
        }

        /**
         * Starts from DEFAULT_INSTANCE; the first write replaces it with a modifiable copy.
         */
        private Builder() {
            super(DelMsg.DEFAULT_INSTANCE);
        }
    }
}
