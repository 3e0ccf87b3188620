/*
 * Holds an immutable protobuf-lite message with an int32 ec, two strings em and ap, and a
 * string-to-string map extra, together with its Builder and wire encoding. Instances come either
 * from the static parseFrom methods, which all hand DEFAULT_INSTANCE to the GeneratedMessageLite
 * parser, or from a Builder seeded with that same default. The runtime drives creation, merging,
 * stream parsing and freezing through dynamicMethod. writeTo and getSerializedSize encode only
 * fields that differ from their defaults. The message's own setters are private, so values change
 * only through Builder, which calls copyOnWrite before each mutation.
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

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

public final class AuthRet extends
        GeneratedMessageLite<AuthRet, AuthRet.Builder> implements
        AuthRetOrBuilder {

    /**
     * <code>int32 ec = 1;</code>
     */
    public static final int EC_FIELD_NUMBER = 1;
    /**
     * <code>string em = 2;</code>
     */
    public static final int EM_FIELD_NUMBER = 2;
    /**
     * <code>string ap = 3;</code>
     */
    public static final int AP_FIELD_NUMBER = 3;
    /**
     * <code>map<string, string> extra = 4;</code>
     */
    public static final int EXTRA_FIELD_NUMBER = 4;
    /**
     * Shared empty prototype, frozen in the static block; builders, parsers and getDefaultInstance
     * all start from it, and clearEm and clearAp read their empty string back from it.
     */
    private static final AuthRet DEFAULT_INSTANCE;
    /**
     * Created lazily on the first GET_PARSER request; volatile so the double-checked lock in
     * dynamicMethod hands a fully built parser to other threads.
     */
    private static volatile com.google.protobuf.Parser<AuthRet> PARSER;

    static {
        DEFAULT_INSTANCE = new AuthRet();
        // Freezing the default also freezes its extra map, so any instance sharing that map must
        // copy it before writing.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Zero doubles as unset: writeTo and getSerializedSize skip it, and VISIT treats zero as
     * absent.
     */
    private int ec_;
    /**
     * Starts empty rather than null, so writeTo can call isEmpty without a null check; the empty
     * string is the unset value.
     */
    private String em_ = "";
    private String ap_ = "";
    private int bitField0_;
    /**
     * Starts as the shared immutable empty map field; internalGetMutableExtra and the stream
     * parser replace it with a mutable copy before the first insert.
     */
    private com.google.protobuf.MapFieldLite<String, String> extra_ = com.google.protobuf.MapFieldLite.emptyMapField();

    private AuthRet() {
    }


    public static AuthRet getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static com.google.protobuf.Parser<AuthRet> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(AuthRet prototype) {
        // Merges the prototype's fields into a fresh builder through the VISIT case of
        // dynamicMethod.
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder())
                .mergeFrom(prototype);
    }

    /**
     * Every parseFrom overload passes DEFAULT_INSTANCE as the prototype to the base-class parser,
     * which fills a new instance through the MERGE_FROM_STREAM case.
     */
    public static AuthRet parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return (AuthRet) parseFrom(DEFAULT_INSTANCE, (ByteString) data);
    }

    public static AuthRet parseFrom(ByteString data,
                                    ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return (AuthRet) parseFrom(DEFAULT_INSTANCE, (ByteString) data,
                extensionRegistry);
    }

    public static AuthRet parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return (AuthRet) parseFrom(DEFAULT_INSTANCE, (byte[]) data);
    }

    public static AuthRet parseFrom(byte[] data,
                                    ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return (AuthRet) parseFrom(DEFAULT_INSTANCE, (byte[]) data,
                extensionRegistry);
    }

    public static AuthRet parseFrom(InputStream input) throws IOException {
        return (AuthRet) parseFrom(DEFAULT_INSTANCE, (InputStream) input);
    }

    public static AuthRet parseFrom(InputStream input,
                                    ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return (AuthRet) parseFrom(DEFAULT_INSTANCE, (InputStream) input,
                extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can be
     * read one after another from one stream.
     */
    public static AuthRet parseDelimitedFrom(InputStream input)
            throws IOException {
        return (AuthRet) parseDelimitedFrom(DEFAULT_INSTANCE, (InputStream) input);
    }

    public static AuthRet parseDelimitedFrom(InputStream input,
                                             ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return (AuthRet) parseDelimitedFrom(DEFAULT_INSTANCE, (InputStream) input,
                extensionRegistry);
    }

    public static AuthRet parseFrom(CodedInputStream input)
            throws IOException {
        return (AuthRet) parseFrom(DEFAULT_INSTANCE, (CodedInputStream) input);
    }

    public static AuthRet parseFrom(CodedInputStream input,
                                    ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return (AuthRet) parseFrom(DEFAULT_INSTANCE, (CodedInputStream) input,
                extensionRegistry);
    }

    /**
     * <code>int32 ec = 1;</code>
     */
    public int getEc() {
        return ec_;
    }

    /**
     * <code>int32 ec = 1;</code>
     */
    private void setEc(int value) {

        ec_ = value;
    }

    /**
     * <code>int32 ec = 1;</code>
     */
    private void clearEc() {

        ec_ = 0;
    }

    /**
     * <code>string em = 2;</code>
     */
    public String getEm() {
        return em_;
    }

    /**
     * <code>string em = 2;</code>
     */
    public ByteString
    getEmBytes() {
        // Builds a new UTF-8 ByteString on each call; the message itself stores only the String.
        return ByteString.copyFromUtf8(em_);
    }

    /**
     * <code>string em = 2;</code>
     */
    private void setEm(
            String value) {
        // A null here would later make the isEmpty calls in writeTo and getSerializedSize throw,
        // so it is rejected up front.
        if (value == null) {
            throw new NullPointerException();
        }

        em_ = value;
    }

    /**
     * <code>string em = 2;</code>
     */
    private void clearEm() {

        // Restores the empty string held by DEFAULT_INSTANCE, which writeTo then omits.
        em_ = getDefaultInstance().getEm();
    }

    /**
     * <code>string em = 2;</code>
     */
    private void setEmBytes(
            ByteString value) {
        // Rejects bytes that are not valid UTF-8 before decoding, matching the check the stream
        // parser makes with readStringRequireUtf8.
        checkByteStringIsUtf8(value);
        em_ = value.toStringUtf8();
    }

    /**
     * <code>string ap = 3;</code>
     */
    public String getAp() {
        return ap_;
    }

    /**
     * <code>string ap = 3;</code>
     */
    public ByteString
    getApBytes() {
        // Same as getEmBytes: a fresh UTF-8 copy per call.
        return ByteString.copyFromUtf8(ap_);
    }

    /**
     * <code>string ap = 3;</code>
     */
    private void setAp(
            String value) {
        // Null is rejected for the same reason as in setEm.
        if (value == null) {
            throw new NullPointerException();
        }

        ap_ = value;
    }

    /**
     * <code>string ap = 3;</code>
     */
    private void clearAp() {

        ap_ = getDefaultInstance().getAp();
    }

    /**
     * <code>string ap = 3;</code>
     */
    private void setApBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        ap_ = value.toStringUtf8();
    }

    /**
     * Read-only access: returns the field as is, which may still be the shared immutable empty
     * map.
     */
    private MapFieldLite<String, String> internalGetExtra() {
        return extra_;
    }

    private MapFieldLite<String, String> internalGetMutableExtra() {
        // Copy-on-write: a frozen map, either the shared empty one or one frozen by
        // MAKE_IMMUTABLE, is replaced by a mutable copy; a map that is already mutable is reused.
        if (!extra_.isMutable()) {
            extra_ = extra_.mutableCopy();
        }
        return extra_;
    }

    /**
     * Only Builder calls this, after copyOnWrite, so changes land in the builder's own instance.
     */
    private Map<String, String> getMutableExtraMap() {
        return internalGetMutableExtra();
    }

    /**
     * <code>map<string, string> extra = 4;</code>
     */
    @Override
    public int getExtraCount() {
        return internalGetExtra().size();
    }

    /**
     * <code>map<string, string> extra = 4;</code>
     */
    @Override
    public boolean containsExtra(
            String key) {
        // A null key throws instead of returning false.
        if (key == null) {
            throw new NullPointerException();
        }
        return internalGetExtra().containsKey(key);
    }

    @Override
    @Deprecated
    public Map<String, String> getExtra() {
        return getExtraMap();
    }

    /**
     * <code>map<string, string> extra = 4;</code>
     */
    @Override
    public Map<String, String> getExtraMap() {
        // The unmodifiable view keeps callers from changing the message without going through
        // Builder.
        return Collections.unmodifiableMap(
                internalGetExtra());
    }

    /**
     * <code>map<string, string> extra = 4;</code>
     */
    @Override
    public String getExtraOrDefault(
            String key,
            String defaultValue) {
        if (key == null) {
            throw new NullPointerException();
        }
        MapFieldLite<String, String> map =
                internalGetExtra();
        // containsKey is checked first so that a missing key yields defaultValue; example: with
        // extra {"a":"1"}, ("b","x") returns "x" and ("a","x") returns "1".
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    /**
     * <code>map<string, string> extra = 4;</code>
     */
    @Override
    public String getExtraOrThrow(
            String key) {
        if (key == null) {
            throw new NullPointerException();
        }
        MapFieldLite<String, String> map =
                internalGetExtra();
        // A missing key throws IllegalArgumentException instead of returning null.
        if (!map.containsKey(key)) {
            throw new IllegalArgumentException();
        }
        return map.get(key);
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Only non-default fields are written, so an all-default message encodes to zero bytes;
        // the field numbers here must match the tags 8, 18, 26 and 34 read in MERGE_FROM_STREAM.
        if (ec_ != 0) {
            output.writeInt32(1, ec_);
        }
        if (!em_.isEmpty()) {
            output.writeString(2, getEm());
        }
        if (!ap_.isEmpty()) {
            output.writeString(3, getAp());
        }
        // Each map entry is written as its own length-delimited field 4 record holding key and
        // value, in the map's iteration order.
        for (Map.Entry<String, String> entry
                : internalGetExtra().entrySet()) {
            ExtraDefaultEntryHolder.defaultEntry.serializeTo(
                    output, 4, entry.getKey(), entry.getValue());
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed; once set, the cached size is returned without walking the
        // fields again.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        // Sizes mirror writeTo field by field; example: ec 5 costs one tag byte plus one varint
        // byte, so 2, a negative ec costs 1 + 10 = 11 because int32 is sign-extended to 64 bits,
        // and em "ok" costs tag 1 + length 1 + 2 bytes = 4.
        if (ec_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(1, ec_);
        }
        if (!em_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(2, getEm());
        }
        if (!ap_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(3, getAp());
        }
        for (Map.Entry<String, String> entry
                : internalGetExtra().entrySet()) {
            // computeMessageSize counts the tag, the length prefix and the encoded key and value
            // of each entry.
            size += ExtraDefaultEntryHolder.defaultEntry.computeMessageSize(
                    4, entry.getKey(), entry.getValue());
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // Single entry point through which GeneratedMessageLite asks for construction, freezing,
        // merging, parsing and parser lookup; an operation with no case here ends in
        // UnsupportedOperationException.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new AuthRet();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Only the map needs freezing, since the other fields hold primitives or Strings.
                extra_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                AuthRet other = (AuthRet) arg1;
                // The visitor gets presence flags (nonzero or nonempty) for both sides and returns
                // the value to keep, so one piece of code serves every field-by-field walk.
                ec_ = visitor.visitInt(ec_ != 0, ec_,
                        other.ec_ != 0, other.ec_);
                em_ = visitor.visitString(!em_.isEmpty(), em_,
                        !other.em_.isEmpty(), other.em_);
                ap_ = visitor.visitString(!ap_.isEmpty(), ap_,
                        !other.ap_.isEmpty(), other.ap_);
                extra_ = visitor.visitMap(
                        extra_, other.internalGetExtra());
                if (visitor == MergeFromVisitor
                        .INSTANCE) {
                    bitField0_ |= other.bitField0_;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                // Reads tag by tag until the input ends; a scalar field seen twice is simply
                // overwritten, so the last value read wins.
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            // readTag returns 0 at the end of the input.
                            case 0:
                                done = true;
                                break;
                            // Tags are fieldNumber << 3 | wireType: 8 is field 1 as a varint, and
                            // 18, 26 and 34 are fields 2, 3 and 4 as length-delimited (wire type
                            // 2).
                            case 8: {

                                ec_ = input.readInt32();
                                break;
                            }
                            case 18: {
                                // Invalid UTF-8 throws InvalidProtocolBufferException, which the
                                // catch below wraps.
                                String s = input.readStringRequireUtf8();

                                em_ = s;
                                break;
                            }
                            case 26: {
                                String s = input.readStringRequireUtf8();

                                ap_ = s;
                                break;
                            }
                            case 34: {
                                // The map may still be the shared frozen empty map, so it is
                                // copied before the entry is parsed into it.
                                if (!extra_.isMutable()) {
                                    extra_ =
                                            extra_.mutableCopy();
                                }
                                ExtraDefaultEntryHolder.defaultEntry.parseInto(extra_, input, extensionRegistry);
                                break;
                            }
                            default: {
                                // Unknown fields are skipped and not kept; skipField returns false
                                // at an end-group tag, which also ends this message.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so parse errors are
                        // wrapped in a RuntimeException that carries the partly filled message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // A plain IOException is first turned into an
                        // InvalidProtocolBufferException, so the wrapper always holds the same
                        // exception type.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // MERGE_FROM_STREAM has no return of its own and falls through to this case once its
            // loop ends.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the unlocked read avoids the lock once PARSER exists,
                // and the second check inside the lock keeps two threads from each creating one.
                if (PARSER == null) {
                    synchronized (AuthRet.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }

    /**
     * Mutable wrapper around a private AuthRet instance; each mutator calls copyOnWrite first so a
     * message already returned by build is not altered by later builder calls.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    AuthRet, Builder> implements
            AuthRetOrBuilder {
        private Builder() {
            // Hands the frozen default to the base Builder as the starting point for its working
            // instance.
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>int32 ec = 1;</code>
         */
        @Override

        public int getEc() {
            return instance.getEc();
        }

        /**
         * <code>int32 ec = 1;</code>
         */
        public Builder setEc(int value) {
            copyOnWrite();
            instance.setEc(value);
            return this;
        }

        /**
         * <code>int32 ec = 1;</code>
         */
        public Builder clearEc() {
            copyOnWrite();
            instance.clearEc();
            return this;
        }

        /**
         * <code>string em = 2;</code>
         */
        @Override

        public String getEm() {
            return instance.getEm();
        }

        /**
         * <code>string em = 2;</code>
         */
        @Override

        public ByteString
        getEmBytes() {
            return instance.getEmBytes();
        }

        /**
         * <code>string em = 2;</code>
         */
        public Builder setEm(
                String value) {
            copyOnWrite();
            instance.setEm(value);
            return this;
        }

        /**
         * <code>string em = 2;</code>
         */
        public Builder clearEm() {
            copyOnWrite();
            instance.clearEm();
            return this;
        }

        /**
         * <code>string em = 2;</code>
         */
        public Builder setEmBytes(
                ByteString value) {
            copyOnWrite();
            instance.setEmBytes(value);
            return this;
        }

        /**
         * <code>string ap = 3;</code>
         */
        @Override

        public String getAp() {
            return instance.getAp();
        }

        /**
         * <code>string ap = 3;</code>
         */
        @Override

        public ByteString
        getApBytes() {
            return instance.getApBytes();
        }

        /**
         * <code>string ap = 3;</code>
         */
        public Builder setAp(
                String value) {
            copyOnWrite();
            instance.setAp(value);
            return this;
        }

        /**
         * <code>string ap = 3;</code>
         */
        public Builder clearAp() {
            copyOnWrite();
            instance.clearAp();
            return this;
        }

        /**
         * <code>string ap = 3;</code>
         */
        public Builder setApBytes(
                ByteString value) {
            copyOnWrite();
            instance.setApBytes(value);
            return this;
        }


        @Override

        public int getExtraCount() {
            // Reads through getExtraMap, so counts and lookups see the builder's current instance
            // without copying it.
            return instance.getExtraMap().size();
        }

        @Override

        public boolean containsExtra(
                String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            return instance.getExtraMap().containsKey(key);
        }

        @Override
        @Deprecated
        public java.util.Map<String, String> getExtra() {
            return getExtraMap();
        }

        /**
         * <code>map<string, string> extra = 4;</code>
         */
        @Override
        public java.util.Map<String, String> getExtraMap() {
            return java.util.Collections.unmodifiableMap(
                    instance.getExtraMap());
        }

        /**
         * <code>map<string, string> extra = 4;</code>
         */
        @Override
        public String getExtraOrDefault(String key,
                                        String defaultValue) {
            if (key == null) {
                throw new NullPointerException();
            }
            java.util.Map<String, String> map =
                    instance.getExtraMap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        /**
         * <code>map<string, string> extra = 4;</code>
         */
        @Override
        public String getExtraOrThrow(
                String key) {
            if (key == null) {
                throw new NullPointerException();
            }
            java.util.Map<String, String> map =
                    instance.getExtraMap();
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }

        /**
         * <code>map<string, string> extra = 4;</code>
         */
        public Builder clearExtra() {
            copyOnWrite();
            // getMutableExtraMap swaps a frozen map for a mutable copy first, so clearing never
            // touches the shared default map.
            instance.getMutableExtraMap().clear();
            return this;
        }

        /**
         * <code>map<string, string> extra = 4;</code>
         */
        public Builder removeExtra(
                String key) {
            // The null check runs before copyOnWrite, leaving the builder unchanged when it
            // throws.
            if (key == null) {
                throw new NullPointerException();
            }
            copyOnWrite();
            instance.getMutableExtraMap().remove(key);
            return this;
        }

        /**
         * <code>map<string, string> extra = 4;</code>
         */
        public Builder putExtra(
                String key,
                String value) {
            // Both key and value are checked before copyOnWrite; putting a key that already exists
            // replaces its value.
            if (key == null) {
                throw new NullPointerException();
            }
            if (value == null) {
                throw new NullPointerException();
            }
            copyOnWrite();
            instance.getMutableExtraMap().put(key, value);
            return this;
        }

        /**
         * <code>map<string, string> extra = 4;</code>
         */

        public Builder putAllExtra(
                java.util.Map<String, String> values) {
            copyOnWrite();
            // Entries whose keys already exist in the map are overwritten by the incoming values.
            instance.getMutableExtraMap().putAll(values);
            return this;
        }
    }

    /**
     * Nested holder, so the MapEntryLite that writeTo, getSerializedSize and the parser use for
     * each extra entry is created only when this class is first used; key and value are both
     * strings that default to empty.
     */
    public static final class ExtraDefaultEntryHolder {
        static final com.google.protobuf.MapEntryLite<
                String, String> defaultEntry =
                com.google.protobuf.MapEntryLite
                        .<String, String>newDefaultInstance(
                                com.google.protobuf.WireFormat.FieldType.STRING,
                                "",
                                com.google.protobuf.WireFormat.FieldType.STRING,
                                "");

        private ExtraDefaultEntryHolder() {
        }
    }

}
