/*
 * Holds a repeated list of UTF-8 strings as a protobuf-lite message and converts it to and from
 * the wire format, with each string written as field 1. Built messages are read through the public
 * getters, and all changes go through the Builder, whose methods call copyOnWrite and then the
 * private mutators on the builder's own instance. The list starts as the library's shared
 * immutable empty list and is copied into a mutable one on first write. The library routes
 * parsing, merging, freezing and builder creation through dynamicMethod, which also lazily creates
 * the one shared parser.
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

public final class IndicatorFilter extends GeneratedMessageLite<IndicatorFilter, IndicatorFilter.Builder> implements IndicatorFilterOrBuilder {
    public static final int INDICATORS_FIELD_NUMBER = 1;
    /**
     * Shared empty message behind newBuilder, parseFrom and getDefaultInstance; it is frozen in
     * the static block below and must not be mutated.
     */
    private static final IndicatorFilter DEFAULT_INSTANCE = new IndicatorFilter();
    /**
     * Created on the first GET_PARSER request; volatile so the double-checked lock in
     * dynamicMethod publishes a fully built parser to other threads.
     */
    private static volatile Parser<IndicatorFilter> PARSER;
    /**
     * Starts as the shared empty list, which is not modifiable, so every write first goes through
     * ensureIndicatorsIsMutable or the same check in the parse loop.
     */
    private Internal.ProtobufList<String> indicators_ = GeneratedMessageLite.emptyProtobufList();

    private IndicatorFilter() {
    }

    static {
        // Freezes the shared default, including its list through the MAKE_IMMUTABLE branch, so
        // nothing holding it can change its contents.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<IndicatorFilter, Builder> implements IndicatorFilterOrBuilder {
        private Builder() {
            // The shared default gives the builder its message type and its empty starting state.
            super(IndicatorFilter.DEFAULT_INSTANCE);
        }

        public final Builder addIndicators(String value) {
            // Makes a private copy first if the current instance was already returned by build, so
            // messages built earlier keep their contents.
            copyOnWrite();
            ((IndicatorFilter) this.instance).addIndicators(value);
            return this;
        }

        public final Builder addAllIndicators(Iterable<String> values) {
            copyOnWrite();
            ((IndicatorFilter) this.instance).addAllIndicators(values);
            return this;
        }

        public final Builder clearIndicators() {
            copyOnWrite();
            ((IndicatorFilter) this.instance).clearIndicators();
            return this;
        }

        public final Builder addIndicatorsBytes(ByteString value) {
            copyOnWrite();
            ((IndicatorFilter) this.instance).addIndicatorsBytes(value);
            return this;
        }

        public final Builder setIndicators(int index, String value) {
            copyOnWrite();
            ((IndicatorFilter) this.instance).setIndicators(index, value);
            return this;
        }

        public final List<String> getIndicatorsList() {
            // Wrapped read-only so callers cannot change the builder's list except through the
            // copy-on-write setters.
            return Collections.unmodifiableList(((IndicatorFilter) this.instance).getIndicatorsList());
        }

        public final int getIndicatorsCount() {
            return ((IndicatorFilter) this.instance).getIndicatorsCount();
        }

        public final String getIndicators(int index) {
            return ((IndicatorFilter) this.instance).getIndicators(index);
        }

        public final ByteString getIndicatorsBytes(int index) {
            return ((IndicatorFilter) this.instance).getIndicatorsBytes(index);
        }
    }

    private void addIndicators(String value) {
        // Null is rejected with NullPointerException before the list is touched, so a failed call
        // leaves the list unchanged.
        if (value != null) {
            ensureIndicatorsIsMutable();
            this.indicators_.add(value);
            return;
        }
        throw new NullPointerException();
    }

    private void addAllIndicators(Iterable<String> values) {
        ensureIndicatorsIsMutable();
        // The raw Iterable cast only adapts the generic type for the library helper, which appends
        // each value to the list made mutable above.
        AbstractMessageLite.addAll((Iterable) values, this.indicators_);
    }

    private void clearIndicators() {
        // Replaces the list with the shared empty one instead of clearing it in place, so a list
        // obtained earlier from getIndicatorsList keeps its elements.
        this.indicators_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void addIndicatorsBytes(ByteString value) {
        if (value != null) {
            // Rejects bytes that are not valid UTF-8 before the list changes; valid bytes are
            // stored decoded as a String, the same form addIndicators stores.
            AbstractMessageLite.checkByteStringIsUtf8(value);
            ensureIndicatorsIsMutable();
            this.indicators_.add(value.toStringUtf8());
            return;
        }
        throw new NullPointerException();
    }

    private void setIndicators(int index, String value) {
        if (value != null) {
            ensureIndicatorsIsMutable();
            // index must lie in 0 to getIndicatorsCount() - 1, otherwise the list's set throws
            // IndexOutOfBoundsException.
            this.indicators_.set(index, value);
            return;
        }
        throw new NullPointerException();
    }

    public final List<String> getIndicatorsList() {
        // Returns the stored list itself; on a built message MAKE_IMMUTABLE has already frozen it.
        return this.indicators_;
    }

    public final int getIndicatorsCount() {
        return this.indicators_.size();
    }

    public final String getIndicators(int index) {
        return (String) this.indicators_.get(index);
    }

    public final ByteString getIndicatorsBytes(int index) {
        // Encodes the stored String again on every call, so each call returns a fresh ByteString.
        return ByteString.copyFromUtf8((String) this.indicators_.get(index));
    }

    private void ensureIndicatorsIsMutable() {
        // Copies only while the list is frozen or the shared empty one; after the copy, later
        // writes on the same instance reuse it.
        if (!this.indicators_.isModifiable()) {
            this.indicators_ = GeneratedMessageLite.mutableCopy(this.indicators_);
        }
    }

    public final void writeTo(CodedOutputStream output) throws IOException {
        // Each element is written as its own field-1 entry in list order, with no packing; an
        // empty list writes nothing.
        for (int i = 0; i < this.indicators_.size(); i++) {
            output.writeString(1, (String) this.indicators_.get(i));
        }
    }

    public final int getSerializedSize() {
        // -1 means the size has not been computed yet; once computed it is stored and returned on
        // later calls.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int dataSize = 0;
        for (int i = 0; i < this.indicators_.size(); i++) {
            dataSize += CodedOutputStream.computeStringSizeNoTag((String) this.indicators_.get(i));
        }
        // Each element costs its length prefix plus its bytes, plus one tag byte, since tag 10
        // fits in a single varint byte. For ["ab", "c"]: (1+2) + (1+1) = 5 data bytes plus 2 tag
        // bytes gives 7, matching what writeTo emits.
        size = (0 + dataSize) + (getIndicatorsList().size() * 1);
        this.memoizedSerializedSize = size;
        return size;
    }

    public static Builder newBuilder() {
        // Gives a new builder whose message starts with no indicators.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(IndicatorFilter prototype) {
        // Merges the prototype's list into a new builder, so the builder starts with the
        // prototype's indicators.
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    public static IndicatorFilter parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (IndicatorFilter) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static IndicatorFilter parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (IndicatorFilter) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static IndicatorFilter parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (IndicatorFilter) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static IndicatorFilter parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (IndicatorFilter) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static IndicatorFilter parseFrom(InputStream input) throws IOException {
        return (IndicatorFilter) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static IndicatorFilter parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (IndicatorFilter) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static IndicatorFilter parseDelimitedFrom(InputStream input) throws IOException {
        // Reads a varint length prefix first and then only that many bytes, so several messages
        // can follow each other on one stream.
        return (IndicatorFilter) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static IndicatorFilter parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (IndicatorFilter) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static IndicatorFilter parseFrom(CodedInputStream input) throws IOException {
        return (IndicatorFilter) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static IndicatorFilter parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (IndicatorFilter) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static IndicatorFilter getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<IndicatorFilter> parser() {
        // Returns the same parser that the GET_PARSER branch creates and caches.
        return DEFAULT_INSTANCE.getParserForType();
    }

    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new IndicatorFilter();
            case IS_INITIALIZED:
                // A non-null result tells the library the message is initialized; there are no
                // required fields to check.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Freezes the list so the built message, and any list handed out by
                // getIndicatorsList, can no longer change.
                this.indicators_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // The visitor decides how this list and the other message's list combine, for
                // example during a merge; its result replaces the field.
                this.indicators_ = ((Visitor) arg0).visitList(this.indicators_, ((IndicatorFilter) arg1).indicators_);
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at end of input, which ends the loop below.
                        int tag = input.readTag();
                        if (tag != 0) {
                            // tag 10: field 1 (indicators), length-delimited
                            if (tag == 10) {
                                String s = input.readStringRequireUtf8();
                                // Parsing can begin on a frozen or shared empty list, so it is
                                // copied before the first append; repeated field-1 entries
                                // accumulate in arrival order.
                                if (!this.indicators_.isModifiable()) {
                                    this.indicators_ = GeneratedMessageLite.mutableCopy(this.indicators_);
                                }
                                this.indicators_.add(s);
                            } else if (!input.skipField(tag)) {
                                // Unknown fields are skipped and not kept; skipField returns false
                                // on an end-group tag, which also stops parsing.
                                done = true;
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapped in RuntimeException because dynamicMethod cannot throw checked
                        // exceptions; the partly parsed message travels with the cause.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // Other I/O errors are turned into InvalidProtocolBufferException with the
                        // same unfinished message attached, so callers see one exception type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: the outer check skips the lock once the parser exists,
                // and the inner one stops two threads from each creating a parser.
                if (PARSER == null) {
                    synchronized (IndicatorFilter.class) {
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
