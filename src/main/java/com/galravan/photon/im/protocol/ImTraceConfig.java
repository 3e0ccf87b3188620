/*
 * Holds a boolean enable flag and an int reportInterval as an immutable protobuf-lite message with
 * a nested Builder. Callers read values through the getters. Changes go only through Builder,
 * whose setters copy the current instance and then call the private mutators. The runtime calls
 * dynamicMethod to create instances, merge, parse a stream and get the parser. getSerializedSize
 * and writeTo emit only the fields that differ from false and zero. All the static parseFrom and
 * newBuilder helpers start from the frozen DEFAULT_INSTANCE.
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

public final class ImTraceConfig extends GeneratedMessageLite<ImTraceConfig, ImTraceConfig.Builder> implements ImTraceConfigOrBuilder {
    /**
     * Wire number of enable_; it matches the literal 1 in getSerializedSize and writeTo and the
     * tag 8 (1 shifted left three bits, plus varint wire type 0) checked when parsing.
     */
    public static final int ENABLE_FIELD_NUMBER = 1;
    /**
     * Shared empty message, built and frozen in the static block; every Builder starts from it and
     * every parseFrom uses it as the prototype.
     */
    private static final ImTraceConfig DEFAULT_INSTANCE;
    /**
     * Created lazily in GET_PARSER under a class lock; being volatile, a thread that reads it as
     * non-null also sees a fully built parser.
     */
    private static volatile Parser<ImTraceConfig> PARSER = null;
    /**
     * Wire number of reportInterval_; it matches the literal 2 and the tag 16 (2 shifted left
     * three bits, varint wire type 0).
     */
    public static final int REPORTINTERVAL_FIELD_NUMBER = 2;
    /**
     * False counts as absent, so it is never written, and in a merge a false from the other
     * message leaves this value as it is.
     */
    private boolean enable_;
    /**
     * Zero counts as absent, so a message with 0 and one never set encode to the same bytes.
     */
    private int reportInterval_;

    /**
     * Getters read the builder's current instance, and every setter or clear first calls
     * copyOnWrite, so the object it changes is a private copy rather than DEFAULT_INSTANCE or a
     * message already returned by build.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<ImTraceConfig, Builder> implements ImTraceConfigOrBuilder {
        public boolean getEnable() {
            return ((ImTraceConfig) this.instance).getEnable();
        }

        public int getReportInterval() {
            return ((ImTraceConfig) this.instance).getReportInterval();
        }

        /**
         * Private; callers get one through newBuilder or the NEW_BUILDER case, always starting
         * from the default instance.
         */
        private Builder() {
            super(ImTraceConfig.DEFAULT_INSTANCE);
        }

        public final Builder setEnable(boolean enable) {
            // Must come before the mutation, or the shared default or an already built message
            // would be changed in place.
            copyOnWrite();
            ((ImTraceConfig) this.instance).setEnable(enable);
            return this;
        }

        public final Builder clearEnable() {
            copyOnWrite();
            ((ImTraceConfig) this.instance).clearEnable();
            return this;
        }

        public final Builder setReportInterval(int reportInterval) {
            copyOnWrite();
            ((ImTraceConfig) this.instance).setReportInterval(reportInterval);
            return this;
        }

        public final Builder clearReportInterval() {
            copyOnWrite();
            ((ImTraceConfig) this.instance).clearReportInterval();
            return this;
        }
    }

    /**
     * The runtime sends each request through this one switch; cases that break instead of
     * returning fall through to return DEFAULT_INSTANCE.
     */
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new ImTraceConfig();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // Merges other into this field by field: the visitor gets a presence flag and a
                // value for each side, and here presence is the value being non-default, so an
                // enable of true from other replaces this one and an interval of 0 from other
                // changes nothing.
                Visitor visitor = (Visitor) arg0;
                ImTraceConfig other = (ImTraceConfig) arg1;
                boolean thisEnable = this.enable_;
                boolean otherEnable = other.enable_;
                this.enable_ = visitor.visitBoolean(thisEnable, thisEnable, otherEnable, otherEnable);
                int thisInterval = this.reportInterval_;
                boolean hasThisInterval = thisInterval != 0;
                int otherInterval = other.reportInterval_;
                this.reportInterval_ = visitor.visitInt(hasThisInterval, thisInterval, otherInterval != 0, otherInterval);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream codedInputStream = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Reads tags until readTag gives 0 at end of input or skipField reports an
                        // end-group tag; a field seen twice keeps its last value because each read
                        // overwrites.
                        int readTag = codedInputStream.readTag();
                        if (readTag == 0) {
                            done = true;
                        } else if (readTag == 8) {
                            this.enable_ = codedInputStream.readBool();
                        } else if (readTag == 16) {
                            this.reportInterval_ = codedInputStream.readInt32();
                        } else if (!codedInputStream.skipField(readTag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors leave as unchecked exceptions that carry the partly filled
                        // message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // Plain IO failures are first turned into InvalidProtocolBufferException
                        // so callers see one exception type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // The outer check avoids taking the lock once the parser exists, and the inner
                // check stops two racing threads from each building one.
                if (PARSER == null) {
                    synchronized (ImTraceConfig.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // GET_DEFAULT_INSTANCE and a finished stream merge both end here.
        return DEFAULT_INSTANCE;
    }

    static {
        // Runs once at class load; makeImmutable freezes the default, which is why Builder must
        // copy it before any change.
        ImTraceConfig imTraceConfig = new ImTraceConfig();
        DEFAULT_INSTANCE = imTraceConfig;
        imTraceConfig.makeImmutable();
    }

    public final boolean getEnable() {
        return this.enable_;
    }

    /**
     * Private, so a message changes only through Builder after copyOnWrite.
     */
    private void setEnable(boolean enable) {
        this.enable_ = enable;
    }

    private void clearEnable() {
        this.enable_ = false;
    }

    public final int getReportInterval() {
        return this.reportInterval_;
    }

    private void setReportInterval(int reportInterval) {
        this.reportInterval_ = reportInterval;
    }

    private void clearReportInterval() {
        this.reportInterval_ = 0;
    }

    /**
     * The result is cached in memoizedSerializedSize, where -1 means not yet computed. Example:
     * enable true costs 2 bytes (tag and value) and reportInterval 30 costs 2 more, giving 4. A
     * negative interval is written as a 10-byte varint, so -1 alone costs 11.
     */
    public final int getSerializedSize() {
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        int size = 0;
        boolean enable = this.enable_;
        if (enable) {
            size = 0 + CodedOutputStream.computeBoolSize(1, enable);
        }
        int reportInterval = this.reportInterval_;
        if (reportInterval != 0) {
            size += CodedOutputStream.computeInt32Size(2, reportInterval);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Writes, in field-number order, exactly the fields that getSerializedSize counts, so the two
     * methods must change together.
     */
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        boolean enable = this.enable_;
        if (enable) {
            codedOutputStream.writeBool(1, enable);
        }
        int reportInterval = this.reportInterval_;
        if (reportInterval != 0) {
            codedOutputStream.writeInt32(2, reportInterval);
        }
    }

    public static ImTraceConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ImTraceConfig> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Starts from the default and merges the given message in through VISIT, so only its
     * non-default fields are copied.
     */
    public static Builder newBuilder(ImTraceConfig imTraceConfig) {
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(imTraceConfig);
    }

    /**
     * Every parseFrom overload uses DEFAULT_INSTANCE as the prototype and throws
     * InvalidProtocolBufferException on malformed bytes.
     */
    public static ImTraceConfig parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (ImTraceConfig) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static ImTraceConfig parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (ImTraceConfig) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static ImTraceConfig parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return (ImTraceConfig) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static ImTraceConfig parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (ImTraceConfig) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistryLite);
    }

    public static ImTraceConfig parseFrom(InputStream inputStream) throws IOException {
        return (ImTraceConfig) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static ImTraceConfig parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (ImTraceConfig) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    /**
     * Reads a varint length prefix first and then only that many bytes, so several messages can
     * share one stream.
     */
    public static ImTraceConfig parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (ImTraceConfig) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static ImTraceConfig parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (ImTraceConfig) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static ImTraceConfig parseFrom(CodedInputStream codedInputStream) throws IOException {
        return (ImTraceConfig) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static ImTraceConfig parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (ImTraceConfig) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }
}
