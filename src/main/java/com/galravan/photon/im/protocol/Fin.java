package com.galravan.photon.im.protocol;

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
import java.util.Collections;
import java.util.Map;

/**
 * Ends a sync round: lvs (1) maps each lt to the last lv the server sent.
 * Written as the other protoc-lite messages of this package.
 */
public final class Fin extends GeneratedMessageLite<Fin, Fin.Builder> implements FinOrBuilder {
    public static final int LVS_FIELD_NUMBER = 1;
    public static final int REMAIN_FIELD_NUMBER = 2;
    private static final Fin DEFAULT_INSTANCE = new Fin();
    private static volatile Parser<Fin> PARSER;
    private MapFieldLite<String, Long> lvs_ = MapFieldLite.emptyMapField();

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    private Fin() {
    }

    public static Fin getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Fin> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Fin prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static Fin parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    static final class LvsDefaultEntryHolder {
        static final MapEntryLite<String, Long> defaultEntry = MapEntryLite.newDefaultInstance(
                WireFormat.FieldType.STRING, "", WireFormat.FieldType.INT64, 0L);
    }

    private MapFieldLite<String, Long> getMutableLvs() {
        if (!lvs_.isMutable()) {
            lvs_ = lvs_.mutableCopy();
        }
        return lvs_;
    }

    @Override
    public boolean containsLvs(String key) {
        if (key == null) {
            throw new NullPointerException();
        }
        return lvs_.containsKey(key);
    }

    @Override
    @Deprecated
    public Map<String, Long> getLvs() {
        return getLvsMap();
    }

    @Override
    public int getLvsCount() {
        return lvs_.size();
    }

    @Override
    public Map<String, Long> getLvsMap() {
        return Collections.unmodifiableMap(lvs_);
    }

    @Override
    public long getLvsOrDefault(String key, long defaultValue) {
        if (key == null) {
            throw new NullPointerException();
        }
        return lvs_.containsKey(key) ? lvs_.get(key) : defaultValue;
    }

    @Override
    public long getLvsOrThrow(String key) {
        if (key == null) {
            throw new NullPointerException();
        }
        if (!lvs_.containsKey(key)) {
            throw new IllegalArgumentException();
        }
        return lvs_.get(key);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        for (Map.Entry<String, Long> entry : lvs_.entrySet()) {
            LvsDefaultEntryHolder.defaultEntry.serializeTo(output, 1, entry.getKey(), entry.getValue());
        }
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        for (Map.Entry<String, Long> entry : lvs_.entrySet()) {
            size += LvsDefaultEntryHolder.defaultEntry.computeMessageSize(1, entry.getKey(), entry.getValue());
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Fin();
            case IS_INITIALIZED:
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                lvs_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Fin other = (Fin) arg1;
                lvs_ = visitor.visitMap(lvs_, other.lvs_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite registry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                LvsDefaultEntryHolder.defaultEntry.parseInto(getMutableLvs(), input, registry);
                                break;
                            default:
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (Fin.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
        }
        throw new UnsupportedOperationException();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Fin, Builder> implements FinOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        @Override
        public boolean containsLvs(String key) {
            return instance.containsLvs(key);
        }

        @Override
        @Deprecated
        public Map<String, Long> getLvs() {
            return instance.getLvsMap();
        }

        @Override
        public int getLvsCount() {
            return instance.getLvsCount();
        }

        @Override
        public Map<String, Long> getLvsMap() {
            return instance.getLvsMap();
        }

        @Override
        public long getLvsOrDefault(String key, long defaultValue) {
            return instance.getLvsOrDefault(key, defaultValue);
        }

        @Override
        public long getLvsOrThrow(String key) {
            return instance.getLvsOrThrow(key);
        }

        public Builder putLvs(String key, long value) {
            if (key == null) {
                throw new NullPointerException();
            }
            copyOnWrite();
            instance.getMutableLvs().put(key, value);
            return this;
        }

        public Builder putAllLvs(Map<String, Long> values) {
            copyOnWrite();
            instance.getMutableLvs().putAll(values);
            return this;
        }
    }
}
