/*
 * Holds one protocol-buffer-lite message with an id string, an optional nested RawMsgData, a
 * 64-bit time, two more strings named fr and to, and two string-to-string maps, and converts it to
 * and from the protobuf wire format. The private setters are reached only through the nested
 * Builder, which calls copyOnWrite before every change to the instance it wraps. writeTo and
 * getSerializedSize walk the fields in the same order with the same skip rules, and the size is
 * cached after the first computation. The static parse methods hand off to the library, which
 * calls back into dynamicMethod, whose MERGE_FROM_STREAM branch reads tags into the instance.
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
import java.util.Map;

public  final class CustomMsg extends
        GeneratedMessageLite<CustomMsg,
                CustomMsg.Builder> implements
        CustomMsgOrBuilder {
    /**
     * Sets the three strings to empty rather than null, so writeTo, getSerializedSize and VISIT
     * can call isEmpty() on them without null checks; the empty strings also become the defaults
     * that getDefaultInstance() reports.
     */
    private CustomMsg() {
        id_ = "";
        fr_ = "";
        to_ = "";
    }
    /**
     * Only VISIT touches this mask: during a merge the other message's bits are ORed in, and no
     * accessor here reads it.
     */
    private int bitField0_;
    /**
     * Field numbers feed the tags matched in MERGE_FROM_STREAM, where a tag is the field number
     * shifted left three bits plus the wire type; field 1 with length-delimited type 2 gives (1 <<
     * 3) | 2 = 10.
     */
    public static final int ID_FIELD_NUMBER = 1;
    private String id_;
    /**
     * <pre>
     * 消息id
     * </pre>
     *
     * <code>string id = 1;</code>
     */
    public String getId() {
        return id_;
    }
    /**
     * <pre>
     * 消息id
     * </pre>
     *
     * <code>string id = 1;</code>
     */
    public ByteString
    getIdBytes() {
        // Encodes the string to UTF-8 again on every call, so each call returns a newly built
        // ByteString.
        return ByteString.copyFromUtf8(id_);
    }
    /**
     * <pre>
     * 消息id
     * </pre>
     *
     * <code>string id = 1;</code>
     */
    private void setId(
            String value) {
        // getClass() on a null value throws NullPointerException, so null is rejected before id_
        // changes; an empty string is accepted and means writeTo leaves field 1 out.
        value.getClass();

        id_ = value;
    }
    /**
     * <pre>
     * 消息id
     * </pre>
     *
     * <code>string id = 1;</code>
     */
    private void clearId() {

        // The default instance's id is the empty string from the constructor, so clearing makes
        // writeTo and getSerializedSize skip field 1.
        id_ = getDefaultInstance().getId();
    }
    /**
     * <pre>
     * 消息id
     * </pre>
     *
     * <code>string id = 1;</code>
     */
    private void setIdBytes(
            ByteString value) {
        // Throws if the bytes are not valid UTF-8, which leaves id_ unchanged; otherwise the bytes
        // are decoded and stored as a String, not kept as bytes.
        checkByteStringIsUtf8(value);
        id_ = value.toStringUtf8();

    }

    public static final int DATA_FIELD_NUMBER = 2;
    private RawMsgData data_;
    /**
     * <pre>
     * 消息内容
     * </pre>
     *
     * <code>RawMsgData data = 2;</code>
     */

    public boolean hasData() {
        // Presence is tracked by null alone: a data_ holding RawMsgData's default instance still
        // reports true and is still written by writeTo.
        return data_ != null;
    }
    /**
     * <pre>
     * 消息内容
     * </pre>
     *
     * <code>RawMsgData data = 2;</code>
     */

    public RawMsgData getData() {
        // Never returns null; an unset field reads as RawMsgData's default instance, so only
        // hasData tells unset apart from set-but-empty.
        return data_ == null ? RawMsgData.getDefaultInstance() : data_;
    }
    /**
     * <pre>
     * 消息内容
     * </pre>
     *
     * <code>RawMsgData data = 2;</code>
     */
    private void setData(RawMsgData value) {
        // Rejects null with NullPointerException, the same check setId uses.
        value.getClass();
        data_ = value;

    }
    /**
     * <pre>
     * 消息内容
     * </pre>
     *
     * <code>RawMsgData data = 2;</code>
     */
    private void setData(
            RawMsgData.Builder builderForValue) {
        // Takes the builder's state at the moment of the call; changes made to that builder
        // afterwards are not seen by this message.
        data_ = builderForValue.build();

    }
    /**
     * <pre>
     * 消息内容
     * </pre>
     *
     * <code>RawMsgData data = 2;</code>
     */
    private void mergeData(RawMsgData value) {
        // Merges field by field only when a real value is already held; if data_ is null or the
        // default instance, value replaces it outright. Example: data_ null and value V gives
        // data_ = V with no copy.
        if (data_ != null &&
                data_ != RawMsgData.getDefaultInstance()) {
            // buildPartial builds the merged RawMsgData from a builder seeded with the current
            // value, with value's set fields laid over it.
            data_ =
                    RawMsgData.newBuilder(data_).mergeFrom(value).buildPartial();
        } else {
            data_ = value;
        }

    }
    /**
     * <pre>
     * 消息内容
     * </pre>
     *
     * <code>RawMsgData data = 2;</code>
     */
    private void clearData() {
        // Back to null, so hasData turns false and field 2 is no longer written.
        data_ = null;

    }

    public static final int TIME_FIELD_NUMBER = 3;
    private long time_;
    /**
     * <pre>
     * 消息时间戳
     * </pre>
     *
     * <code>int64 time = 3;</code>
     */
    public long getTime() {
        return time_;
    }
    /**
     * <pre>
     * 消息时间戳
     * </pre>
     *
     * <code>int64 time = 3;</code>
     */
    private void setTime(long value) {

        // Any long is accepted; zero equals the unset value, so setTime(0L) makes writeTo skip
        // field 3 and a parser reading the bytes sees 0.
        time_ = value;
    }
    /**
     * <pre>
     * 消息时间戳
     * </pre>
     *
     * <code>int64 time = 3;</code>
     */
    private void clearTime() {

        // Zero is the value writeTo and getSerializedSize test against to omit field 3.
        time_ = 0L;
    }

    public static final int FR_FIELD_NUMBER = 4;
    private String fr_;
    /**
     * <code>string fr = 4;</code>
     */
    public String getFr() {
        return fr_;
    }
    /**
     * <code>string fr = 4;</code>
     */
    public ByteString
    getFrBytes() {
        return ByteString.copyFromUtf8(fr_);
    }
    /**
     * <code>string fr = 4;</code>
     */
    private void setFr(
            String value) {
        // Null is rejected with NullPointerException; an empty fr is stored and then omitted from
        // the wire as field 4.
        value.getClass();

        fr_ = value;
    }
    /**
     * <code>string fr = 4;</code>
     */
    private void clearFr() {

        // Resets to the empty string from the default instance, so field 4 is skipped on write.
        fr_ = getDefaultInstance().getFr();
    }
    /**
     * <code>string fr = 4;</code>
     */
    private void setFrBytes(
            ByteString value) {
        // Rejects bytes that are not valid UTF-8 before fr_ changes, then stores the decoded
        // String.
        checkByteStringIsUtf8(value);
        fr_ = value.toStringUtf8();

    }

    public static final int TO_FIELD_NUMBER = 5;
    private String to_;
    /**
     * <code>string to = 5;</code>
     */
    public String getTo() {
        return to_;
    }
    /**
     * <code>string to = 5;</code>
     */
    public ByteString
    getToBytes() {
        return ByteString.copyFromUtf8(to_);
    }
    /**
     * <code>string to = 5;</code>
     */
    private void setTo(
            String value) {
        // Null is rejected with NullPointerException; an empty to is stored and then omitted from
        // the wire as field 5.
        value.getClass();

        to_ = value;
    }
    /**
     * <code>string to = 5;</code>
     */
    private void clearTo() {

        // Resets to the empty string from the default instance, so field 5 is skipped on write.
        to_ = getDefaultInstance().getTo();
    }
    /**
     * <code>string to = 5;</code>
     */
    private void setToBytes(
            ByteString value) {
        // Rejects bytes that are not valid UTF-8 before to_ changes, then stores the decoded
        // String.
        checkByteStringIsUtf8(value);
        to_ = value.toStringUtf8();

    }

    /**
     * Every extra entry travels as its own field 100 record, tag (100 << 3) | 2 = 802, which is
     * the case value MERGE_FROM_STREAM matches.
     */
    public static final int EXTRA_FIELD_NUMBER = 100;
    public static final class ExtraDefaultEntryHolder {
        /**
         * Describes one map entry as a small nested message with a string key and a string value,
         * both defaulting to empty; writeTo, getSerializedSize and MERGE_FROM_STREAM all encode or
         * decode extra entries through this one instance.
         */
        static final MapEntryLite<
                String, String> defaultEntry =
                MapEntryLite
                        .<String, String>newDefaultInstance(
                                WireFormat.FieldType.STRING,
                                "",
                                WireFormat.FieldType.STRING,
                                "");

        private ExtraDefaultEntryHolder() {}
    }
    /**
     * Starts as the library's shared empty map field, which cannot be written to;
     * internalGetMutableExtra swaps in a mutable copy before the first write.
     */
    private MapFieldLite<
            String, String> extra_ =
            MapFieldLite.emptyMapField();
    private MapFieldLite<String, String>
    internalGetExtra() {
        return extra_;
    }
    private MapFieldLite<String, String>
    internalGetMutableExtra() {
        // Copy-on-write for the map: if it is frozen, whether the shared empty one or one frozen
        // by MAKE_IMMUTABLE, a mutable copy replaces it and the frozen one is left as it was.
        if (!extra_.isMutable()) {
            extra_ = extra_.mutableCopy();
        }
        return extra_;
    }


    public int getExtraCount() {
        // Counts entries in the current map field without making it mutable.
        return internalGetExtra().size();
    }
    /**
     * <pre>
     * 扩展字段
     * </pre>
     *
     * <code>map&lt;string, string&gt; extra = 100;</code>
     */

    public boolean containsExtra(
            String key) {
        // Rejects a null key with NullPointerException before the lookup.
        key.getClass();
        return internalGetExtra().containsKey(key);
    }
    /**
     * Use {@link #getExtraMap()} instead.
     */
    @Deprecated

    public java.util.Map<String, String> getExtra() {
        return getExtraMap();
    }
    /**
     * <pre>
     * 扩展字段
     * </pre>
     *
     * <code>map&lt;string, string&gt; extra = 100;</code>
     */

    public java.util.Map<String, String> getExtraMap() {
        // Returns a read-only view over the live map field; writes must go through the Builder's
        // putExtra, removeExtra and clearExtra.
        return java.util.Collections.unmodifiableMap(
                internalGetExtra());
    }
    /**
     * <pre>
     * 扩展字段
     * </pre>
     *
     * <code>map&lt;string, string&gt; extra = 100;</code>
     */

    public String getExtraOrDefault(
            String key,
            String defaultValue) {
        key.getClass();
        MapFieldLite<String, String> map =
                internalGetExtra();
        // Tests containsKey before get, so a present key returns its stored value and an absent
        // key returns defaultValue, which may itself be null.
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }
    /**
     * <pre>
     * 扩展字段
     * </pre>
     *
     * <code>map&lt;string, string&gt; extra = 100;</code>
     */

    public String getExtraOrThrow(
            String key) {
        key.getClass();
        MapFieldLite<String, String> map =
                internalGetExtra();
        if (!map.containsKey(key)) {
            // An absent key ends in IllegalArgumentException with no message text.
            throw new IllegalArgumentException();
        }
        return map.get(key);
    }

    /**
     * Typed as a plain Map for the Builder, which calls copyOnWrite before writing through it.
     */
    private Map<String, String>
    getMutableExtraMap() {
        return
                internalGetMutableExtra();
    }

    /**
     * interExtra entries travel as field 101 records, tag (101 << 3) | 2 = 810, matched by
     * MERGE_FROM_STREAM.
     */
    public static final int INTEREXTRA_FIELD_NUMBER = 101;
    /**
     * Same string-to-string entry description as for extra, used by writeTo, getSerializedSize and
     * MERGE_FROM_STREAM for interExtra entries.
     */
    public static final class InterExtraDefaultEntryHolder {
        static final MapEntryLite<
                String, String> defaultEntry =
                MapEntryLite
                        .<String, String>newDefaultInstance(
                                WireFormat.FieldType.STRING,
                                "",
                                WireFormat.FieldType.STRING,
                                "");

        private InterExtraDefaultEntryHolder() {}
    }
    /**
     * Starts as the shared, unwritable empty map field, replaced by a mutable copy on first write.
     */
    private MapFieldLite<
            String, String> interExtra_ =
            MapFieldLite.emptyMapField();
    private MapFieldLite<String, String>
    internalGetInterExtra() {
        return interExtra_;
    }
    private MapFieldLite<String, String>
    internalGetMutableInterExtra() {
        // Same copy-on-write rule as extra: a frozen map is copied, never written in place.
        if (!interExtra_.isMutable()) {
            interExtra_ = interExtra_.mutableCopy();
        }
        return interExtra_;
    }


    public int getInterExtraCount() {
        return internalGetInterExtra().size();
    }
    /**
     * <pre>
     * 内部扩展字段
     * </pre>
     *
     * <code>map&lt;string, string&gt; interExtra = 101;</code>
     */

    public boolean containsInterExtra(
            String key) {
        key.getClass();
        // Null keys are rejected by the getClass() call above before lookup.
        return internalGetInterExtra().containsKey(key);
    }
    /**
     * Use {@link #getInterExtraMap()} instead.
     */
    @Deprecated

    public java.util.Map<String, String> getInterExtra() {
        return getInterExtraMap();
    }
    /**
     * <pre>
     * 内部扩展字段
     * </pre>
     *
     * <code>map&lt;string, string&gt; interExtra = 101;</code>
     */

    public java.util.Map<String, String> getInterExtraMap() {
        // Read-only view; interExtra changes go through putInterExtra, removeInterExtra and
        // clearInterExtra on the Builder.
        return java.util.Collections.unmodifiableMap(
                internalGetInterExtra());
    }
    /**
     * <pre>
     * 内部扩展字段
     * </pre>
     *
     * <code>map&lt;string, string&gt; interExtra = 101;</code>
     */

    public String getInterExtraOrDefault(
            String key,
            String defaultValue) {
        key.getClass();
        MapFieldLite<String, String> map =
                internalGetInterExtra();
        // containsKey decides between the stored value and defaultValue, as in getExtraOrDefault.
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }
    /**
     * <pre>
     * 内部扩展字段
     * </pre>
     *
     * <code>map&lt;string, string&gt; interExtra = 101;</code>
     */

    public String getInterExtraOrThrow(
            String key) {
        key.getClass();
        MapFieldLite<String, String> map =
                internalGetInterExtra();
        if (!map.containsKey(key)) {
            // An absent key ends in IllegalArgumentException with no message.
            throw new IllegalArgumentException();
        }
        return map.get(key);
    }

    /**
     * Writable map for the Builder, which calls copyOnWrite before writing through it.
     */
    private Map<String, String>
    getMutableInterExtraMap() {
        return
                internalGetMutableInterExtra();
    }

    /**
     * Writes fields in ascending number order and skips each one left at its default; any change
     * to the skip rules here must be repeated in getSerializedSize or the cached size will not
     * match the bytes written.
     */
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (!id_.isEmpty()) {
            output.writeString(1, getId());
        }
        // A non-null data_ is written even when it holds no fields: the default RawMsgData goes
        // out as tag 18 followed by length 0, two bytes.
        if (data_ != null) {
            output.writeMessage(2, getData());
        }
        if (time_ != 0L) {
            output.writeInt64(3, time_);
        }
        if (!fr_.isEmpty()) {
            output.writeString(4, getFr());
        }
        if (!to_.isEmpty()) {
            output.writeString(5, getTo());
        }
        // Entries go out in the map's own iteration order, one field 100 record each, carrying the
        // key as field 1 and the value as field 2 inside.
        for (Map.Entry<String, String> entry
                : internalGetExtra().entrySet()) {
            ExtraDefaultEntryHolder.defaultEntry.serializeTo(
                    output, 100, entry.getKey(), entry.getValue());
        }
        // interExtra follows extra, each entry as a field 101 record.
        for (Map.Entry<String, String> entry
                : internalGetInterExtra().entrySet()) {
            InterExtraDefaultEntryHolder.defaultEntry.serializeTo(
                    output, 101, entry.getKey(), entry.getValue());
        }
    }

    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first computation; after that the cached value
        // is returned without looking at the fields again.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        // Worked example: id "ab" costs 1 tag byte + 1 length byte + 2 data bytes = 4, and time 1
        // costs 1 tag byte + 1 varint byte = 2, so a message holding only those two fields totals
        // 6.
        size = 0;
        if (!id_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(1, getId());
        }
        if (data_ != null) {
            size += CodedOutputStream
                    .computeMessageSize(2, getData());
        }
        if (time_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(3, time_);
        }
        if (!fr_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(4, getFr());
        }
        if (!to_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(5, getTo());
        }
        for (Map.Entry<String, String> entry
                : internalGetExtra().entrySet()) {
            // Example: extra entry "k" to "v" has an inner body of 3 + 3 = 6 bytes; tag 802 needs
            // 2 varint bytes and the length 6 needs 1, so the record adds 9.
            size += ExtraDefaultEntryHolder.defaultEntry.computeMessageSize(
                    100, entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, String> entry
                : internalGetInterExtra().entrySet()) {
            size += InterExtraDefaultEntryHolder.defaultEntry.computeMessageSize(
                    101, entry.getKey(), entry.getValue());
        }
        // The cache is stored only once the whole sum is known.
        memoizedSerializedSize = size;
        return size;
    }

    public static CustomMsg parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Each parseFrom overload hands the input to the library with DEFAULT_INSTANCE as the type
        // template; malformed input raises InvalidProtocolBufferException.
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static CustomMsg parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CustomMsg parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static CustomMsg parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CustomMsg parseFrom(java.io.InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static CustomMsg parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CustomMsg parseDelimitedFrom(java.io.InputStream input)
            throws IOException {
        // Reads a varint length prefix first and then exactly that many bytes, so several messages
        // can be read one after another from one stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static CustomMsg parseDelimitedFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CustomMsg parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static CustomMsg parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Starts from a builder over a copy of the empty default instance.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(CustomMsg prototype) {
        // Merges the prototype into the fresh builder: its non-empty strings and non-zero time are
        // copied, its data is merged in, and its map entries are added.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Wraps a CustomMsg in the inherited instance field; getters read that instance directly and
     * every mutator calls copyOnWrite first, so a message already returned by build() is not
     * changed by later calls.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    CustomMsg, Builder> implements
            CustomMsgOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         * 消息id
         * </pre>
         *
         * <code>string id = 1;</code>
         */
        public String getId() {
            return instance.getId();
        }
        /**
         * <pre>
         * 消息id
         * </pre>
         *
         * <code>string id = 1;</code>
         */
        public ByteString
        getIdBytes() {
            return instance.getIdBytes();
        }
        /**
         * <pre>
         * 消息id
         * </pre>
         *
         * <code>string id = 1;</code>
         */
        public Builder setId(
                String value) {
            copyOnWrite();
            // Delegates to the private setter, which rejects null after the instance has already
            // been copied.
            instance.setId(value);
            return this;
        }
        /**
         * <pre>
         * 消息id
         * </pre>
         *
         * <code>string id = 1;</code>
         */
        public Builder clearId() {
            copyOnWrite();
            instance.clearId();
            return this;
        }
        /**
         * <pre>
         * 消息id
         * </pre>
         *
         * <code>string id = 1;</code>
         */
        public Builder setIdBytes(
                ByteString value) {
            copyOnWrite();
            // Invalid UTF-8 throws from the message's setIdBytes, leaving the copied instance's id
            // unchanged.
            instance.setIdBytes(value);
            return this;
        }

        /**
         * <pre>
         * 消息内容
         * </pre>
         *
         * <code>RawMsgData data = 2;</code>
         */

        public boolean hasData() {
            return instance.hasData();
        }
        /**
         * <pre>
         * 消息内容
         * </pre>
         *
         * <code>RawMsgData data = 2;</code>
         */

        public RawMsgData getData() {
            return instance.getData();
        }
        /**
         * <pre>
         * 消息内容
         * </pre>
         *
         * <code>RawMsgData data = 2;</code>
         */
        public Builder setData(RawMsgData value) {
            copyOnWrite();
            // Null throws from the message's setData after copyOnWrite.
            instance.setData(value);
            return this;
        }
        /**
         * <pre>
         * 消息内容
         * </pre>
         *
         * <code>RawMsgData data = 2;</code>
         */
        public Builder setData(
                RawMsgData.Builder builderForValue) {
            copyOnWrite();
            instance.setData(builderForValue);
            return this;
        }
        /**
         * <pre>
         * 消息内容
         * </pre>
         *
         * <code>RawMsgData data = 2;</code>
         */
        public Builder mergeData(RawMsgData value) {
            copyOnWrite();
            // Merges into any existing non-default data, otherwise replaces it; see the message's
            // mergeData for the rule.
            instance.mergeData(value);
            return this;
        }
        /**
         * <pre>
         * 消息内容
         * </pre>
         *
         * <code>RawMsgData data = 2;</code>
         */
        public Builder clearData() {
            copyOnWrite();
            // Sets data back to null, so hasData reports false.
            instance.clearData();
            return this;
        }


        /**
         * <pre>
         * 消息时间戳
         * </pre>
         *
         * <code>int64 time = 3;</code>
         */
        public long getTime() {
            return instance.getTime();
        }
        /**
         * <pre>
         * 消息时间戳
         * </pre>
         *
         * <code>int64 time = 3;</code>
         */
        public Builder setTime(long value) {
            copyOnWrite();
            // Zero is stored like any other value but is left out on write.
            instance.setTime(value);
            return this;
        }
        /**
         * <pre>
         * 消息时间戳
         * </pre>
         *
         * <code>int64 time = 3;</code>
         */
        public Builder clearTime() {
            copyOnWrite();
            instance.clearTime();
            return this;
        }


        /**
         * <code>string fr = 4;</code>
         */
        public String getFr() {
            return instance.getFr();
        }
        /**
         * <code>string fr = 4;</code>
         */
        public ByteString
        getFrBytes() {
            return instance.getFrBytes();
        }
        /**
         * <code>string fr = 4;</code>
         */
        public Builder setFr(
                String value) {
            copyOnWrite();
            // Null throws from the message's setFr after copyOnWrite.
            instance.setFr(value);
            return this;
        }
        /**
         * <code>string fr = 4;</code>
         */
        public Builder clearFr() {
            copyOnWrite();
            instance.clearFr();
            return this;
        }
        /**
         * <code>string fr = 4;</code>
         */
        public Builder setFrBytes(
                ByteString value) {
            copyOnWrite();
            // Invalid UTF-8 throws from the message's setFrBytes.
            instance.setFrBytes(value);
            return this;
        }


        /**
         * <code>string to = 5;</code>
         */
        public String getTo() {
            return instance.getTo();
        }
        /**
         * <code>string to = 5;</code>
         */
        public ByteString
        getToBytes() {
            return instance.getToBytes();
        }
        /**
         * <code>string to = 5;</code>
         */
        public Builder setTo(
                String value) {
            copyOnWrite();
            // Null throws from the message's setTo after copyOnWrite.
            instance.setTo(value);
            return this;
        }
        /**
         * <code>string to = 5;</code>
         */
        public Builder clearTo() {
            copyOnWrite();
            instance.clearTo();
            return this;
        }
        /**
         * <code>string to = 5;</code>
         */
        public Builder setToBytes(
                ByteString value) {
            copyOnWrite();
            // Invalid UTF-8 throws from the message's setToBytes.
            instance.setToBytes(value);
            return this;
        }


        public int getExtraCount() {
            // Counts through the message's read-only view rather than its internal map field.
            return instance.getExtraMap().size();
        }
        /**
         * <pre>
         * 扩展字段
         * </pre>
         *
         * <code>map&lt;string, string&gt; extra = 100;</code>
         */

        public boolean containsExtra(
                String key) {
            key.getClass();
            return instance.getExtraMap().containsKey(key);
        }

        public Builder clearExtra() {
            copyOnWrite();
            // The mutable map accessor copies a frozen map first, so clearing never touches a map
            // another message shares.
            instance.getMutableExtraMap().clear();
            return this;
        }
        /**
         * <pre>
         * 扩展字段
         * </pre>
         *
         * <code>map&lt;string, string&gt; extra = 100;</code>
         */

        public Builder removeExtra(
                String key) {
            key.getClass();
            copyOnWrite();
            // Removing a key that is not present leaves the map's contents unchanged, though
            // copyOnWrite has already run.
            instance.getMutableExtraMap().remove(key);
            return this;
        }
        /**
         * Use {@link #getExtraMap()} instead.
         */
        @Deprecated

        public java.util.Map<String, String> getExtra() {
            return getExtraMap();
        }
        /**
         * <pre>
         * 扩展字段
         * </pre>
         *
         * <code>map&lt;string, string&gt; extra = 100;</code>
         */

        public java.util.Map<String, String> getExtraMap() {
            // Wraps the message's already read-only view once more; both layers refuse writes.
            return java.util.Collections.unmodifiableMap(
                    instance.getExtraMap());
        }
        /**
         * <pre>
         * 扩展字段
         * </pre>
         *
         * <code>map&lt;string, string&gt; extra = 100;</code>
         */

        public String getExtraOrDefault(
                String key,
                String defaultValue) {
            key.getClass();
            java.util.Map<String, String> map =
                    instance.getExtraMap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }
        /**
         * <pre>
         * 扩展字段
         * </pre>
         *
         * <code>map&lt;string, string&gt; extra = 100;</code>
         */

        public String getExtraOrThrow(
                String key) {
            key.getClass();
            java.util.Map<String, String> map =
                    instance.getExtraMap();
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }

        public Builder putExtra(
                String key,
                String value) {
            // Both key and value are null-checked before copyOnWrite.
            key.getClass();
            value.getClass();
            copyOnWrite();
            // put replaces any existing value for the same key, so a key appears at most once.
            instance.getMutableExtraMap().put(key, value);
            return this;
        }

        public Builder putAllExtra(
                Map<String, String> values) {
            copyOnWrite();
            // Copies every entry of values in; a key already present takes the incoming value.
            instance.getMutableExtraMap().putAll(values);
            return this;
        }


        public int getInterExtraCount() {
            // Counts through the message's read-only interExtra view.
            return instance.getInterExtraMap().size();
        }
        /**
         * <pre>
         * 内部扩展字段
         * </pre>
         *
         * <code>map&lt;string, string&gt; interExtra = 101;</code>
         */

        public boolean containsInterExtra(
                String key) {
            key.getClass();
            return instance.getInterExtraMap().containsKey(key);
        }

        public Builder clearInterExtra() {
            copyOnWrite();
            // Clearing goes through the mutable accessor, which copies a frozen map before
            // writing.
            instance.getMutableInterExtraMap().clear();
            return this;
        }
        /**
         * <pre>
         * 内部扩展字段
         * </pre>
         *
         * <code>map&lt;string, string&gt; interExtra = 101;</code>
         */

        public Builder removeInterExtra(
                String key) {
            key.getClass();
            copyOnWrite();
            // Removing an absent key leaves the map's contents unchanged.
            instance.getMutableInterExtraMap().remove(key);
            return this;
        }
        /**
         * Use {@link #getInterExtraMap()} instead.
         */
        @Deprecated

        public java.util.Map<String, String> getInterExtra() {
            return getInterExtraMap();
        }
        /**
         * <pre>
         * 内部扩展字段
         * </pre>
         *
         * <code>map&lt;string, string&gt; interExtra = 101;</code>
         */

        public java.util.Map<String, String> getInterExtraMap() {
            return java.util.Collections.unmodifiableMap(
                    instance.getInterExtraMap());
        }
        /**
         * <pre>
         * 内部扩展字段
         * </pre>
         *
         * <code>map&lt;string, string&gt; interExtra = 101;</code>
         */

        public String getInterExtraOrDefault(
                String key,
                String defaultValue) {
            key.getClass();
            java.util.Map<String, String> map =
                    instance.getInterExtraMap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }
        /**
         * <pre>
         * 内部扩展字段
         * </pre>
         *
         * <code>map&lt;string, string&gt; interExtra = 101;</code>
         */

        public String getInterExtraOrThrow(
                String key) {
            key.getClass();
            java.util.Map<String, String> map =
                    instance.getInterExtraMap();
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }

        public Builder putInterExtra(
                String key,
                String value) {
            key.getClass();
            value.getClass();
            copyOnWrite();
            // Null key and value are rejected before copyOnWrite; an existing key's value is
            // replaced.
            instance.getMutableInterExtraMap().put(key, value);
            return this;
        }

        public Builder putAllInterExtra(
                Map<String, String> values) {
            copyOnWrite();
            // Every incoming entry is copied in, replacing values under keys already present.
            instance.getMutableInterExtraMap().putAll(values);
            return this;
        }
    }

    /**
     * Single entry point the lite runtime calls for creation, freezing, merging, parsing and
     * parser lookup; arg0 and arg1 mean different things for each MethodToInvoke value.
     */
    @Override
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // Fresh instance with empty strings, null data, zero time and the shared empty
                // maps.
                return new CustomMsg();
            }
            case IS_INITIALIZED: {
                // The runtime reads any non-null result as initialized; no field is checked here.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes both maps so that later writes must go through the copy-on-write
                // accessors.
                extra_.makeImmutable();
                interExtra_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new CustomMsg.Builder();
            }
            case VISIT: {
                // The visitor decides what is done with each pair of values; the boolean arguments
                // tell it whether each side holds a non-default value.
                Visitor visitor = (Visitor) arg0;
                CustomMsg other = (CustomMsg) arg1;
                id_ = visitor.visitString(!id_.isEmpty(), id_,!other.id_.isEmpty(), other.id_);
                // visitMessage receives both data values, including null for an unset side.
                data_ = (RawMsgData) visitor.visitMessage(data_, other.data_);
                time_ = visitor.visitLong(time_ != 0L, time_, other.time_ != 0L, other.time_);
                fr_ = visitor.visitString(!fr_.isEmpty(), fr_,!other.fr_.isEmpty(), other.fr_);
                to_ = visitor.visitString(!to_.isEmpty(), to_,!other.to_.isEmpty(), other.to_);
                // Map fields are handed to the visitor whole, and the result replaces the current
                // map field.
                extra_ = visitor.visitMap(extra_, other.internalGetExtra());
                interExtra_ = visitor.visitMap(interExtra_, other.internalGetInterExtra());
                // Bits are combined only for a merge, not for other visitors.
                if (visitor == GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE) {
                    bitField0_ |= other.bitField0_;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                // arg0 and arg1 carry the input stream and extension registry for this case.
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // readTag returns 0 at the end of input, which ends the loop through case
                        // 0.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Unrecognised tags are skipped; skipField returns false on an
                            // end-group tag, which also stops the loop. The order of cases inside
                            // a switch has no effect on which one matches.
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // 10 is (1 << 3) | 2, field 1 length-delimited; readStringRequireUtf8
                            // throws on bytes that are not valid UTF-8, and a later occurrence
                            // overwrites an earlier one.
                            case 10: {
                                String s = input.readStringRequireUtf8();

                                id_ = s;
                                break;
                            }
                            case 18: {
                                // When field 2 appears more than once, each new occurrence is
                                // merged over the one already read instead of replacing it.
                                RawMsgData.Builder subBuilder = null;
                                if (data_ != null) {
                                    subBuilder = data_.toBuilder();
                                }
                                data_ = input.readMessage(RawMsgData.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(data_);
                                    data_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            // 24 is (3 << 3) | 0, field 3 as a varint; the last occurrence wins.
                            case 24: {
                                time_ = input.readInt64();
                                break;
                            }
                            // 34 is (4 << 3) | 2 for fr; 42 below is (5 << 3) | 2 for to.
                            case 34: {
                                String s = input.readStringRequireUtf8();

                                fr_ = s;
                                break;
                            }
                            case 42: {
                                String s = input.readStringRequireUtf8();

                                to_ = s;
                                break;
                            }
                            // 802 is field 100 length-delimited; the map is made mutable first
                            // because parseInto writes one entry into it, with a repeated key
                            // taking the later value.
                            case 802: {
                                if (!extra_.isMutable()) {
                                    extra_ =
                                            extra_.mutableCopy();
                                }
                                ExtraDefaultEntryHolder.defaultEntry.parseInto(
                                        extra_, input, extensionRegistry);
                                break;
                            }
                            // 810 is field 101 length-delimited, parsed into interExtra the same
                            // way.
                            case 810: {
                                if (!interExtra_.isMutable()) {
                                    interExtra_ =
                                            interExtra_.mutableCopy();
                                }
                                InterExtraDefaultEntryHolder.defaultEntry.parseInto(
                                        interExtra_, input, extensionRegistry);
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // dynamicMethod declares no checked exceptions, so parse errors leave wrapped
                    // in a RuntimeException; setUnfinishedMessage attaches this partly filled
                    // message.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Other I/O failures are turned into InvalidProtocolBufferException carrying
                    // the same message text before wrapping.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // When the parse loop ends normally, control falls through into this case and returns
            // DEFAULT_INSTANCE; the parsed values are held in this, not in the returned object.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the volatile PARSER builds at most one parser even
                // when several threads ask at once.
                if (PARSER == null) {
                    synchronized (CustomMsg.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        // Reached for any method constant that no case above handles.
        throw new UnsupportedOperationException();
    }


    /**
     * Shared template for the parse methods, newBuilder and the clear methods' default values.
     */
    private static final CustomMsg DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new CustomMsg();
        // Freezing the default instance's maps makes any writer through it copy first.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static CustomMsg getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * volatile so a parser published by one thread in GET_PARSER is seen fully built by others.
     */
    private static volatile Parser<CustomMsg> PARSER;

    public static Parser<CustomMsg> parser() {
        // Goes through getParserForType, which ends in the GET_PARSER case of dynamicMethod.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
