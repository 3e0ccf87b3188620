/*
 * Carries an ordered list of UTF-8 strings as repeated field 1 of a protobuf-lite message. A built
 * message is frozen; the Builder first calls copyOnWrite, then calls the private mutators below,
 * which go through ensureTagsIsMutable before touching the list. dynamicMethod is the single hook
 * the runtime calls to create, freeze, merge, parse and fetch the parser, and every static parse
 * method runs through DEFAULT_INSTANCE. writeTo and getSerializedSize must agree on the wire form:
 * one key byte, then a length prefix, then the UTF-8 bytes for each tag.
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
import java.util.Objects;

public final class DebugLogTagAdd extends
        GeneratedMessageLite<DebugLogTagAdd, DebugLogTagAdd.Builder> implements
        DebugLogTagAddOrBuilder {
    /**
     * Empty, frozen message that is the start point for builders and parsers; it is set in the
     * static block near the end of the class.
     */
    private static final DebugLogTagAdd DEFAULT_INSTANCE;
    public static final int TAGS_FIELD_NUMBER = 1;
    /**
     * Created lazily under GET_PARSER; volatile so a thread that sees it non-null also sees a
     * fully built parser.
     */
    private static volatile Parser<DebugLogTagAdd> PARSER;
    /**
     * Starts as the shared immutable empty list, so the first write must swap in a mutable copy.
     */
    private Internal.ProtobufList<String> tags_ = emptyProtobufList();

    private DebugLogTagAdd() {
    }

    /**
     * Unlike addTags, there is no requireNonNull here; element checks are left to
     * AbstractMessageLite.addAll.
     */
    private void addAllTags(Iterable<String> iterable) {
        ensureTagsIsMutable();
        AbstractMessageLite.addAll(iterable, this.tags_);
    }

    private void addTags(String str) {
        Objects.requireNonNull(str);
        ensureTagsIsMutable();
        this.tags_.add(str);
    }

    /**
     * The UTF-8 check runs before the list is touched, so rejected bytes leave the tags unchanged.
     */
    private void addTagsBytes(ByteString byteString) {
        Objects.requireNonNull(byteString);
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        ensureTagsIsMutable();
        this.tags_.add(byteString.toStringUtf8());
    }

    /**
     * Copies only when the current list is frozen (the shared empty list or a list frozen by
     * MAKE_IMMUTABLE), so repeated adds copy at most once.
     */
    private void ensureTagsIsMutable() {
        if (!this.tags_.isModifiable()) {
            this.tags_ = GeneratedMessageLite.mutableCopy(this.tags_);
        }
    }

    public static DebugLogTagAdd getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        // Builders start from the empty default; for a copy of an existing message use
        // newBuilder(DebugLogTagAdd).
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static DebugLogTagAdd parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (DebugLogTagAdd) GeneratedMessageLite
                .parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static DebugLogTagAdd parseFrom(ByteString byteString)
            throws InvalidProtocolBufferException {
        return (DebugLogTagAdd) GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static Parser<DebugLogTagAdd> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * The index must lie in 0..count-1; the list's set rejects any other index.
     */
    private void setTags(int i, String str) {
        Objects.requireNonNull(str);
        ensureTagsIsMutable();
        this.tags_.set(i, str);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj,
            Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new DebugLogTagAdd();
            case IS_INITIALIZED:
                // A non-null answer means initialized; the message has no required fields, so it
                // always gives one.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Freezes the list in place, so later writes through getTagsList fail and mutators
                // must copy first.
                this.tags_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // Combines this list with the other message's list as the given visitor decides,
                // and keeps the result.
                this.tags_ = ((GeneratedMessageLite.Visitor) obj).visitList(this.tags_,
                        ((DebugLogTagAdd) obj2).tags_);
                GeneratedMessageLite.MergeFromVisitor visitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream codedInputStream = (CodedInputStream) obj;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) obj2;
                boolean z = false;
                while (!z) {
                    try {
                        int readTag = codedInputStream.readTag();
                        if (readTag != 0) {
                            // Key 10 is field 1 with the length-delimited wire type ((1 << 3) |
                            // 2); each occurrence appends one tag, so reading "a" then "b" gives
                            // [a, b].
                            if (readTag == 10) {
                                String readStringRequireUtf8 = codedInputStream.readStringRequireUtf8();
                                // Same copy-before-write step as ensureTagsIsMutable, done inline.
                                if (!this.tags_.isModifiable()) {
                                    this.tags_ = GeneratedMessageLite.mutableCopy(this.tags_);
                                }
                                this.tags_.add(readStringRequireUtf8);
                                continue;
                            }
                            // Unknown fields are skipped and not kept; skipField returns false at
                            // an end-group key, and readTag returns 0 at end of input, so both
                            // cases end the loop.
                            if (codedInputStream.skipField(readTag)) {
                                continue;
                            }
                        }
                        z = true;
                    } catch (InvalidProtocolBufferException e) {
                        // The parse error is wrapped in an unchecked exception and carries the
                        // partly filled message.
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
                Parser<DebugLogTagAdd> parser = PARSER;
                if (parser == null) {
                    synchronized (DebugLogTagAdd.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
        // MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE both reach this return.
        return DEFAULT_INSTANCE;
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed; the size is cached after the first call.
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        int i2 = 0;
        for (int i3 = 0; i3 < this.tags_.size(); i3++) {
            i2 += CodedOutputStream.computeStringSizeNoTag(this.tags_.get(i3));
        }
        // Each tag adds one key byte to its length-prefixed body; for ["ab", "c"] the bodies are 3
        // + 2 = 5 bytes plus 2 key bytes, 7 in all.
        int size = i2 + 0 + (getTagsList().size() * 1);
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public String getTags(int i) {
        return this.tags_.get(i);
    }

    @Override
    public ByteString getTagsBytes(int i) {
        // Re-encodes the string on each call, giving a new ByteString every time.
        return ByteString.copyFromUtf8(this.tags_.get(i));
    }

    @Override
    public int getTagsCount() {
        return this.tags_.size();
    }

    @Override
    public List<String> getTagsList() {
        // Returns the live list; once the message is frozen the list refuses writes.
        return this.tags_;
    }

    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        for (int i = 0; i < this.tags_.size(); i++) {
            // Writes each tag with its own key, in list order, matching the size counted in
            // getSerializedSize.
            codedOutputStream.writeString(1, this.tags_.get(i));
        }
    }

    public static Builder newBuilder(DebugLogTagAdd debugLogTagAdd) {
        // Starts from the empty default and merges in the given message's tags.
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(debugLogTagAdd);
    }

    public static DebugLogTagAdd parseDelimitedFrom(InputStream inputStream,
            ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (DebugLogTagAdd) GeneratedMessageLite
                .parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static DebugLogTagAdd parseFrom(ByteString byteString,
            ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (DebugLogTagAdd) GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static DebugLogTagAdd parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return (DebugLogTagAdd) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static DebugLogTagAdd parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite)
            throws InvalidProtocolBufferException {
        return (DebugLogTagAdd) GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static DebugLogTagAdd parseFrom(InputStream inputStream) throws IOException {
        return (DebugLogTagAdd) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static DebugLogTagAdd parseFrom(InputStream inputStream,
            ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (DebugLogTagAdd) GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static DebugLogTagAdd parseFrom(CodedInputStream codedInputStream) throws IOException {
        return (DebugLogTagAdd) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static DebugLogTagAdd parseFrom(CodedInputStream codedInputStream,
            ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (DebugLogTagAdd) GeneratedMessageLite
                .parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    static {
        // Built and frozen at class load, before any parse, builder or parser call can read it.
        DEFAULT_INSTANCE = new DebugLogTagAdd();
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Each mutator calls copyOnWrite first, so a message already returned by build() is not
     * changed by later edits.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<DebugLogTagAdd, Builder>
            implements DebugLogTagAddOrBuilder {
        public Builder addAllTags(Iterable<String> iterable) {
            copyOnWrite();
            ((DebugLogTagAdd) this.instance).addAllTags(iterable);
            return this;
        }

        public Builder addTags(String str) {
            copyOnWrite();
            ((DebugLogTagAdd) this.instance).addTags(str);
            return this;
        }

        public Builder addTagsBytes(ByteString byteString) {
            copyOnWrite();
            ((DebugLogTagAdd) this.instance).addTagsBytes(byteString);
            return this;
        }

        public Builder clearTags() {
            copyOnWrite();
            ((DebugLogTagAdd) this.instance).clearTags();
            return this;
        }

        @Override
        public String getTags(int i) {
            return ((DebugLogTagAdd) this.instance)
                    .getTags(i);
        }

        @Override
        public ByteString getTagsBytes(int i) {
            return ((DebugLogTagAdd) this.instance).getTagsBytes(i);
        }

        @Override
        public int getTagsCount() {
            return ((DebugLogTagAdd) this.instance).getTagsCount();
        }

        @Override
        public List<String> getTagsList() {
            // Wrapped so callers cannot change the builder's list without going through
            // copyOnWrite.
            return Collections.unmodifiableList(((DebugLogTagAdd) this.instance).getTagsList());
        }

        public Builder setTags(int i, String str) {
            copyOnWrite();
            ((DebugLogTagAdd) this.instance).setTags(i, str);
            return this;
        }

        private Builder() {
            super(DebugLogTagAdd.DEFAULT_INSTANCE);
        }
    }

    private void clearTags() {
        // Swaps in the shared immutable empty list rather than clearing it, so the next add copies
        // through ensureTagsIsMutable.
        this.tags_ = emptyProtobufList();
    }
}
