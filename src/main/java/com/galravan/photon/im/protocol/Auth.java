/*
 * Holds an authentication message with five text fields, an int version and a string-to-string
 * map, and converts it to and from the protocol buffers wire format. Values live in private fields
 * that only the nested Builder changes, through private setters it calls after copyOnWrite, so a
 * built Auth keeps its values. writeTo and getSerializedSize visit the same fields under the same
 * rule, skipping empty strings and a zero version, and must stay in step. Parsing goes through
 * dynamicMethod's MERGE_FROM_STREAM branch, which maps each wire tag back to a field. The library
 * sends its other per-type operations through the same switch.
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
import java.util.Iterator;
import java.util.Map;

/**
 * Implements AuthOrBuilder, so code that only reads values can take either a built Auth or a
 * Builder.
 */
public final class Auth extends GeneratedMessageLite<Auth, Auth.Builder> implements AuthOrBuilder {
    /**
     * Field numbers used on the wire. A tag is the field number times eight plus the wire type, so
     * field 1 as a length-delimited string gives tag 10, the value MERGE_FROM_STREAM checks.
     */
    public static final int APPID_FIELD_NUMBER = 1;
    public static final int CLIENTTYPE_FIELD_NUMBER = 5;
    public static final int DEVICEID_FIELD_NUMBER = 4;
    /**
     * Field 100 carries the extra map, one nested record per entry, so its tag is 100 * 8 + 2 =
     * 802.
     */
    public static final int EXTRA_FIELD_NUMBER = 100;
    /**
     * Empty, frozen instance built in the static block. Parsers start from it, newBuilder copies
     * it, and the clear methods read their defaults from it.
     */
    private static final Auth DEFAULT_INSTANCE;
    /**
     * Created on first use under a lock in GET_PARSER. It is volatile so a thread that sees it
     * non-null also sees the finished parser.
     */
    private static volatile Parser<Auth> PARSER = null;
    public static final int TOKEN_FIELD_NUMBER = 2;
    public static final int USERID_FIELD_NUMBER = 3;
    public static final int VERSION_FIELD_NUMBER = 6;
    private int bitField0_;
    private int version_;
    /**
     * Starts as the library's shared empty map field, which is read-only. internalGetMutableExtra
     * and the parser swap in a mutable copy before the first write.
     */
    private MapFieldLite<String, String> extra_ = MapFieldLite.emptyMapField();
    /**
     * Strings default to empty rather than null. Emptiness is how writeTo, getSerializedSize and
     * merging decide that a field is unset.
     */
    private String appId_ = "";
    private String token_ = "";
    private String userId_ = "";
    private String deviceId_ = "";
    private String clientType_ = "";

    /**
     * Returns the stored String directly, with no decoding step.
     */
    @Override // com.galravan.photon.im.protocol.AuthOrBuilder
    public String getAppId() {
        return this.appId_;
    }

    /**
     * Encodes the string to UTF-8 into a new ByteString on each call, so repeated calls repeat the
     * encoding.
     */
    @Override // com.galravan.photon.im.protocol.AuthOrBuilder
    public ByteString getAppIdBytes() {
        return ByteString.copyFromUtf8(this.appId_);
    }

