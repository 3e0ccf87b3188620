/*
 * Holds one chat message as a protocol-buffers lite message: at most one payload out of seven
 * kinds, four header fields, a mention kind with a list of mention strings, and two
 * string-to-string maps. Outside code reads it through the public getters and changes it only
 * through the nested Builder, which calls copyOnWrite and then the private setter of the same name
 * on its own instance. The payload sits in data_ and its kind number in dataCase_, so every writer
 * changes the two together and every reader checks dataCase_ before casting data_. writeTo and
 * getSerializedSize walk the same fields in the same order and skip default values, and the
 * MERGE_FROM_STREAM branch of dynamicMethod reads them back by tag. One frozen DEFAULT_INSTANCE
 * serves as the empty message, as the starting point of every builder and as the base of every
 * parse entry point.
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
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * GMsgOrBuilder is implemented by both this class and Builder, so read-only code can accept either
 * a finished message or a builder still being filled.
 */
public final class GMsg extends
        GeneratedMessageLite<GMsg, GMsg.Builder> implements
        GMsgOrBuilder {
    /**
     * Strings start empty and the mention list starts as the shared empty list, so the getters on
     * a fresh instance return empty values rather than null; dataCase_ keeps its field value 0,
     * meaning no payload.
     */
    private GMsg() {
        id_ = "";
        fr_ = "";
        to_ = "";
        atList_ = emptyProtobufList();
    }

    /**
     * Names the payload kind kept in dataCase_; each number equals the wire field number of that
     * payload, and 0 stands for no payload.
     */
    public enum DataCase implements Internal.EnumLite {
        RAW(1),
        TEXT(2),
        IMAGE(3),
        AUDIO(4),
        VIDEO(5),
        FILE(6),
        LOCATION(7),
        DATA_NOT_SET(0);
        private final int value;

        DataCase(int value) {
            this.value = value;
        }
        /**
         * @param value The number of the enum to look for.
         * @return The enum associated with the given number.
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static DataCase valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Any number outside 0 to 7 gives null, e.g. forNumber(8) is null; getDataCase passes
         * dataCase_ through here, and the setters in this class only ever store 0 to 7.
         */
        public static DataCase forNumber(int value) {
            switch (value) {
                case 1: return RAW;
                case 2: return TEXT;
                case 3: return IMAGE;
                case 4: return AUDIO;
                case 5: return VIDEO;
                case 6: return FILE;
                case 7: return LOCATION;
                case 0: return DATA_NOT_SET;
                default: return null;
            }
        }
        public int getNumber() {
            return this.value;
        }
    }

    /**
     * Mention kinds, stored as a raw int in atType_ rather than as a constant; UNRECOGNIZED stands
     * for any stored number that has no constant here, and its -1 is only a marker.
     */
    public enum AtType implements Internal.EnumLite {
        AtTypeDefault(0),
        AtTypeNotAll(1),
        AtTypeAll(2),
        UNRECOGNIZED(-1),
        ;

        /**
         * Plain int copies of the numbers, usable as switch labels and as arguments to
         * setAtTypeValue.
         */
        public static final int AtTypeDefault_VALUE = 0;
        public static final int AtTypeNotAll_VALUE = 1;
        public static final int AtTypeAll_VALUE = 2;


        /**
         * Throws for UNRECOGNIZED because it has no real wire number; this is why
         * setAtType(AtType.UNRECOGNIZED) fails instead of storing -1.
         */
        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * @param value The number of the enum to look for.
         * @return The enum associated with the given number.
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static AtType valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Unlike getAtType, unknown numbers such as 3 or -1 give null here, not UNRECOGNIZED.
         */
        public static AtType forNumber(int value) {
            switch (value) {
                case 0: return AtTypeDefault;
                case 1: return AtTypeNotAll;
                case 2: return AtTypeAll;
                default: return null;
            }
        }

        /**
         * Exposes the lookup object that turns a wire number into a constant; it only delegates to
         * forNumber, so unknown numbers give null.
         */
        public static Internal.EnumLiteMap<AtType>
        internalGetValueMap() {
            return internalValueMap;
        }
        private static final Internal.EnumLiteMap<
                AtType> internalValueMap =
                new Internal.EnumLiteMap<AtType>() {
                    @Override
                    public AtType findValueByNumber(int number) {
                        return AtType.forNumber(number);
                    }
                };

        private final int value;

        private AtType(int value) {
            this.value = value;
        }
    }

    /**
     * Payload kind number currently held in data_, 0 when none; kept in step with data_ by every
     * set, merge and clear method and by the parser.
     */
    private int dataCase_ = 0;
    /**
     * Payload message whose type is fixed by dataCase_, or null when dataCase_ is 0; getters cast
     * it only after checking dataCase_.
     */
    private Object data_;
    public static final int RAW_FIELD_NUMBER = 1;

    /**
     * Returns DATA_NOT_SET, not null, for a message without payload, since dataCase_ is then 0.
     */
    @Override
    public DataCase getDataCase() {
        return DataCase.forNumber(dataCase_);
    }

    public static final int TEXT_FIELD_NUMBER = 2;
    public static final int IMAGE_FIELD_NUMBER = 3;
    public static final int AUDIO_FIELD_NUMBER = 4;
    public static final int VIDEO_FIELD_NUMBER = 5;
    public static final int FILE_FIELD_NUMBER = 6;
    public static final int LOCATION_FIELD_NUMBER = 7;

    /**
     * Describes one entry of the extra map on the wire as a nested message with a string key and a
     * string value, both defaulting to empty; writeTo, getSerializedSize and the stream parser all
     * use this one prototype.
     */
    public static final class ExtraDefaultEntryHolder {
        static final MapEntryLite<
                String, String> defaultEntry =
                MapEntryLite
                        .<String, String>newDefaultInstance(
                                WireFormat.FieldType.STRING,
                                "",
                                WireFormat.FieldType.STRING,
                                "");

        private ExtraDefaultEntryHolder() {
        }
    }
    /**
     * Starts as the shared empty map field, which is frozen; internalGetMutableExtra puts a
     * private copy in its place before the first write.
     */
    private MapFieldLite<
            String, String> extra_ = MapFieldLite.emptyMapField();
    private MapFieldLite<String, String>
    internalGetExtra() {
        return extra_;
    }

    /**
     * Copies lazily: the first change on an instance whose map is frozen, whether still the shared
     * empty field or frozen by MAKE_IMMUTABLE, swaps in a mutable copy, and later calls reuse that
     * copy.
     */
    private MapFieldLite<String, String>
    internalGetMutableExtra() {
        if (!extra_.isMutable()) {
            extra_ = extra_.mutableCopy();
        }
        return extra_;
    }

    public int getExtraCount() {
        return internalGetExtra().size();
    }
    /**
     * A null key is rejected with NullPointerException instead of being answered with false.
     */
    public boolean containsExtra(
            String key) {
        if (key == null) { throw new NullPointerException(); }
        return internalGetExtra().containsKey(key);
    }

    @Deprecated
    public java.util.Map<String, String> getExtra() {
        return getExtraMap();
    }

    /**
     * Returns a read-only view over the current map, not a snapshot.
     */
    public java.util.Map<String, String> getExtraMap() {
        return java.util.Collections.unmodifiableMap(
                internalGetExtra());
    }

    /**
     * Checks containsKey first and then reads the value; with key a mapped to x,
     * getExtraOrDefault(a, y) gives x and getExtraOrDefault(b, y) gives y.
     */
    public String getExtraOrDefault(
            String key,
            String defaultValue) {
        if (key == null) { throw new NullPointerException(); }
        java.util.Map<String, String> map =
                internalGetExtra();
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    /**
     * A missing key raises IllegalArgumentException without a message, so callers must use
     * containsExtra first when absence is expected.
     */
    public String getExtraOrThrow(String key) {
        if (key == null) { throw new NullPointerException(); }
        java.util.Map<String, String> map =
                internalGetExtra();
        if (!map.containsKey(key)) {
            throw new IllegalArgumentException();
        }
        return map.get(key);
    }

    /**
     * Second string map with the same copy-on-write rules as extra_; it goes on the wire as field
     * 101 instead of 100.
     */
    private MapFieldLite<
            String, String> interExtra_ = MapFieldLite.emptyMapField();
    private MapFieldLite<String, String>
    internalGetInterExtra() {
        return interExtra_;
    }

    /**
     * Same lazy copy as internalGetMutableExtra, applied to interExtra_.
     */
    private MapFieldLite<String, String>
    internalGetMutableInterExtra() {
        if (!interExtra_.isMutable()) {
            interExtra_ = interExtra_.mutableCopy();
        }
        return interExtra_;
    }

    public int getInterExtraCount() {
        return internalGetInterExtra().size();
    }
    public boolean containsInterExtra(
            String key) {
        if (key == null) { throw new NullPointerException(); }
        return internalGetInterExtra().containsKey(key);
    }

    @Deprecated
    public java.util.Map<String, String> getInterExtra() {
        return getInterExtraMap();
    }

    /**
     * Read-only view over the current interExtra_ map, not a snapshot.
     */
    public java.util.Map<String, String> getInterExtraMap() {
        return java.util.Collections.unmodifiableMap(
                internalGetInterExtra());
    }

    public String getInterExtraOrDefault(
            String key,
            String defaultValue) {
        if (key == null) { throw new NullPointerException(); }
        java.util.Map<String, String> map =
                internalGetInterExtra();
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    /**
     * Same lookup rules as getExtraOrThrow: null key gives NullPointerException, a missing key
     * gives IllegalArgumentException.
     */
    public String getInterExtraOrThrow(String key) {
        if (key == null) { throw new NullPointerException(); }
        java.util.Map<String, String> map =
                internalGetInterExtra();
        if (!map.containsKey(key)) {
            throw new IllegalArgumentException();
        }
        return map.get(key);
    }

    /**
     * Mention strings in insertion order, duplicates kept; starts as the shared empty list, is
     * frozen by MAKE_IMMUTABLE, and is copied by ensureAtListIsMutable or the parser before any
     * change.
     */
    private Internal.ProtobufList<String> atList_;
    private int bitField0_;

    /**
     * Same string-to-string entry prototype as ExtraDefaultEntryHolder, used for the interExtra
     * map under field 101.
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

        private InterExtraDefaultEntryHolder() {
        }
    }

    /**
     * Raw mention kind number, 0 by default; numbers without an AtType constant are kept as they
     * are and written back unchanged.
     */
    private int atType_;

    /**
     * Returns the default RawMsgData, never null, when another kind or none is set, so callers
     * must check getDataCase to tell an empty payload from a missing one.
     */
    @Override
    public RawMsgData getRaw() {
        if (dataCase_ == 1) {
            return (RawMsgData) data_;
        }
        return RawMsgData.getDefaultInstance();
    }

    /**
     * Same pattern as getRaw for kind 2; the cast relies on every writer of data_ setting
     * dataCase_ to the matching number.
     */
    @Override
    public TextMsgData getText() {
        if (dataCase_ == 2) {
            return (TextMsgData) data_;
        }
        return TextMsgData.getDefaultInstance();
    }

    @Override
    public ImageMsgData getImage() {
        if (dataCase_ == 3) {
            return (ImageMsgData) data_;
        }
        return ImageMsgData.getDefaultInstance();
    }

    @Override
    public AudioMsgData getAudio() {
        if (dataCase_ == 4) {
            return (AudioMsgData) data_;
        }
        return AudioMsgData.getDefaultInstance();
    }

    @Override
    public VideoMsgData getVideo() {
        if (dataCase_ == 5) {
            return (VideoMsgData) data_;
        }
        return VideoMsgData.getDefaultInstance();
    }

    @Override
    public FileMsgData getFile() {
        if (dataCase_ == 6) {
            return (FileMsgData) data_;
        }
        return FileMsgData.getDefaultInstance();
    }

    @Override
    public LocationMsgData getLocation() {
        if (dataCase_ == 7) {
            return (LocationMsgData) data_;
        }
        return LocationMsgData.getDefaultInstance();
    }

    /**
     * Header fields start at 51, apart from the payload numbers 1 to 7; as a length-delimited
     * string, field 51 gets tag 51*8+2 = 410, the case the parser matches.
     */
    public static final int ID_FIELD_NUMBER = 51;

    private String id_;
    @Override
    public String getId() {
        return id_;
    }
    /**
     * Encodes a new UTF-8 ByteString on every call instead of caching one.
     */
    @Override
    public ByteString getIdBytes() {
        return ByteString.copyFromUtf8(id_);
    }

    /**
     * Written as a varint int64, so its tag is 52*8+0 = 416; a negative time takes ten bytes on
     * the wire.
     */
    public static final int TIME_FIELD_NUMBER = 52;

    private long time_;
    @Override
    public long getTime() {
        return time_;
    }

    public static final int FR_FIELD_NUMBER = 53;

    private String fr_;
    @Override
    public String getFr() {
        return fr_;
    }
    @Override
    public ByteString getFrBytes() {
        return ByteString.copyFromUtf8(fr_);
    }

    public static final int TO_FIELD_NUMBER = 54;

    private String to_;
    @Override
    public String getTo() {
        return to_;
    }
    @Override
    public ByteString getToBytes() {
        return ByteString.copyFromUtf8(to_);
    }

    public static final int ATTYPE_FIELD_NUMBER = 55;

    @Override
    public int getAtTypeValue() {
        return atType_;
    }
    /**
     * With atType_ 5, forNumber gives null, so this returns UNRECOGNIZED while getAtTypeValue
     * still returns 5.
     */
    @Override
    public AtType getAtType() {
        AtType result = AtType.forNumber(atType_);
        return result == null ? AtType.UNRECOGNIZED : result;
    }

    public static final int ATLIST_FIELD_NUMBER = 56;

    /**
     * Returns the backing list itself; on a built message MAKE_IMMUTABLE has frozen it, and
     * Builder wraps it in an unmodifiable view before handing it out.
     */
    @Override
    public List<String>
    getAtListList() {
        return atList_;
    }

    @Override
    public int getAtListCount() {
        return atList_.size();
    }
    /**
     * An index outside 0 to getAtListCount()-1 throws IndexOutOfBoundsException from the list.
     */
    @Override
    public String getAtList(int index) {
        return atList_.get(index);
    }
    @Override
    public ByteString getAtListBytes(int index) {
        return ByteString.copyFromUtf8(
                atList_.get(index));
    }

    /**
     * Map entries use tag 100*8+2 = 802, and field 101 below uses 810.
     */
    public static final int EXTRA_FIELD_NUMBER = 100;

    public static final int INTEREXTRA_FIELD_NUMBER = 101;

    /**
     * Shared empty message, frozen in the static block below; it is the prototype for builders and
     * parsers and the source of the empty strings restored by clearId, clearFr and clearTo.
     */
    private static final GMsg DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new GMsg();
        // Freezing the default's list and maps means any instance still sharing them has to copy
        // them before its first change.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Created lazily in dynamicMethod under a lock on GMsg.class; volatile so a thread that sees
     * it non-null also sees it fully built.
     */
    private static volatile Parser<GMsg> PARSER;

    public static GMsg getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * value.getClass() is the null check: a null argument throws NullPointerException before data_
     * or dataCase_ change. Any payload of another kind is replaced without notice.
     */
    private void setRaw(RawMsgData value) {
        value.getClass();
        data_ = value;
        dataCase_ = 1;
    }

    /**
     * When RAW is already set with a non-default payload, the two are merged by RawMsgData's own
     * merge rules; otherwise, including when another kind such as TEXT is set, value simply
     * replaces the payload. The identity test against the default instance avoids building a merge
     * whose result would equal value.
     */
    private void mergeRaw(RawMsgData value) {
        if (dataCase_ == 1 &&
                data_ != RawMsgData.getDefaultInstance()) {
            data_ = RawMsgData.newBuilder((RawMsgData) data_)
                    .mergeFrom(value).buildPartial();
        } else {
            data_ = value;
        }
        dataCase_ = 1;
    }
    /**
     * setText through setLocation and mergeText through mergeLocation repeat the RAW logic for
     * kinds 2 to 7; each stored number must match DataCase and the wire field number, or the
     * getters' casts fail.
     */
    private void setText(TextMsgData value) {
        value.getClass();
        data_ = value;
        dataCase_ = 2;
    }

    private void mergeText(TextMsgData value) {
        if (dataCase_ == 2 &&
                data_ != TextMsgData.getDefaultInstance()) {
            data_ = TextMsgData.newBuilder((TextMsgData) data_)
                    .mergeFrom(value).buildPartial();
        } else {
            data_ = value;
        }
        dataCase_ = 2;
    }
    private void setImage(ImageMsgData value) {
        value.getClass();
        data_ = value;
        dataCase_ = 3;
    }

    private void mergeImage(ImageMsgData value) {
        if (dataCase_ == 3 &&
                data_ != ImageMsgData.getDefaultInstance()) {
            data_ = ImageMsgData.newBuilder((ImageMsgData) data_)
                    .mergeFrom(value).buildPartial();
        } else {
            data_ = value;
        }
        dataCase_ = 3;
    }
    private void setAudio(AudioMsgData value) {
        value.getClass();
        data_ = value;
        dataCase_ = 4;
    }

    private void mergeAudio(AudioMsgData value) {
        if (dataCase_ == 4 &&
                data_ != AudioMsgData.getDefaultInstance()) {
            data_ = AudioMsgData.newBuilder((AudioMsgData) data_)
                    .mergeFrom(value).buildPartial();
        } else {
            data_ = value;
        }
        dataCase_ = 4;
    }
    private void setVideo(VideoMsgData value) {
        value.getClass();
        data_ = value;
        dataCase_ = 5;
    }

    private void mergeVideo(VideoMsgData value) {
        if (dataCase_ == 5 &&
                data_ != VideoMsgData.getDefaultInstance()) {
            data_ = VideoMsgData.newBuilder((VideoMsgData) data_)
                    .mergeFrom(value).buildPartial();
        } else {
            data_ = value;
        }
        dataCase_ = 5;
    }
    private void setFile(FileMsgData value) {
        value.getClass();
        data_ = value;
        dataCase_ = 6;
    }

    private void mergeFile(FileMsgData value) {
        if (dataCase_ == 6 &&
                data_ != FileMsgData.getDefaultInstance()) {
            data_ = FileMsgData.newBuilder((FileMsgData) data_)
                    .mergeFrom(value).buildPartial();
        } else {
            data_ = value;
        }
        dataCase_ = 6;
    }
    private void setLocation(LocationMsgData value) {
        value.getClass();
        data_ = value;
        dataCase_ = 7;
    }

    private void mergeLocation(LocationMsgData value) {
        if (dataCase_ == 7 &&
                data_ != LocationMsgData.getDefaultInstance()) {
            data_ = LocationMsgData.newBuilder((LocationMsgData) data_)
                    .mergeFrom(value).buildPartial();
        } else {
            data_ = value;
        }
        dataCase_ = 7;
    }
    /**
     * An empty string is allowed and simply means writeTo leaves field 51 out.
     */
    private void setId(
            String value) {
        value.getClass();

        id_ = value;
    }
    /**
     * Restores the default instance's id, which the private constructor set to the empty string.
     */
    private void clearId() {

        id_ = getDefaultInstance().getId();
    }
    /**
     * checkByteStringIsUtf8 throws IllegalArgumentException for bytes that are not valid UTF-8,
     * before id_ is touched.
     */
    private void setIdBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        id_ = value.toStringUtf8();

    }

    /**
     * Any long is stored; 0 cannot be told apart from unset on the wire because writeTo skips it.
     */
    private void setTime(long value) {

        time_ = value;
    }
    private void clearTime() {

        time_ = 0L;
    }

    /**
     * Same null check and empty-string rule as setId, for field 53.
     */
    private void setFr(
            String value) {
        value.getClass();

        fr_ = value;
    }
    private void clearFr() {

        fr_ = getDefaultInstance().getFr();
    }
    private void setFrBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        fr_ = value.toStringUtf8();

    }

    /**
     * Same null check and empty-string rule as setId, for field 54.
     */
    private void setTo(
            String value) {
        value.getClass();

        to_ = value;
    }
    private void clearTo() {

        to_ = getDefaultInstance().getTo();
    }
    private void setToBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        to_ = value.toStringUtf8();

    }

    /**
     * Stores the number without a range check, so a value such as 9 survives writeTo and the
     * parser while getAtType reports UNRECOGNIZED.
     */
    private void setAtTypeValue(int value) {
        atType_ = value;
    }
    /**
     * A null argument throws NullPointerException, and UNRECOGNIZED throws
     * IllegalArgumentException from getNumber; either way atType_ keeps its old value.
     */
    private void setAtType(AtType value) {
        value.getClass();
        atType_ = value.getNumber();
    }
    private void clearAtType() {
        atType_ = 0;
    }

    /**
     * Copy-on-write for the list: a frozen or shared list is replaced by a modifiable copy before
     * the first change, so other holders of the old list never see the change.
     */
    private void ensureAtListIsMutable() {
        Internal.ProtobufList<String> tmp = atList_;
        if (!tmp.isModifiable()) {
            atList_ =
                    GeneratedMessageLite.mutableCopy(tmp);
        }
    }
    /**
     * index must point at an existing element; the list's own bounds check applies and nothing is
     * appended.
     */
    private void setAtList(
            int index, String value) {
        value.getClass();
        ensureAtListIsMutable();
        atList_.set(index, value);
    }
    private void addAtList(
            String value) {
        value.getClass();
        ensureAtListIsMutable();
        atList_.add(value);
    }
    /**
     * AbstractMessageLite.addAll appends the values in iteration order and rejects null elements
     * with NullPointerException.
     */
    private void addAllAtList(
            Iterable<String> values) {
        ensureAtListIsMutable();
        AbstractMessageLite.addAll(
                values, atList_);
    }
    /**
     * Points back at the shared empty list instead of emptying the current one, so a list that may
     * be shared is never cleared in place.
     */
    private void clearAtList() {
        atList_ = emptyProtobufList();
    }
    /**
     * The null and UTF-8 checks run before the list is copied or changed, so a rejected call
     * leaves atList_ as it was.
     */
    private void addAtListBytes(
            ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);
        ensureAtListIsMutable();
        atList_.add(value.toStringUtf8());
    }

    /**
     * Clears only when RAW is the current kind; with TEXT set, clearRaw leaves the TEXT payload in
     * place.
     */
    private void clearRaw() {
        if (dataCase_ == 1) {
            dataCase_ = 0;
            data_ = null;
        }
    }

    private void clearText() {
        if (dataCase_ == 2) {
            dataCase_ = 0;
            data_ = null;
        }
    }

    private void clearImage() {
        if (dataCase_ == 3) {
            dataCase_ = 0;
            data_ = null;
        }
    }

    private void clearAudio() {
        if (dataCase_ == 4) {
            dataCase_ = 0;
            data_ = null;
        }
    }

    private void clearVideo() {
        if (dataCase_ == 5) {
            dataCase_ = 0;
            data_ = null;
        }
    }

    private void clearFile() {
        if (dataCase_ == 6) {
            dataCase_ = 0;
            data_ = null;
        }
    }

    private void clearLocation() {
        if (dataCase_ == 7) {
            dataCase_ = 0;
            data_ = null;
        }
    }

    /**
     * Drops the payload whatever its kind, leaving getDataCase at DATA_NOT_SET.
     */
    private void clearData() {
        dataCase_ = 0;
        data_ = null;
    }

    /**
     * Called only from Builder, each time after copyOnWrite, so the map copied and changed here
     * belongs to the builder's own instance.
     */
    private Map<String, String>
    getMutableExtraMap() {
        return internalGetMutableExtra();
    }

    private Map<String, String>
    getMutableInterExtraMap() {
        return internalGetMutableInterExtra();
    }

    /**
     * Stores the result of build() taken now; later changes to builderForValue do not reach this
     * message.
     */
    private void setRaw(
            RawMsgData.Builder builderForValue) {
        data_ = builderForValue.build();
        dataCase_ = 1;
    }
    private void setText(
            TextMsgData.Builder builderForValue) {
        data_ = builderForValue.build();
        dataCase_ = 2;
    }
    private void setImage(
            ImageMsgData.Builder builderForValue) {
        data_ = builderForValue.build();
        dataCase_ = 3;
    }
    private void setAudio(
            AudioMsgData.Builder builderForValue) {
        data_ = builderForValue.build();
        dataCase_ = 4;
    }
    private void setVideo(
            VideoMsgData.Builder builderForValue) {
        data_ = builderForValue.build();
        dataCase_ = 5;
    }
    private void setFile(
            FileMsgData.Builder builderForValue) {
        data_ = builderForValue.build();
        dataCase_ = 6;
    }
    private void setLocation(
            LocationMsgData.Builder builderForValue) {
        data_ = builderForValue.build();
        dataCase_ = 7;
    }

    /**
     * Fields are written in ascending field number: payload first, then 51 to 56, then the two
     * maps; any field equal to its default (empty string, 0, AtTypeDefault, empty list or map) is
     * left out. getSerializedSize must count exactly the same fields or the cached size will not
     * match the bytes written.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // At most one of these seven branches runs, since dataCase_ holds a single number.
        if (dataCase_ == 1) {
            output.writeMessage(1, (RawMsgData) data_);
        }
        if (dataCase_ == 2) {
            output.writeMessage(2, (TextMsgData) data_);
        }
        if (dataCase_ == 3) {
            output.writeMessage(3, (ImageMsgData) data_);
        }
        if (dataCase_ == 4) {
            output.writeMessage(4, (AudioMsgData) data_);
        }
        if (dataCase_ == 5) {
            output.writeMessage(5, (VideoMsgData) data_);
        }
        if (dataCase_ == 6) {
            output.writeMessage(6, (FileMsgData) data_);
        }
        if (dataCase_ == 7) {
            output.writeMessage(7, (LocationMsgData) data_);
        }
        if (!id_.isEmpty()) {
            output.writeString(51, getId());
        }
        if (time_ != 0L) {
            output.writeInt64(52, time_);
        }
        if (!fr_.isEmpty()) {
            output.writeString(53, getFr());
        }
        if (!to_.isEmpty()) {
            output.writeString(54, getTo());
        }
        // Compares the raw number with 0; a stored number with no constant, such as 9, is still
        // written as is.
        if (atType_ != AtType.AtTypeDefault.getNumber()) {
            output.writeEnum(55, atType_);
        }
        // Each mention gets its own tag 450 and length-prefixed string, so order and duplicates
        // survive, and an empty element is still written.
        for (int i = 0; i < atList_.size(); i++) {
            output.writeString(56, atList_.get(i));
        }
        // Each entry is written as a separate nested message under field 100, with the key as
        // field 1 and the value as field 2; entry order follows the map's iteration order.
        for (Map.Entry<String, String> entry
                : internalGetExtra().entrySet()) {
            ExtraDefaultEntryHolder.defaultEntry
                    .serializeTo(output, 100, entry.getKey(), entry.getValue());
        }

        for (Map.Entry<String, String> entry
                : internalGetInterExtra().entrySet()) {
            InterExtraDefaultEntryHolder.defaultEntry
                    .serializeTo(output, 101, entry.getKey(), entry.getValue());
        }

    }

    /**
     * The first call computes the total and stores it in memoizedSerializedSize, where -1 means
     * not yet computed; later calls return the stored number.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (dataCase_ == 1) {
            size += CodedOutputStream
                    .computeMessageSize(1, (RawMsgData) data_);
        }
        if (dataCase_ == 2) {
            size += CodedOutputStream
                    .computeMessageSize(2, (TextMsgData) data_);
        }
        if (dataCase_ == 3) {
            size += CodedOutputStream
                    .computeMessageSize(3, (ImageMsgData) data_);
        }
        if (dataCase_ == 4) {
            size += CodedOutputStream
                    .computeMessageSize(4, (AudioMsgData) data_);
        }
        if (dataCase_ == 5) {
            size += CodedOutputStream
                    .computeMessageSize(5, (VideoMsgData) data_);
        }
        if (dataCase_ == 6) {
            size += CodedOutputStream
                    .computeMessageSize(6, (FileMsgData) data_);
        }
        if (dataCase_ == 7) {
            size += CodedOutputStream
                    .computeMessageSize(7, (LocationMsgData) data_);
        }
        // computeStringSize counts tag, length varint and UTF-8 bytes: for id abc under tag 410
        // that is 2 + 1 + 3 = 6 bytes.
        if (!id_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(51, getId());
        }
        if (time_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(52, time_);
        }
        if (!fr_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(53, getFr());
        }
        if (!to_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(54, getTo());
        }
        if (atType_ != AtType.AtTypeDefault.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(55, atType_);
        }
        {
            // Strings are measured without tags here and the tag bytes are added below; with
            // mentions x and yz the data is (1+1)+(1+2) = 5 bytes plus tags 2*2 = 4, giving 9.
            int dataSize = 0;
            for (int i = 0; i < atList_.size(); i++) {
                dataSize += CodedOutputStream
                        .computeStringSizeNoTag(atList_.get(i));
            }
            size += dataSize;
            // two tag bytes per entry of field 56
            size += 2 * getAtListList().size();
        }
        // Mirrors writeTo: adds the full size of each entry's nested message, its tag for field
        // 100 included.
        for (Map.Entry<String, String> entry
                : internalGetExtra().entrySet()) {
            com.google.protobuf.MapEntryLite
                    <String, String>
                    extraDefaultEntry = ExtraDefaultEntryHolder.defaultEntry;
            size += extraDefaultEntry.computeMessageSize(100, entry.getKey(), entry.getValue());
        }

        for (Map.Entry<String, String> entry
                : internalGetInterExtra().entrySet()) {
            com.google.protobuf.MapEntryLite
                    <String, String>
                    interExtraDefaultEntry =
                    InterExtraDefaultEntryHolder.defaultEntry;
            size += interExtraDefaultEntry.computeMessageSize(101, entry.getKey(), entry.getValue());
        }

        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Every parse entry point hands DEFAULT_INSTANCE to the runtime, which creates a new instance
     * and fills it through the MERGE_FROM_STREAM branch of dynamicMethod.
     */
    public static GMsg parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data);
    }
    public static GMsg parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GMsg parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data);
    }
    public static GMsg parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                        DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GMsg parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static GMsg parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length first and then exactly that many bytes as one message, so several
     * messages can follow each other on one stream; at end of stream it returns null.
     */
    public static GMsg parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static GMsg parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GMsg parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static GMsg parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Starts from the empty default message; the first mutating call copies it.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Copies prototype into a fresh builder under merge rules: non-default scalars and the payload
     * come from prototype, and its list and map entries are added.
     */
    public static Builder newBuilder(GMsg prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Returns the single lazily created parser from the GET_PARSER branch.
     */
    public static Parser<GMsg> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Single dispatch point the protobuf runtime calls to create, freeze, merge and parse
     * instances and to make builders and parsers; branches that break fall through to the final
     * return of DEFAULT_INSTANCE.
     */
    @Override
    @SuppressWarnings
             ({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new
                        GMsg();
            }
            // The message has no required fields, so this branch always reports it initialized by
            // returning a non-null value.
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            // Freezes the list and both maps, so later in-place changes fail; this is what forces
            // the copy paths in ensureAtListIsMutable, the parser and the map mutators.
            case MAKE_IMMUTABLE: {
                atList_.makeImmutable();
                extra_.makeImmutable();
                interExtra_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            // Combines this message with other field by field, with visitor choosing for each
            // field which value is kept; the merge visitor takes other's non-default scalars,
            // appends other's list and merges other's maps.
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                GMsg other = (GMsg) arg1;
                id_ = visitor.visitString(!id_.isEmpty(), id_,
                        !other.id_.isEmpty(), other.id_);
                time_ = visitor.visitLong(time_ != 0L, time_,
                        other.time_ != 0L, other.time_);
                fr_ = visitor.visitString(!fr_.isEmpty(), fr_,
                        !other.fr_.isEmpty(), other.fr_);
                to_ = visitor.visitString(!to_.isEmpty(), to_,
                        !other.to_.isEmpty(), other.to_);
                atType_ = visitor.visitInt(atType_ != 0, atType_,
                        other.atType_ != 0, other.atType_);
                atList_ = visitor.visitList(atList_, other.atList_);
                extra_ = visitor.visitMap(
                        extra_, other.internalGetExtra());
                interExtra_ = visitor.visitMap(
                        interExtra_, other.internalGetInterExtra());
                // Only the payload kind set in other is visited; the boolean passed tells the
                // visitor whether this message already holds the same kind, which decides between
                // merging the two payloads and replacing this one.
                switch (other.getDataCase()) {
                    case RAW: {
                        data_ = visitor.visitOneofMessage(
                                dataCase_ == 1, data_, other.data_);
                        break;
                    }
                    case TEXT: {
                        data_ = visitor.visitOneofMessage(
                                dataCase_ == 2, data_, other.data_);
                        break;
                    }
                    case IMAGE: {
                        data_ = visitor.visitOneofMessage(
                                dataCase_ == 3, data_, other.data_);
                        break;
                    }
                    case AUDIO: {
                        data_ = visitor.visitOneofMessage(
                                dataCase_ == 4, data_, other.data_);
                        break;
                    }
                    case VIDEO: {
                        data_ = visitor.visitOneofMessage(
                                dataCase_ == 5, data_, other.data_);
                        break;
                    }
                    case FILE: {
                        data_ = visitor.visitOneofMessage(
                                dataCase_ == 6, data_, other.data_);
                        break;
                    }
                    case LOCATION: {
                        data_ = visitor.visitOneofMessage(
                                dataCase_ == 7, data_, other.data_);
                        break;
                    }
                    case DATA_NOT_SET: {
                        visitor.visitOneofNotSet(dataCase_ != 0);
                        break;
                    }
                    default:
                        break;
                }
                // dataCase_ changes only after data_ has been visited, so the checks above still
                // see this message's old kind; when other has no payload, this message keeps its
                // own payload and kind.
                if (visitor == MergeFromVisitor.INSTANCE) {
                    if (other.dataCase_ != 0) {
                        dataCase_ = other.dataCase_;
                    }
                    bitField0_ |= other.bitField0_;
                }
                return this;
            }
            // Reads tags until readTag returns 0 at end of input or skipField returns false; each
            // tag is field number times 8 plus wire type, e.g. field 3 as length-delimited gives
            // 3*8+2 = 26. Repeated scalar fields keep the last value, while list and map entries
            // add up.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // When a RAW payload is already present it is merged with the one just
                            // read, so a payload split over two occurrences of tag 10 is combined;
                            // a payload of another kind is replaced.
                            case 10: {
                                RawMsgData.Builder subBuilder = null;
                                if (dataCase_ == 1) {
                                    subBuilder = ((RawMsgData) data_).toBuilder();
                                }
                                data_ = input.readMessage(RawMsgData.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((RawMsgData) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 1;
                                break;
                            }
                            case 18: {
                                TextMsgData.Builder subBuilder = null;
                                if (dataCase_ == 2) {
                                    subBuilder = ((TextMsgData) data_).toBuilder();
                                }
                                data_ = input.readMessage(TextMsgData.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((TextMsgData) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 2;
                                break;
                            }
                            case 26: {
                                ImageMsgData.Builder subBuilder = null;
                                if (dataCase_ == 3) {
                                    subBuilder = ((ImageMsgData) data_).toBuilder();
                                }
                                data_ = input.readMessage(ImageMsgData.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((ImageMsgData) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 3;
                                break;
                            }
                            case 34: {
                                AudioMsgData.Builder subBuilder = null;
                                if (dataCase_ == 4) {
                                    subBuilder = ((AudioMsgData) data_).toBuilder();
                                }
                                data_ = input.readMessage(AudioMsgData.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((AudioMsgData) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 4;
                                break;
                            }
                            case 42: {
                                VideoMsgData.Builder subBuilder = null;
                                if (dataCase_ == 5) {
                                    subBuilder = ((VideoMsgData) data_).toBuilder();
                                }
                                data_ = input.readMessage(VideoMsgData.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((VideoMsgData) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 5;
                                break;
                            }
                            case 50: {
                                FileMsgData.Builder subBuilder = null;
                                if (dataCase_ == 6) {
                                    subBuilder = ((FileMsgData) data_).toBuilder();
                                }
                                data_ = input.readMessage(FileMsgData.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((FileMsgData) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 6;
                                break;
                            }
                            case 58: {
                                LocationMsgData.Builder subBuilder = null;
                                if (dataCase_ == 7) {
                                    subBuilder = ((LocationMsgData) data_).toBuilder();
                                }
                                data_ = input.readMessage(LocationMsgData.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((LocationMsgData) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 7;
                                break;
                            }
                            // readStringRequireUtf8 throws InvalidProtocolBufferException for bad
                            // UTF-8, which ends the parse through the catch below.
                            case 410: {
                                id_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 416: {
                                // Tag 416 is 52*8 with wire type 0, a varint.
                                time_ = input.readInt64();
                                break;
                            }
                            case 426: {
                                fr_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 434: {
                                to_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 440: {
                                // Any enum number is stored, including ones with no AtType
                                // constant, which getAtType later reports as UNRECOGNIZED.
                                atType_ = input.readEnum();
                                break;
                            }
                            // Tag 450 is field 56 as length-delimited; the list is copied before
                            // the first add so a frozen list is never changed.
                            case 450: {
                                String s = input.readStringRequireUtf8();
                                if (!atList_.isModifiable()) {
                                    atList_ =
                                            GeneratedMessageLite.mutableCopy(atList_);
                                }
                                atList_.add(s);
                                break;
                            }
                            // parseInto reads one length-delimited entry and puts its key and
                            // value, so a key seen twice keeps the later value.
                            case 802: {
                                if (!extra_.isMutable()) {
                                    extra_ = extra_.mutableCopy();
                                }
                                ExtraDefaultEntryHolder.defaultEntry.parseInto(
                                        extra_, input, extensionRegistry);
                                break;
                            }
                            case 810: {
                                if (!interExtra_.isMutable()) {
                                    interExtra_ = interExtra_.mutableCopy();
                                }
                                InterExtraDefaultEntryHolder.defaultEntry.parseInto(
                                        interExtra_, input, extensionRegistry);
                                break;
                            }
                            // Unknown tags are read past and dropped, so fields this class does
                            // not know are lost when a parsed message is written out again.
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // The exception is marked with this partly filled instance and wrapped
                    // unchecked, because dynamicMethod declares no checked exceptions.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Other I/O failures are first turned into InvalidProtocolBufferException, so
                    // both paths carry the same exception type and the unfinished instance.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
                break;
            }
            case GET_DEFAULT_INSTANCE: {
                break;
            }
            case GET_PARSER: {
                // Double-checked locking: the unlocked read avoids the lock once the parser
                // exists, and the second read inside the lock stops two threads from each creating
                // one.
                if (PARSER == null) {
                    synchronized (GMsg.class) {
                        if (PARSER == null) {
                            PARSER =
                                    new DefaultInstanceBasedParser<GMsg>(
                                            DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            // Any other MethodToInvoke constant is rejected.
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    /**
     * Wraps a private GMsg in instance; every mutator calls copyOnWrite first, so a message
     * already returned by build is not changed afterwards, and then forwards to the private method
     * of the same name. Getters read instance directly without copying.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    GMsg, Builder> implements
            GMsgOrBuilder {
        /**
         * Starts out sharing DEFAULT_INSTANCE; the first copyOnWrite puts a fresh mutable copy in
         * its place.
         */
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        @Override
        public DataCase getDataCase() {
            return instance.getDataCase();
        }

        /**
         * Removes the payload whatever its kind.
         */
        public Builder clearData() {
            copyOnWrite();
            instance.clearData();
            return this;
        }

        @Override
        public RawMsgData getRaw() {
            return instance.getRaw();
        }
        /**
         * Replaces any payload of another kind; a null value throws NullPointerException in the
         * private setter.
         */
        public Builder setRaw(RawMsgData value) {
            copyOnWrite();
            instance.setRaw(value);
            return this;
        }
        public Builder setRaw(
                RawMsgData.Builder builderForValue) {
            copyOnWrite();
            instance.setRaw(builderForValue);
            return this;
        }
        /**
         * Merges into an existing non-default RAW payload and otherwise replaces the payload; see
         * the private mergeRaw.
         */
        public Builder mergeRaw(RawMsgData value) {
            copyOnWrite();
            instance.mergeRaw(value);
            return this;
        }
        /**
         * Does nothing to the payload when another kind is set.
         */
        public Builder clearRaw() {
            copyOnWrite();
            instance.clearRaw();
            return this;
        }

        @Override
        public TextMsgData getText() {
            return instance.getText();
        }
        public Builder setText(TextMsgData value) {
            copyOnWrite();
            instance.setText(value);
            return this;
        }
        public Builder setText(
                TextMsgData.Builder builderForValue) {
            copyOnWrite();
            instance.setText(builderForValue);
            return this;
        }
        public Builder mergeText(TextMsgData value) {
            copyOnWrite();
            instance.mergeText(value);
            return this;
        }
        public Builder clearText() {
            copyOnWrite();
            instance.clearText();
            return this;
        }

        @Override
        public ImageMsgData getImage() {
            return instance.getImage();
        }
        public Builder setImage(ImageMsgData value) {
            copyOnWrite();
            instance.setImage(value);
            return this;
        }
        public Builder setImage(
                ImageMsgData.Builder builderForValue) {
            copyOnWrite();
            instance.setImage(builderForValue);
            return this;
        }
        public Builder mergeImage(ImageMsgData value) {
            copyOnWrite();
            instance.mergeImage(value);
            return this;
        }
        public Builder clearImage() {
            copyOnWrite();
            instance.clearImage();
            return this;
        }

        @Override
        public AudioMsgData getAudio() {
            return instance.getAudio();
        }
        public Builder setAudio(AudioMsgData value) {
            copyOnWrite();
            instance.setAudio(value);
            return this;
        }
        public Builder setAudio(
                AudioMsgData.Builder builderForValue) {
            copyOnWrite();
            instance.setAudio(builderForValue);
            return this;
        }
        public Builder mergeAudio(AudioMsgData value) {
            copyOnWrite();
            instance.mergeAudio(value);
            return this;
        }
        public Builder clearAudio() {
            copyOnWrite();
            instance.clearAudio();
            return this;
        }

        @Override
        public VideoMsgData getVideo() {
            return instance.getVideo();
        }
        public Builder setVideo(VideoMsgData value) {
            copyOnWrite();
            instance.setVideo(value);
            return this;
        }
        public Builder setVideo(
                VideoMsgData.Builder builderForValue) {
            copyOnWrite();
            instance.setVideo(builderForValue);
            return this;
        }
        public Builder mergeVideo(VideoMsgData value) {
            copyOnWrite();
            instance.mergeVideo(value);
            return this;
        }
        public Builder clearVideo() {
            copyOnWrite();
            instance.clearVideo();
            return this;
        }

        @Override
        public FileMsgData getFile() {
            return instance.getFile();
        }
        public Builder setFile(FileMsgData value) {
            copyOnWrite();
            instance.setFile(value);
            return this;
        }
        public Builder setFile(
                FileMsgData.Builder builderForValue) {
            copyOnWrite();
            instance.setFile(builderForValue);
            return this;
        }
        public Builder mergeFile(FileMsgData value) {
            copyOnWrite();
            instance.mergeFile(value);
            return this;
        }
        public Builder clearFile() {
            copyOnWrite();
            instance.clearFile();
            return this;
        }

        @Override
        public LocationMsgData getLocation() {
            return instance.getLocation();
        }
        public Builder setLocation(LocationMsgData value) {
            copyOnWrite();
            instance.setLocation(value);
            return this;
        }
        public Builder setLocation(
                LocationMsgData.Builder builderForValue) {
            copyOnWrite();
            instance.setLocation(builderForValue);
            return this;
        }
        public Builder mergeLocation(LocationMsgData value) {
            copyOnWrite();
            instance.mergeLocation(value);
            return this;
        }
        public Builder clearLocation() {
            copyOnWrite();
            instance.clearLocation();
            return this;
        }

        @Override
        public String getId() {
            return instance.getId();
        }
        @Override
        public ByteString getIdBytes() {
            return instance.getIdBytes();
        }
        /**
         * A null value throws NullPointerException; the empty string is accepted and leaves field
         * 51 off the wire.
         */
        public Builder setId(
                String value) {
            copyOnWrite();
            instance.setId(value);
            return this;
        }
        public Builder clearId() {
            copyOnWrite();
            instance.clearId();
            return this;
        }
        /**
         * Bytes that are not valid UTF-8 throw IllegalArgumentException and leave the id
         * unchanged.
         */
        public Builder setIdBytes(
                ByteString value) {
            copyOnWrite();
            instance.setIdBytes(value);
            return this;
        }

        @Override
        public long getTime() {
            return instance.getTime();
        }
        public Builder setTime(long value) {
            copyOnWrite();
            instance.setTime(value);
            return this;
        }
        public Builder clearTime() {
            copyOnWrite();
            instance.clearTime();
            return this;
        }

        @Override
        public String getFr() {
            return instance.getFr();
        }
        @Override
        public ByteString getFrBytes() {
            return instance.getFrBytes();
        }
        public Builder setFr(
                String value) {
            copyOnWrite();
            instance.setFr(value);
            return this;
        }
        public Builder clearFr() {
            copyOnWrite();
            instance.clearFr();
            return this;
        }
        public Builder setFrBytes(
                ByteString value) {
            copyOnWrite();
            instance.setFrBytes(value);
            return this;
        }

        @Override
        public String getTo() {
            return instance.getTo();
        }
        @Override
        public ByteString getToBytes() {
            return instance.getToBytes();
        }
        public Builder setTo(
                String value) {
            copyOnWrite();
            instance.setTo(value);
            return this;
        }
        public Builder clearTo() {
            copyOnWrite();
            instance.clearTo();
            return this;
        }
        public Builder setToBytes(
                ByteString value) {
            copyOnWrite();
            instance.setToBytes(value);
            return this;
        }

        @Override
        public int getAtTypeValue() {
            return instance.getAtTypeValue();
        }
        /**
         * Accepts any int, including numbers without an AtType constant.
         */
        public Builder setAtTypeValue(int value) {
            copyOnWrite();
            instance.setAtTypeValue(value);
            return this;
        }
        @Override
        public AtType getAtType() {
            return instance.getAtType();
        }
        /**
         * Null or UNRECOGNIZED is rejected by the private setter, leaving the stored number as it
         * was.
         */
        public Builder setAtType(AtType value) {
            copyOnWrite();
            instance.setAtType(value);
            return this;
        }
        public Builder clearAtType() {
            copyOnWrite();
            instance.clearAtType();
            return this;
        }

        /**
         * Wraps the instance's list in an unmodifiable view; a later copyOnWrite or list copy can
         * put another list in its place, so the view may stop showing new changes.
         */
        @Override
        public List<String>
        getAtListList() {
            return java.util.Collections.unmodifiableList(
                    instance.getAtListList());
        }
        @Override
        public int getAtListCount() {
            return instance.getAtListCount();
        }
        @Override
        public String getAtList(int index) {
            return instance.getAtList(index);
        }
        @Override
        public ByteString getAtListBytes(int index) {
            return instance.getAtListBytes(index);
        }
        /**
         * index must point at an existing element of the current list.
         */
        public Builder setAtList(
                int index, String value) {
            copyOnWrite();
            instance.setAtList(index, value);
            return this;
        }
        public Builder addAtList(
                String value) {
            copyOnWrite();
            instance.addAtList(value);
            return this;
        }
        public Builder addAllAtList(
                Iterable<String> values) {
            copyOnWrite();
            instance.addAllAtList(values);
            return this;
        }
        public Builder clearAtList() {
            copyOnWrite();
            instance.clearAtList();
            return this;
        }
        /**
         * Null and invalid UTF-8 are rejected before the list is changed.
         */
        public Builder addAtListBytes(
                ByteString value) {
            copyOnWrite();
            instance.addAtListBytes(value);
            return this;
        }

        /**
         * Null keys are rejected with NullPointerException before the lookup.
         */
        @Override

        public boolean containsExtra(
                String key) {
            if (key == null) { throw new NullPointerException(); }
            return instance.getExtraMap().containsKey(key);
        }
        @Override
        @Deprecated
        public java.util.Map<String, String> getExtra() {
            return getExtraMap();
        }
        @Override
        public int getExtraCount() {
            return instance.getExtraMap().size();
        }
        @Override

        public java.util.Map<String, String> getExtraMap() {
            return java.util.Collections.unmodifiableMap(
                    instance.getExtraMap());
        }
        @Override

        public String getExtraOrDefault(
                String key,
                String defaultValue) {
            if (key == null) { throw new NullPointerException(); }
            java.util.Map<String, String> map =
                    instance.getExtraMap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }
        @Override

        public String getExtraOrThrow(String key) {
            if (key == null) { throw new NullPointerException(); }
            java.util.Map<String, String> map =
                    instance.getExtraMap();
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }
        /**
         * Empties the builder's own copy of the map in place; the copy is made first by
         * internalGetMutableExtra when the map was frozen or shared.
         */
        public Builder clearExtra() {
            copyOnWrite();
            instance.getMutableExtraMap().clear();
            return this;
        }

        public Builder removeExtra(
                String key) {
            if (key == null) { throw new NullPointerException(); }
            copyOnWrite();
            instance.getMutableExtraMap().remove(key);
            return this;
        }

        /**
         * Key and value are both null-checked before copyOnWrite, so a rejected call leaves the
         * builder unchanged; an existing key is overwritten.
         */
        public Builder putExtra(
                String key,
                String value) {
            if (key == null) { throw new NullPointerException(); }
            if (value == null) { throw new NullPointerException(); }
            copyOnWrite();
            instance.getMutableExtraMap().put(key, value);
            return this;
        }

        /**
         * Adds every entry of values with Map.putAll rules, overwriting keys already present.
         */
        public Builder putAllExtra(
                Map<String, String> values) {
            copyOnWrite();
            instance.getMutableExtraMap().putAll(values);
            return this;
        }

        @Override

        public boolean containsInterExtra(
                String key) {
            if (key == null) { throw new NullPointerException(); }
            return instance.getInterExtraMap().containsKey(key);
        }
        @Override
        @Deprecated
        public java.util.Map<String, String> getInterExtra() {
            return getInterExtraMap();
        }
        @Override
        public int getInterExtraCount() {
            return instance.getInterExtraMap().size();
        }
        @Override

        public java.util.Map<String, String> getInterExtraMap() {
            return java.util.Collections.unmodifiableMap(
                    instance.getInterExtraMap());
        }
        @Override

        public String getInterExtraOrDefault(
                String key,
                String defaultValue) {
            if (key == null) { throw new NullPointerException(); }
            java.util.Map<String, String> map =
                    instance.getInterExtraMap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }
        @Override
        public String getInterExtraOrThrow(String key) {
            if (key == null) { throw new NullPointerException(); }
            java.util.Map<String, String> map =
                    instance.getInterExtraMap();
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }
        /**
         * Same in-place clearing as clearExtra, applied to the builder's copy of interExtra.
         */
        public Builder clearInterExtra() {
            copyOnWrite();
            instance.getMutableInterExtraMap().clear();
            return this;
        }

        public Builder removeInterExtra(
                String key) {
            if (key == null) { throw new NullPointerException(); }
            copyOnWrite();
            instance.getMutableInterExtraMap().remove(key);
            return this;
        }

        /**
         * Same null checks and overwrite rule as putExtra, for the interExtra map.
         */
        public Builder putInterExtra(
                String key,
                String value) {
            if (key == null) { throw new NullPointerException(); }
            if (value == null) { throw new NullPointerException(); }
            copyOnWrite();
            instance.getMutableInterExtraMap().put(key, value);
            return this;
        }

        /**
         * Adds every entry of values to interExtra, overwriting keys already present.
         */
        public Builder putAllInterExtra(
                Map<String, String> values) {
            copyOnWrite();
            instance.getMutableInterExtraMap().putAll(values);
            return this;
        }

    }
}
