/*
 * Holds a protobuf-lite message whose only field, number 1, is a map from string keys to 64-bit
 * values, and handles its parsing, size computation and writing. Built instances are read-only.
 * Changes go through the nested Builder, which copies its working instance before each edit and
 * then changes the map through the private mutable accessors. Parsing fills a fresh instance in
 * the stream case of dynamicMethod. The shared entry prototype in ClvsDefaultEntryHolder encodes
 * and decodes every key/value pair. The static block creates the frozen default instance that
 * builders and parsers start from.
 */
package com.galravan.photon.im.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

public final class Sync extends GeneratedMessageLite<Sync, Sync.Builder> implements SyncOrBuilder {
    /**
     * Used as the field number when sizing and writing each map entry.
     */
    public static final int CLVS_FIELD_NUMBER = 1;
    private static final Sync DEFAULT_INSTANCE;
    /**
     * Created lazily under a lock in the GET_PARSER case; volatile so the unlocked first check
     * sees a fully published parser.
     */
    private static volatile Parser<Sync> PARSER;
    /**
     * Starts as the shared empty map field and is swapped for a mutable copy on first write, so
     * edits never land in a frozen map.
     */
    private MapFieldLite<String, Long> clvs_ = MapFieldLite.emptyMapField();

    private Sync() {
    }

    private Map<String, Long> getMutableClvsMap() {
        return internalGetMutableClvs();
    }

    private MapFieldLite<String, Long> internalGetClvs() {
        return this.clvs_;
    }

    /**
     * Copy on first write: once makeImmutable has frozen the map, as it has for the default
     * instance, an edit needs a fresh mutable copy. That copy replaces the field, and later calls
     * reuse it.
     */
    private MapFieldLite<String, Long> internalGetMutableClvs() {
        if (!this.clvs_.isMutable()) {
            this.clvs_ = this.clvs_.mutableCopy();
        }
        return this.clvs_;
    }

    public static Sync getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        // Builders start from the empty default instance and copy it before their first edit.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Sync parseDelimitedFrom(InputStream input) throws IOException {
        return (Sync) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Sync parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (Sync) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<Sync> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override // com.galravan.photon.im.protocol.SyncOrBuilder
    public boolean containsClvs(String key) {
        // A null key is rejected with NullPointerException instead of being answered false, like
        // the other keyed lookups.
        if (key != null) {
            return internalGetClvs().containsKey(key);
        }
        throw new NullPointerException();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Single entry point through which the lite runtime asks for new instances, builders,
        // merges, freezing and the parser; cases that break fall through to return
        // DEFAULT_INSTANCE.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Sync();
            case IS_INITIALIZED:
                // A non-null result reports the message as initialized; a map field has no
                // required values to check.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Freezes the map, so any later write must first go through a mutable copy.
                this.clvs_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // The visitor decides how this map and the map of arg1 combine, and the result
                // becomes this message's map.
                this.clvs_ = ((GeneratedMessageLite.Visitor) arg0).visitMap(this.clvs_, ((Sync) arg1).internalGetClvs());
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream codedInputStream = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = codedInputStream.readTag();
                        // readTag returns 0 at the end of the input, which ends the loop normally.
                        if (tag == 0) {
                            done = true;
                        } else if (tag != 10) {
                            // skipField returns false on an end-group tag, which also ends this
                            // message.
                            if (!codedInputStream.skipField(tag)) {
                                done = true;
                            }
                        } else {
                            // A freshly created instance still holds the shared frozen empty map,
                            // so it must be copied before the first entry goes in.
                            if (!this.clvs_.isMutable()) {
                                this.clvs_ = this.clvs_.mutableCopy();
                            }
                            // Each wire entry carries one key/value pair and is put into the map,
                            // so a key that appears twice keeps the last value read.
                            ClvsDefaultEntryHolder.defaultEntry.parseInto(this.clvs_, codedInputStream, extensionRegistryLite);
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod cannot throw checked exceptions, so the parse error is
                        // carried in a RuntimeException with the partly filled message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Any other I/O failure is turned into an InvalidProtocolBufferException
                        // with the same message before wrapping.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking: only the first caller that finds no parser builds one,
                // and later callers skip the lock.
                if (PARSER == null) {
                    synchronized (Sync.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // Reached by MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE.
        return DEFAULT_INSTANCE;
    }

    @Deprecated
    @Override // com.galravan.photon.im.protocol.SyncOrBuilder
    public Map<String, Long> getClvs() {
        return getClvsMap();
    }

    @Override // com.galravan.photon.im.protocol.SyncOrBuilder
    public int getClvsCount() {
        return internalGetClvs().size();
    }

    @Override // com.galravan.photon.im.protocol.SyncOrBuilder
    public Map<String, Long> getClvsMap() {
        // Callers get a read-only view; writing through it throws UnsupportedOperationException.
        return Collections.unmodifiableMap(internalGetClvs());
    }

    @Override // com.galravan.photon.im.protocol.SyncOrBuilder
    public long getClvsOrDefault(String key, long defaultValue) {
        if (key != null) {
            MapFieldLite<String, Long> clvs = internalGetClvs();
            // Example: with the map {"a"=5}, key "a" gives 5 and key "b" gives defaultValue.
            return clvs.containsKey(key) ? clvs.get(key).longValue() : defaultValue;
        }
        throw new NullPointerException();
    }

    @Override // com.galravan.photon.im.protocol.SyncOrBuilder
    public long getClvsOrThrow(String key) {
        if (key != null) {
            MapFieldLite<String, Long> clvs = internalGetClvs();
            if (clvs.containsKey(key)) {
                return clvs.get(key).longValue();
            }
            // An absent key is an error here, unlike getClvsOrDefault.
            throw new IllegalArgumentException();
        }
        throw new NullPointerException();
    }

    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        // -1 means not yet computed; the cached total stays valid only because a built instance no
        // longer changes.
        if (size != -1) {
            return size;
        }
        int total = 0;
        for (Map.Entry<String, Long> entry : internalGetClvs().entrySet()) {
            // Each pair is sized as its own field-1 entry: the tag, the length prefix and the
            // encoded key and value.
            total += ClvsDefaultEntryHolder.defaultEntry.computeMessageSize(1, entry.getKey(), entry.getValue());
        }
        this.memoizedSerializedSize = total;
        return total;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        for (Map.Entry<String, Long> entry : internalGetClvs().entrySet()) {
            // Writes one length-delimited entry per pair, in the map's iteration order.
            ClvsDefaultEntryHolder.defaultEntry.serializeTo(output, 1, entry.getKey(), entry.getValue());
        }
    }

    public static Builder newBuilder(Sync prototype) {
        // The new builder starts as a copy of prototype's entries.
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    public static Sync parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Sync) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Sync parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Sync) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Sync parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (Sync) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Sync parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Sync) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Sync parseFrom(InputStream input) throws IOException {
        return (Sync) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Sync parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Sync) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Sync parseFrom(CodedInputStream input) throws IOException {
        return (Sync) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Sync parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Sync) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static final class ClvsDefaultEntryHolder {
        /**
         * Prototype for one map entry with a string key and an int64 value, defaulting to "" and
         * 0, shared by parsing, sizing and writing; the holder class is initialized, and the entry
         * created, on first use.
         */
        static final MapEntryLite<String, Long> defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.INT64, 0L);