    /**
     * Rejects null with NullPointerException, so the field is never null. writeTo relies on this
     * when it calls isEmpty.
     */
    private void setAppId(String value) {
        if (value != null) {
            this.appId_ = value;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Resets to the default instance's value, the empty string, so the field is left out of the
     * next serialization.
     */
    private void clearAppId() {
        this.appId_ = getDefaultInstance().getAppId();
    }

    /**
     * Checks that the bytes are valid UTF-8 before decoding. This matches the
     * readStringRequireUtf8 check the parser applies to the same field.
     */
    private void setAppIdBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.appId_ = value.toStringUtf8();
    }

    @Override // com.galravan.photon.im.protocol.AuthOrBuilder
    public String getToken() {
        return this.token_;
    }

    /**
     * Like getAppIdBytes, this builds a fresh UTF-8 copy on every call.
     */
    @Override // com.galravan.photon.im.protocol.AuthOrBuilder
    public ByteString getTokenBytes() {
        return ByteString.copyFromUtf8(this.token_);
    }

    /**
     * Same null rule as setAppId, which keeps isEmpty in writeTo from failing on this field.
     */
    private void setToken(String value) {
        if (value != null) {
            this.token_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearToken() {
        this.token_ = getDefaultInstance().getToken();
    }

    /**
     * Invalid UTF-8 is refused here, just as the parser refuses it for tag 18.
     */
    private void setTokenBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.token_ = value.toStringUtf8();
    }

    @Override // com.galravan.photon.im.protocol.AuthOrBuilder
    public String getUserId() {
        return this.userId_;
    }

    @Override // com.galravan.photon.im.protocol.AuthOrBuilder
    public ByteString getUserIdBytes() {
        return ByteString.copyFromUtf8(this.userId_);
    }

    /**
     * A null user id throws, so userId_ stays a non-null String.
     */
    private void setUserId(String value) {
        if (value != null) {
            this.userId_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearUserId() {
        this.userId_ = getDefaultInstance().getUserId();
    }

    /**
     * Decodes only after the UTF-8 check passes, so userId_ is unchanged when the check fails.
     */
    private void setUserIdBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.userId_ = value.toStringUtf8();
    }

    @Override // com.galravan.photon.im.protocol.AuthOrBuilder
    public String getDeviceId() {
        return this.deviceId_;
    }

    @Override // com.galravan.photon.im.protocol.AuthOrBuilder
    public ByteString getDeviceIdBytes() {
        return ByteString.copyFromUtf8(this.deviceId_);
    }

    /**
     * Null is refused, keeping deviceId_ non-null for writeTo and merging.
     */
    private void setDeviceId(String value) {
        if (value != null) {
            this.deviceId_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearDeviceId() {
        this.deviceId_ = getDefaultInstance().getDeviceId();
    }

    private void setDeviceIdBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.deviceId_ = value.toStringUtf8();
    }

    @Override // com.galravan.photon.im.protocol.AuthOrBuilder
    public String getClientType() {
        return this.clientType_;
    }

    @Override // com.galravan.photon.im.protocol.AuthOrBuilder
    public ByteString getClientTypeBytes() {
        return ByteString.copyFromUtf8(this.clientType_);
    }

    /**
     * Null is refused, keeping clientType_ non-null for writeTo and merging.
     */
    private void setClientType(String value) {
        if (value != null) {
            this.clientType_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearClientType() {
        this.clientType_ = getDefaultInstance().getClientType();
    }

    private void setClientTypeBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.clientType_ = value.toStringUtf8();
    }

    @Override // com.galravan.photon.im.protocol.AuthOrBuilder
    public int getVersion() {
        return this.version_;
    }

    /**
     * Stores any int, including negatives. writeTo omits only zero, and a negative int32 takes a
     * ten-byte varint on the wire.
     */
    private void setVersion(int value) {
        this.version_ = value;
    }

    /**
     * Zero is the default, so clearing drops field 6 from the output.
     */
    private void clearVersion() {
        this.version_ = 0;
    }

    /**
     * Describes one extra entry as a nested record whose string key and string value both default
     * to empty. writeTo, getSerializedSize and the parser all use this one descriptor. Keeping it
     * in its own holder class means it is built only when the class is first used.
     */
    public static final class ExtraDefaultEntryHolder {
        static final MapEntryLite<String, String> defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");

        private ExtraDefaultEntryHolder() {
        }
    }

    @Override // com.galravan.photon.im.protocol.AuthOrBuilder
    public int getExtraCount() {
        // Counts the entries held now. Duplicate keys in parsed input were already merged into one
        // entry.
        return internalGetExtra().size();
    }

    @Override // com.galravan.photon.im.protocol.AuthOrBuilder
    public boolean containsExtra(String key) {
        // A null key throws NullPointerException instead of returning false.
        if (key != null) {
            return internalGetExtra().containsKey(key);
        }
        throw new NullPointerException();
    }

    /**
     * Kept only as an alias; it returns the same read-only view as getExtraMap.
     */
    @Override // com.galravan.photon.im.protocol.AuthOrBuilder
    @Deprecated
    public Map<String, String> getExtra() {
        return getExtraMap();
    }

    @Override // com.galravan.photon.im.protocol.AuthOrBuilder
    public Map<String, String> getExtraMap() {
        // Wraps the map field in a read-only view, so callers cannot change the message through
        // it.
        return Collections.unmodifiableMap(internalGetExtra());
    }

    @Override // com.galravan.photon.im.protocol.AuthOrBuilder
    public String getExtraOrDefault(String key, String defaultValue) {
        if (key != null) {
            MapFieldLite<String, String> internalGetExtra = internalGetExtra();
            // Returns defaultValue only when the key is absent. With extra {"os": "x"}, key "os"
            // gives "x" and key "lang" gives defaultValue.
            return internalGetExtra.containsKey(key) ? internalGetExtra.get(key) : defaultValue;
        }
        throw new NullPointerException();
    }

    @Override // com.galravan.photon.im.protocol.AuthOrBuilder
    public String getExtraOrThrow(String key) {
        if (key != null) {
            MapFieldLite<String, String> internalGetExtra = internalGetExtra();
            // An absent key throws IllegalArgumentException; only a null key gives
            // NullPointerException.
            if (internalGetExtra.containsKey(key)) {
                return internalGetExtra.get(key);
            }
            throw new IllegalArgumentException();
        }
        throw new NullPointerException();
    }

    private MapFieldLite<String, String> internalGetExtra() {
        return this.extra_;
    }

    /**
     * Copy on first write. The empty default map field, and any map frozen by MAKE_IMMUTABLE, is
     * read-only, so it is copied and the copy replaces extra_ before any change.
     */
    private MapFieldLite<String, String> internalGetMutableExtra() {
        if (!this.extra_.isMutable()) {
            this.extra_ = this.extra_.mutableCopy();
        }
        return this.extra_;
    }

    /**
     * Only the Builder calls this, after copyOnWrite, so writes land on the builder's own
     * instance.
     */
    private Map<String, String> getMutableExtraMap() {
        return internalGetMutableExtra();
    }

    @Override // com.google.protobuf.MessageLite
    public void writeTo(CodedOutputStream output) throws IOException {
        // Each scalar is written only when it differs from its default. If every field is at its
        // default and the map is empty, the message serializes to zero bytes.
        if (!this.appId_.isEmpty()) {
            output.writeString(1, getAppId());
        }
        if (!this.token_.isEmpty()) {
            output.writeString(2, getToken());
        }
        if (!this.userId_.isEmpty()) {
            output.writeString(3, getUserId());
        }
        if (!this.deviceId_.isEmpty()) {
            output.writeString(4, getDeviceId());
        }
        if (!this.clientType_.isEmpty()) {
            output.writeString(5, getClientType());
        }
        int version = this.version_;
        if (version != 0) {
            output.writeInt32(6, version);
        }
        // Each map entry becomes its own field-100 record, written in the map's iteration order.
        for (Map.Entry<String, String> entry : internalGetExtra().entrySet()) {
            ExtraDefaultEntryHolder.defaultEntry.serializeTo(output, 100, entry.getKey(), entry.getValue());
        }
    }

    @Override // com.google.protobuf.MessageLite
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the size is first computed. After that the cached
        // value is returned without recounting, so it depends on the fields not changing
        // afterwards.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        // Sums the same fields under the same conditions as writeTo. For example, appId "ab" alone
        // gives computeStringSize(1, "ab") = 1 tag byte + 1 length byte + 2 data bytes = 4.
        int computeStringSize = !this.appId_.isEmpty() ? CodedOutputStream.computeStringSize(1, getAppId()) : 0;
        if (!this.token_.isEmpty()) {
            computeStringSize += CodedOutputStream.computeStringSize(2, getToken());
        }
        if (!this.userId_.isEmpty()) {
            computeStringSize += CodedOutputStream.computeStringSize(3, getUserId());
        }
        if (!this.deviceId_.isEmpty()) {
            computeStringSize += CodedOutputStream.computeStringSize(4, getDeviceId());
        }
        if (!this.clientType_.isEmpty()) {
            computeStringSize += CodedOutputStream.computeStringSize(5, getClientType());
        }
        int version = this.version_;
        if (version != 0) {
            // For version 1, computeInt32Size(6, 1) is 2: one tag byte plus one varint byte.
            computeStringSize += CodedOutputStream.computeInt32Size(6, version);
        }
        Iterator<Map.Entry<String, String>> iterator = internalGetExtra().entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            computeStringSize += ExtraDefaultEntryHolder.defaultEntry.computeMessageSize(100, entry.getKey(), entry.getValue());
        }
        this.memoizedSerializedSize = computeStringSize;
        return computeStringSize;
    }

    /**
     * Each parseFrom overload passes the default instance to the library's parse routines, which
     * fill a new message through dynamicMethod. Malformed input throws
     * InvalidProtocolBufferException.
     */
    public static Auth parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (Auth) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Auth parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Auth) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Auth parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (Auth) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Auth parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Auth) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Auth parseFrom(InputStream input) throws IOException {
        return (Auth) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Auth parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Auth) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then that many bytes, so several messages can follow one
     * another in a stream. It returns null when the stream is already at its end.
     */
    public static Auth parseDelimitedFrom(InputStream input) throws IOException {
        return (Auth) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Auth parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Auth) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Auth parseFrom(CodedInputStream input) throws IOException {
        return (Auth) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Auth parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Auth) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts from the empty default instance; toBuilder obtains the builder through the
     * NEW_BUILDER branch.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Merges prototype's set fields into the new builder under the VISIT rules, leaving prototype
     * itself unchanged.
     */
    public static Builder newBuilder(Auth prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // The library uses this one entry point for per-type operations, chosen by the
        // MethodToInvoke value. arg0 and arg1 carry the inputs each operation needs.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Auth();
            // Performs no field checks and simply returns the default instance.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // Freezes the map, so any later write must go through a mutable copy. The strings and
            // the int are already immutable values.
            case MAKE_IMMUTABLE:
                this.extra_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            // Merges other into this. Each field's presence is passed as non-empty or non-zero, so
            // empty strings and a zero version count as unset.
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Auth other = (Auth) arg1;
                this.appId_ = visitor.visitString(!this.appId_.isEmpty(), this.appId_, !other.appId_.isEmpty(), other.appId_);
                this.token_ = visitor.visitString(!this.token_.isEmpty(), this.token_, !other.token_.isEmpty(), other.token_);
                this.userId_ = visitor.visitString(!this.userId_.isEmpty(), this.userId_, !other.userId_.isEmpty(), other.userId_);
                this.deviceId_ = visitor.visitString(!this.deviceId_.isEmpty(), this.deviceId_, !other.deviceId_.isEmpty(), other.deviceId_);
                this.clientType_ = visitor.visitString(!this.clientType_.isEmpty(), this.clientType_, !other.clientType_.isEmpty(), other.clientType_);
                int thisVersion = this.version_;
                boolean hasThisVersion = thisVersion != 0;
                int otherVersion = other.version_;
                this.version_ = visitor.visitInt(hasThisVersion, thisVersion, otherVersion != 0, otherVersion);
                this.extra_ = visitor.visitMap(this.extra_, other.internalGetExtra());
                // The bits are OR'd in only for a plain merge, not for other visitors.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField0_ |= other.bitField0_;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads tags until the input ends. Each field tag overwrites its field, so a
                // repeated field keeps its last value, while extra entries build up in the map.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        // Tag 0 marks the end of input. Every other tag is fieldNumber * 8 +
                        // wireType: for example 42 = 5 * 8 + 2 for clientType, and 48 = 6 * 8 + 0
                        // for the varint version.
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            this.appId_ = input.readStringRequireUtf8();
                        } else if (tag == 18) {
                            this.token_ = input.readStringRequireUtf8();
                        } else if (tag == 26) {
                            this.userId_ = input.readStringRequireUtf8();
                        } else if (tag == 34) {
                            this.deviceId_ = input.readStringRequireUtf8();
                        } else if (tag == 42) {
                            this.clientType_ = input.readStringRequireUtf8();
                        } else if (tag == 48) {
                            this.version_ = input.readInt32();
                        } else if (tag == 802) {
                            // The map may still be the shared empty one or a frozen one, so it is
                            // copied before the first entry is added.
                            if (!this.extra_.isMutable()) {
                                this.extra_ = this.extra_.mutableCopy();
                            }
                            // Parses one nested key/value record and puts it into the map,
                            // replacing any earlier entry with the same key.
                            ExtraDefaultEntryHolder.defaultEntry.parseInto(this.extra_, input, extensionRegistry);
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors are rethrown inside a RuntimeException that carries the
                        // partly filled message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException ioException) {
                        // A plain IOException is first turned into InvalidProtocolBufferException
                        // with the same message, so both paths carry the same exception type.
                        throw new RuntimeException(new InvalidProtocolBufferException(ioException.getMessage()).setUnfinishedMessage(this));
                    }
                }
            // MERGE_FROM_STREAM falls through to here, so both branches return DEFAULT_INSTANCE
            // after the switch.
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking. The outer check avoids locking once the parser exists,
                // and the inner check stops two threads from each creating one.
                if (PARSER == null) {
                    synchronized (Auth.class) {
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

    /**
     * Wraps a private Auth instance. Every setter calls copyOnWrite first, so the instance is
     * copied before it changes if it may be shared with a built message. Getters read the instance
     * directly.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<Auth, Builder> implements AuthOrBuilder {
        @Override // com.galravan.photon.im.protocol.AuthOrBuilder
        public String getAppId() {
            return ((Auth) this.instance).getAppId();
        }

        @Override // com.galravan.photon.im.protocol.AuthOrBuilder
        public ByteString getAppIdBytes() {
            return ((Auth) this.instance).getAppIdBytes();
        }

        public Builder setAppId(String value) {
            // copyOnWrite runs before the null check inside Auth.setAppId. A rejected null
            // therefore still leaves every value unchanged.
            copyOnWrite();
            ((Auth) this.instance).setAppId(value);
            return this;
        }

        public Builder clearAppId() {
            copyOnWrite();
            ((Auth) this.instance).clearAppId();
            return this;
        }

        public Builder setAppIdBytes(ByteString value) {
            // Invalid UTF-8 fails inside Auth.setAppIdBytes and leaves the previous appId in
            // place.
            copyOnWrite();
            ((Auth) this.instance).setAppIdBytes(value);
            return this;
        }

        @Override // com.galravan.photon.im.protocol.AuthOrBuilder
        public String getToken() {
            return ((Auth) this.instance).getToken();
        }

        @Override // com.galravan.photon.im.protocol.AuthOrBuilder
        public ByteString getTokenBytes() {
            return ((Auth) this.instance).getTokenBytes();
        }

        /**
         * Returns this so calls can be chained, as in newBuilder().setToken(t).setUserId(u).
         */
        public Builder setToken(String value) {
            copyOnWrite();
            ((Auth) this.instance).setToken(value);
            return this;
        }

        public Builder clearToken() {
            copyOnWrite();
            ((Auth) this.instance).clearToken();
            return this;
        }

        public Builder setTokenBytes(ByteString value) {
            copyOnWrite();
            ((Auth) this.instance).setTokenBytes(value);
            return this;
        }

        @Override // com.galravan.photon.im.protocol.AuthOrBuilder
        public String getUserId() {
            return ((Auth) this.instance).getUserId();
        }

        @Override // com.galravan.photon.im.protocol.AuthOrBuilder
        public ByteString getUserIdBytes() {
            return ((Auth) this.instance).getUserIdBytes();
        }

        public Builder setUserId(String value) {
            copyOnWrite();
            ((Auth) this.instance).setUserId(value);
            return this;
        }

        public Builder clearUserId() {
            copyOnWrite();
            ((Auth) this.instance).clearUserId();
            return this;
        }

        public Builder setUserIdBytes(ByteString value) {
            copyOnWrite();
            ((Auth) this.instance).setUserIdBytes(value);
            return this;
        }

        @Override // com.galravan.photon.im.protocol.AuthOrBuilder
        public String getDeviceId() {
            return ((Auth) this.instance).getDeviceId();
        }

        @Override // com.galravan.photon.im.protocol.AuthOrBuilder
        public ByteString getDeviceIdBytes() {
            return ((Auth) this.instance).getDeviceIdBytes();
        }

        /**
         * Same pattern: copy if needed, then delegate to the instance's private setter.
         */
        public Builder setDeviceId(String value) {
            copyOnWrite();
            ((Auth) this.instance).setDeviceId(value);
            return this;
        }

        public Builder clearDeviceId() {
            copyOnWrite();
            ((Auth) this.instance).clearDeviceId();
            return this;
        }

        public Builder setDeviceIdBytes(ByteString value) {
            copyOnWrite();
            ((Auth) this.instance).setDeviceIdBytes(value);
            return this;
        }

        @Override // com.galravan.photon.im.protocol.AuthOrBuilder
        public String getClientType() {
            return ((Auth) this.instance).getClientType();
        }

        @Override // com.galravan.photon.im.protocol.AuthOrBuilder
        public ByteString getClientTypeBytes() {
            return ((Auth) this.instance).getClientTypeBytes();
        }

        public Builder setClientType(String value) {
            copyOnWrite();
            ((Auth) this.instance).setClientType(value);
            return this;
        }

        public Builder clearClientType() {
            copyOnWrite();
            ((Auth) this.instance).clearClientType();
            return this;
        }

        public Builder setClientTypeBytes(ByteString value) {
            copyOnWrite();
            ((Auth) this.instance).setClientTypeBytes(value);
            return this;
        }

        @Override // com.galravan.photon.im.protocol.AuthOrBuilder
        public int getVersion() {
            return ((Auth) this.instance).getVersion();
        }

        /**
         * No range check, so any int is accepted. A value of 0 is then omitted when serialized.
         */
        public Builder setVersion(int value) {
            copyOnWrite();
            ((Auth) this.instance).setVersion(value);
            return this;
        }

        public Builder clearVersion() {
            copyOnWrite();
            ((Auth) this.instance).clearVersion();
            return this;
        }

        @Override // com.galravan.photon.im.protocol.AuthOrBuilder
        public int getExtraCount() {
            // Counts through the instance's read-only map view.
            return ((Auth) this.instance).getExtraMap().size();
        }

        @Override // com.galravan.photon.im.protocol.AuthOrBuilder
        public boolean containsExtra(String key) {
            // A null key throws before the map is consulted.
            if (key != null) {
                return ((Auth) this.instance).getExtraMap().containsKey(key);
            }
            throw new NullPointerException();
        }

        @Override // com.galravan.photon.im.protocol.AuthOrBuilder
        @Deprecated
        public Map<String, String> getExtra() {
            return getExtraMap();
        }

        @Override // com.galravan.photon.im.protocol.AuthOrBuilder
        public Map<String, String> getExtraMap() {
            return Collections.unmodifiableMap(((Auth) this.instance).getExtraMap());
        }

        @Override // com.galravan.photon.im.protocol.AuthOrBuilder
        public String getExtraOrDefault(String key, String defaultValue) {
            if (key == null) {
                throw new NullPointerException();
            }
            Map<String, String> map = ((Auth) this.instance).getExtraMap();
            // Returns the stored value when the key is present, otherwise defaultValue.
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        @Override // com.galravan.photon.im.protocol.AuthOrBuilder
        public String getExtraOrThrow(String key) {
            if (key != null) {
                Map<String, String> map = ((Auth) this.instance).getExtraMap();
                if (map.containsKey(key)) {
                    return map.get(key);
                }
                throw new IllegalArgumentException();
            }
            throw new NullPointerException();
        }

        /**
         * Clears through the mutable map, which is copied first if frozen, so a built message that
         * shares the old map keeps its entries.
         */
        public Builder clearExtra() {
            copyOnWrite();
            ((Auth) this.instance).getMutableExtraMap().clear();
            return this;
        }

        /**
         * Removing an absent key changes no entries, but copyOnWrite still runs.
         */
        public Builder removeExtra(String key) {
            if (key != null) {
                copyOnWrite();
                ((Auth) this.instance).getMutableExtraMap().remove(key);
                return this;
            }
            throw new NullPointerException();
        }

        /**
         * Key and value must both be non-null. If the key already exists, its value is replaced.
         */
        public Builder putExtra(String key, String value) {
            if (key == null) {
                throw new NullPointerException();
            } else if (value != null) {
                copyOnWrite();
                ((Auth) this.instance).getMutableExtraMap().put(key, value);
                return this;
            } else {
                throw new NullPointerException();
            }
        }

        /**
         * Copies every entry of values into the map, overwriting the value of any key already
         * present.
         */
        public Builder putAllExtra(Map<String, String> values) {
            copyOnWrite();
            ((Auth) this.instance).getMutableExtraMap().putAll(values);
            return this;
        }

        /**
         * Private, so builders come from newBuilder or toBuilder. It hands the default instance to
         * the base class as the starting point.
         */
        private Builder() {
            super(Auth.DEFAULT_INSTANCE);
        }
    }

    /**
     * Returns the shared parser, created on first use through GET_PARSER.
     */
    public static Parser<Auth> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        // Builds and freezes the default instance once when the class loads, before any parse or
        // builder can use it.
        Auth defaultInstance = new Auth();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    public static Auth getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
