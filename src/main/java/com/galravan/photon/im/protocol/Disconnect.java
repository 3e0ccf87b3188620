package com.galravan.photon.im.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Server-initiated disconnect: ec (1), em (2) and the redirect address ap (3), written as the
 * other protoc-lite messages of this package.
 */
public final class Disconnect extends GeneratedMessageLite<Disconnect, Disconnect.Builder> implements DisconnectOrBuilder {
    public static final int EC_FIELD_NUMBER = 1;
    public static final int EM_FIELD_NUMBER = 2;
    public static final int AP_FIELD_NUMBER = 3;
    private static final Disconnect DEFAULT_INSTANCE = new Disconnect();
    private static volatile Parser<Disconnect> PARSER;
    private int ec_;
    private String em_ = "";
    private String ap_ = "";

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    private Disconnect() {
    }

    public static Disconnect getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Disconnect> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Disconnect prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static Disconnect parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    @Override
    public int getEc() {
        return ec_;
    }

    @Override
    public String getEm() {
        return em_;
    }

    @Override
    public ByteString getEmBytes() {
        return ByteString.copyFromUtf8(em_);
    }

    @Override
    public String getAp() {
        return ap_;
    }

    @Override
    public ByteString getApBytes() {
        return ByteString.copyFromUtf8(ap_);
    }

    private void setEc(int value) {
        ec_ = value;
    }

    private void setEm(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        em_ = value;
    }

    private void setAp(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ap_ = value;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (ec_ != 0) {
            output.writeInt32(1, ec_);
        }
        if (!em_.isEmpty()) {
            output.writeString(2, em_);
        }
        if (!ap_.isEmpty()) {
            output.writeString(3, ap_);
        }
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (ec_ != 0) {
            size += CodedOutputStream.computeInt32Size(1, ec_);
        }
        if (!em_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, em_);
        }
        if (!ap_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, ap_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Disconnect();
            case IS_INITIALIZED:
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Disconnect other = (Disconnect) arg1;
                ec_ = visitor.visitInt(ec_ != 0, ec_, other.ec_ != 0, other.ec_);
                em_ = visitor.visitString(!em_.isEmpty(), em_, !other.em_.isEmpty(), other.em_);
                ap_ = visitor.visitString(!ap_.isEmpty(), ap_, !other.ap_.isEmpty(), other.ap_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                ec_ = input.readInt32();
                                break;
                            case 18:
                                em_ = input.readStringRequireUtf8();
                                break;
                            case 26:
                                ap_ = input.readStringRequireUtf8();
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
                    synchronized (Disconnect.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
        }
        throw new UnsupportedOperationException();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Disconnect, Builder> implements DisconnectOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        @Override
        public int getEc() {
            return instance.getEc();
        }

        public Builder setEc(int value) {
            copyOnWrite();
            instance.setEc(value);
            return this;
        }

        @Override
        public String getEm() {
            return instance.getEm();
        }

        @Override
        public ByteString getEmBytes() {
            return instance.getEmBytes();
        }

        public Builder setEm(String value) {
            copyOnWrite();
            instance.setEm(value);
            return this;
        }

        @Override
        public String getAp() {
            return instance.getAp();
        }

        @Override
        public ByteString getApBytes() {
            return instance.getApBytes();
        }

        public Builder setAp(String value) {
            copyOnWrite();
            instance.setAp(value);
            return this;
        }
    }
}
