/*
 * Holds one protocol-buffer lite message with a string id (field 1), an int64 time (field 2), a
 * string groupId (field 3) and a repeated string msgIds (field 4), and converts it to and from the
 * wire format. The private setters are reached only through the nested Builder, which calls
 * copyOnWrite before each change so an instance already handed out is not altered. The static
 * parseFrom and parseDelimitedFrom overloads pass DEFAULT_INSTANCE to GeneratedMessageLite, which
 * calls back into dynamicMethod to create an instance, read tags and freeze the list. For output,
 * getSerializedSize and writeTo count and emit the same fields in the same order.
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

public final class DelGMsg extends GeneratedMessageLite<DelGMsg, DelGMsg.Builder> implements DelGMsgOrBuilder {
    /**
     * Field numbers feed the wire tags: tag = (field number << 3) | wire type, so groupId as a
     * length-delimited string (type 2) gives 3 << 3 | 2 = 26.
     */
    public static final int GROUPID_FIELD_NUMBER = 3;
    public static final int ID_FIELD_NUMBER = 1;
    public static final int MSGIDS_FIELD_NUMBER = 4;
    public static final int TIME_FIELD_NUMBER = 2;
    /**
     * Empty message frozen in the static block; parsers and newBuilder start from it, and its
     * fields read as "", 0 and an empty list.
     */
    private static final DelGMsg DEFAULT_INSTANCE;
    /**
     * Built lazily in GET_PARSER under double-checked locking; volatile so another thread never
     * sees a half-built parser.
     */
    private static volatile Parser<DelGMsg> PARSER;
    /**
     * Touched only in VISIT, where a merge ORs in the other message's bits.
     */
    private int bitField0_;
    private long time_;
    private String id_ = "";
    private String groupId_ = "";
    /**
     * Starts as the shared immutable empty list; ensureMsgIdsIsMutable swaps in a private
     * modifiable copy before the first write.
     */
    private Internal.ProtobufList<String> msgIds_ = GeneratedMessageLite.emptyProtobufList();

    static {
        DelGMsg delGMsg = new DelGMsg();
        DEFAULT_INSTANCE = delGMsg;
        // Runs MAKE_IMMUTABLE, which freezes msgIds_, so the shared default's list cannot be
        // changed through any instance.
        delGMsg.makeImmutable();
    }

    private DelGMsg() {
    }

    /**
     * Makes the list modifiable first, then appends the values in iteration order.
     */
    private void addAllMsgIds(Iterable<String> values) {
        ensureMsgIdsIsMutable();
        AbstractMessageLite.addAll(values, this.msgIds_);
    }

    private void addMsgIds(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureMsgIdsIsMutable();
        this.msgIds_.add(value);
    }

    private void addMsgIdsBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // The UTF-8 check runs before the list is touched, so invalid bytes leave msgIds_
        // unchanged.
        AbstractMessageLite.checkByteStringIsUtf8(value);
        ensureMsgIdsIsMutable();
        this.msgIds_.add(value.toStringUtf8());
    }

    private void clearGroupId() {
        // Resets to the default instance's value, which is "".
        this.groupId_ = getDefaultInstance().getGroupId();
    }

    private void clearId() {
        this.id_ = getDefaultInstance().getId();
    }

    private void clearMsgIds() {
        // Swaps in the shared empty list instead of emptying the current one, so a list shared
        // with another message is left intact.
        this.msgIds_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void clearTime() {
        this.time_ = 0L;
    }

    private void ensureMsgIdsIsMutable() {
        // isModifiable is false for the shared empty list and after MAKE_IMMUTABLE; mutableCopy
        // gives this instance its own list so a later add or set cannot reach another message.
        if (!this.msgIds_.isModifiable()) {
            this.msgIds_ = GeneratedMessageLite.mutableCopy(this.msgIds_);
        }
    }

    public static DelGMsg getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static DelGMsg parseDelimitedFrom(InputStream input) throws IOException {
        return (DelGMsg) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static DelGMsg parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (DelGMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<DelGMsg> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setGroupId(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.groupId_ = value;
    }

    private void setGroupIdBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.groupId_ = value.toStringUtf8();
    }

    private void setId(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.id_ = value;
    }

    private void setIdBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.id_ = value.toStringUtf8();
    }

    /**
     * index must lie in 0..size-1, or the list's set throws IndexOutOfBoundsException.
     */
    private void setMsgIds(int index, String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureMsgIdsIsMutable();
        this.msgIds_.set(index, value);
    }

    private void setTime(long value) {
        this.time_ = value;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // The library drives construction, freezing, merging and parsing through this switch;
        // MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE fall through to the final return of
        // DEFAULT_INSTANCE.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new DelGMsg();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Only the list needs freezing; the String and long fields are already immutable
                // values.
                this.msgIds_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                DelGMsg other = (DelGMsg) arg1;
                // An empty string counts as unset, so in a merge a non-empty other.id_ replaces
                // this.id_ and an empty one keeps it.
                this.id_ = visitor.visitString(!this.id_.isEmpty(), this.id_, !other.id_.isEmpty(), other.id_);
                // Same rule with 0 as unset: merging time 0 into time 5 keeps 5.
                this.time_ = visitor.visitLong(this.time_ != 0, this.time_, other.time_ != 0, other.time_);
                this.groupId_ = visitor.visitString(!this.groupId_.isEmpty(), this.groupId_, !other.groupId_.isEmpty(), other.groupId_);
                // In a merge, other's entries are appended after this one's: ["a"] merged with
                // ["b"] gives ["a","b"].
                this.msgIds_ = visitor.visitList(this.msgIds_, other.msgIds_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField0_ |= other.bitField0_;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at end of input, which ends the loop.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            this.id_ = input.readStringRequireUtf8();
                        } else if (tag == 16) {
                            this.time_ = input.readInt64();
                        } else if (tag == 26) {
                            this.groupId_ = input.readStringRequireUtf8();
                        } else if (tag != 34) {
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                        } else {
                            // Tag 34 = 4 << 3 | 2; each occurrence appends one string, so three
                            // such tags give a three-element list in wire order.
                            String s = input.readStringRequireUtf8();
                            if (!this.msgIds_.isModifiable()) {
                                this.msgIds_ = GeneratedMessageLite.mutableCopy(this.msgIds_);
                            }
                            this.msgIds_.add(s);
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors leave as unchecked exceptions carrying the partly filled
                        // message; an IOException is first wrapped as
                        // InvalidProtocolBufferException with its text.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (DelGMsg.class) {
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
    public String getGroupId() {
        return this.groupId_;
    }

    @Override
    public ByteString getGroupIdBytes() {
        // Encodes anew on each call.
        return ByteString.copyFromUtf8(this.groupId_);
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
    public String getMsgIds(int index) {
        return this.msgIds_.get(index);
    }

    @Override
    public ByteString getMsgIdsBytes(int index) {
        return ByteString.copyFromUtf8(this.msgIds_.get(index));
    }

    @Override
    public int getMsgIdsCount() {
        return this.msgIds_.size();
    }

    @Override
    public List<String> getMsgIdsList() {
        // Returns the backing list itself, which rejects changes once MAKE_IMMUTABLE has run.
        return this.msgIds_;
    }

    @Override
    public int getSerializedSize() {
        int serializedSize = this.memoizedSerializedSize;
        // -1 means not yet computed; any other value is returned as stored.
        if (serializedSize != -1) {
            return serializedSize;
        }
        int size = 0;
        // Fields at their default ("" or 0) add no bytes, matching writeTo, which skips them too.
        if (!this.id_.isEmpty()) {
            size = 0 + CodedOutputStream.computeStringSize(1, getId());
        }
        long j = this.time_;
        if (j != 0) {
            size += CodedOutputStream.computeInt64Size(2, j);
        }
        if (!this.groupId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, getGroupId());
        }
        int dataSize = 0;
        for (int i = 0; i < this.msgIds_.size(); i++) {
            dataSize += CodedOutputStream.computeStringSizeNoTag(this.msgIds_.get(i));
        }
        // Each msgIds entry costs its length-prefixed bytes plus a one-byte tag, since 34 fits in
        // one varint byte; ["ab","c"] gives (1+2)+(1+1)+2 = 7 bytes.
        int size2 = size + dataSize + (getMsgIdsList().size() * 1) + 0;
        this.memoizedSerializedSize = size2;
        return size2;
    }

    @Override
    public long getTime() {
        return this.time_;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!this.id_.isEmpty()) {
            output.writeString(1, getId());
        }
        long j = this.time_;
        if (j != 0) {
            output.writeInt64(2, j);
        }
        if (!this.groupId_.isEmpty()) {
            output.writeString(3, getGroupId());
        }
        // Each element is written with its own tag 4, in list order, not packed.
        for (int i = 0; i < this.msgIds_.size(); i++) {
            output.writeString(4, this.msgIds_.get(i));
        }
    }

    /**
     * Each mutator calls copyOnWrite, then the private method of the same name on the instance,
     * and returns this for chaining; the getters read the instance directly.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<DelGMsg, Builder> implements DelGMsgOrBuilder {
        private Builder() {
            super(DelGMsg.DEFAULT_INSTANCE);
        }

        @Override
        public String getId() {
            return ((DelGMsg) this.instance).getId();
        }

        @Override
        public ByteString getIdBytes() {
            return ((DelGMsg) this.instance).getIdBytes();
        }

        public Builder setId(String value) {
            copyOnWrite();
            ((DelGMsg) this.instance).setId(value);
            return this;
        }

        public Builder setIdBytes(ByteString value) {
            copyOnWrite();
            ((DelGMsg) this.instance).setIdBytes(value);
            return this;
        }

        public Builder clearId() {
            copyOnWrite();
            ((DelGMsg) this.instance).clearId();
            return this;
        }

        @Override
        public long getTime() {
            return ((DelGMsg) this.instance).getTime();
        }

        public Builder setTime(long value) {
            copyOnWrite();
            ((DelGMsg) this.instance).setTime(value);
            return this;
        }

        public Builder clearTime() {
            copyOnWrite();
            ((DelGMsg) this.instance).clearTime();
            return this;
        }

        @Override
        public String getGroupId() {
            return ((DelGMsg) this.instance).getGroupId();
        }

        @Override
        public ByteString getGroupIdBytes() {
            return ((DelGMsg) this.instance).getGroupIdBytes();
        }

        public Builder setGroupId(String value) {
            copyOnWrite();
            ((DelGMsg) this.instance).setGroupId(value);
            return this;
        }

        public Builder setGroupIdBytes(ByteString value) {
            copyOnWrite();
            ((DelGMsg) this.instance).setGroupIdBytes(value);
            return this;
        }

        public Builder clearGroupId() {
            copyOnWrite();
            ((DelGMsg) this.instance).clearGroupId();
            return this;
        }

        @Override
        public List<String> getMsgIdsList() {
            // Unmodifiable view so callers cannot edit the list without going through copyOnWrite.
            return Collections.unmodifiableList(((DelGMsg) this.instance).getMsgIdsList());
        }

        @Override
        public int getMsgIdsCount() {
            return ((DelGMsg) this.instance).getMsgIdsCount();
        }

        @Override
        public String getMsgIds(int index) {
            return ((DelGMsg) this.instance).getMsgIds(index);
        }

        @Override
        public ByteString getMsgIdsBytes(int index) {
            return ((DelGMsg) this.instance).getMsgIdsBytes(index);
        }

        public Builder setMsgIds(int index, String value) {
            copyOnWrite();
            ((DelGMsg) this.instance).setMsgIds(index, value);
            return this;
        }

        public Builder addMsgIds(String value) {
            copyOnWrite();
            ((DelGMsg) this.instance).addMsgIds(value);
            return this;
        }

        public Builder addAllMsgIds(Iterable<String> values) {
            copyOnWrite();
            ((DelGMsg) this.instance).addAllMsgIds(values);
            return this;
        }

        public Builder clearMsgIds() {
            copyOnWrite();
            ((DelGMsg) this.instance).clearMsgIds();
            return this;
        }

        public Builder addMsgIdsBytes(ByteString value) {
            copyOnWrite();
            ((DelGMsg) this.instance).addMsgIdsBytes(value);
            return this;
        }
    }

    public static DelGMsg parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (DelGMsg) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DelGMsg parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (DelGMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DelGMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (DelGMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DelGMsg parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (DelGMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DelGMsg parseFrom(InputStream input) throws IOException {
        return (DelGMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DelGMsg parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (DelGMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DelGMsg parseFrom(CodedInputStream input) throws IOException {
        return (DelGMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DelGMsg parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (DelGMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder(DelGMsg prototype) {
        // Merges the prototype into an empty builder, copying its non-default fields and appending
        // its msgIds.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
}