        private ClvsDefaultEntryHolder() {
        }
    }

    static {
        Sync sync = new Sync();
        DEFAULT_INSTANCE = sync;
        // Frozen before any builder or parser can reach it, so builders must copy it rather than
        // edit it.
        sync.makeImmutable();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Sync, Builder> implements SyncOrBuilder {
        private Builder() {
            // The working instance starts as the default instance; copyOnWrite swaps in a private
            // copy before the first edit.
            super(Sync.DEFAULT_INSTANCE);
        }

        @Override // com.galravan.photon.im.protocol.SyncOrBuilder
        public boolean containsClvs(String key) {
            if (key != null) {
                // Reads go through the instance's read-only view and need no copy.
                return ((Sync) this.instance).getClvsMap().containsKey(key);
            }
            throw new NullPointerException();
        }

        public Builder clearClvs() {
            // Copying first keeps the edit away from the default instance and from messages
            // already built.
            copyOnWrite();
            ((Sync) this.instance).getMutableClvsMap().clear();
            return this;
        }

        @Override // com.galravan.photon.im.protocol.SyncOrBuilder
        @Deprecated
        public Map<String, Long> getClvs() {
            return getClvsMap();
        }

        @Override // com.galravan.photon.im.protocol.SyncOrBuilder
        public int getClvsCount() {
            return ((Sync) this.instance).getClvsMap().size();
        }

        @Override // com.galravan.photon.im.protocol.SyncOrBuilder
        public Map<String, Long> getClvsMap() {
            return Collections.unmodifiableMap(((Sync) this.instance).getClvsMap());
        }

        @Override // com.galravan.photon.im.protocol.SyncOrBuilder
        public long getClvsOrDefault(String key, long defaultValue) {
            if (key != null) {
                Map<String, Long> clvs = ((Sync) this.instance).getClvsMap();
                return clvs.containsKey(key) ? clvs.get(key).longValue() : defaultValue;
            }
            throw new NullPointerException();
        }

        @Override // com.galravan.photon.im.protocol.SyncOrBuilder
        public long getClvsOrThrow(String key) {
            if (key != null) {
                Map<String, Long> clvs = ((Sync) this.instance).getClvsMap();
                if (clvs.containsKey(key)) {
                    return clvs.get(key).longValue();
                }
                throw new IllegalArgumentException();
            }
            throw new NullPointerException();
        }

        public Builder putAllClvs(Map<String, Long> values) {
            copyOnWrite();
            ((Sync) this.instance).getMutableClvsMap().putAll(values);
            return this;
        }

        public Builder putClvs(String key, long value) {
            if (key != null) {
                copyOnWrite();
                ((Sync) this.instance).getMutableClvsMap().put(key, Long.valueOf(value));
                return this;
            }
            throw new NullPointerException();
        }

        public Builder removeClvs(String key) {
            if (key != null) {
                copyOnWrite();
                ((Sync) this.instance).getMutableClvsMap().remove(key);
                return this;
            }
            throw new NullPointerException();
        }
    }
}
