/*
 * Models one room message in the protobuf lite runtime. It holds exactly one payload out of seven
 * message kinds: the value sits in data_ and its field number in dataCase_. Around the payload are
 * the string fields id, fr and to, a 64-bit time, and two string-to-string maps written as fields
 * 100 and 101. Callers read a frozen RoomMsg and change it only through Builder, which calls
 * copyOnWrite before each private setter. writeTo and getSerializedSize must visit the same fields
 * and skip the same defaults. dynamicMethod answers the base class's requests to create, freeze,
 * merge and parse instances.
 */
package com.galravan.photon.im.protocol;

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
import java.util.Collections;
import java.util.Map;

/**
 * Implements RoomMsgOrBuilder so code can read fields the same way from a built message or from a
 * Builder. All mutators are private, so after build() an instance changes only if a Builder still
 * holds it and writes through copyOnWrite.
 */
public final class RoomMsg extends GeneratedMessageLite<RoomMsg, RoomMsg.Builder> implements RoomMsgOrBuilder {
    /**
     * These are field numbers, not tags. On the wire the tag is (number << 3) | wire type, so
     * AUDIO, field 4, sent as a length-delimited message (wire type 2) has tag 34. That is the
     * value MERGE_FROM_STREAM switches on.
     */
    public static final int AUDIO_FIELD_NUMBER = 4;
    public static final int EXTRA_FIELD_NUMBER = 100;
    /**
     * Shared empty instance. Every parseFrom, newBuilder and parser call starts from it, and it is
     * frozen in the static block below, so it must never be changed through a private setter.
     */
    private static final RoomMsg DEFAULT_INSTANCE = new RoomMsg();
    public static final int FILE_FIELD_NUMBER = 6;
    public static final int FR_FIELD_NUMBER = 53;
    public static final int ID_FIELD_NUMBER = 51;
    public static final int IMAGE_FIELD_NUMBER = 3;
    public static final int INTEREXTRA_FIELD_NUMBER = 101;
    public static final int LOCATION_FIELD_NUMBER = 7;
    /**
     * Created lazily in the GET_PARSER branch. It is volatile so that a thread skipping the
     * synchronized block still sees a fully built parser.
     */
    private static volatile Parser<RoomMsg> PARSER = null;
    public static final int RAW_FIELD_NUMBER = 1;
    public static final int TEXT_FIELD_NUMBER = 2;
    public static final int TIME_FIELD_NUMBER = 52;
    public static final int TO_FIELD_NUMBER = 54;
    public static final int VIDEO_FIELD_NUMBER = 5;
    private int bitField0_;
    /**
     * Field number of the payload now held (1 to 7), or 0 for none. Every getter casts data_
     * according to this number, so the two must always be assigned together, as each set, merge
     * and clear method does.
     */
    private int dataCase_ = 0;
    private String fr_;
    private MapFieldLite<String, String> interExtra_;
    private String id_;
    private long time_;
    private String to_;
    /**
     * Holds the one payload message. Its runtime class is fixed by dataCase_. It is null in a
     * fresh instance and after any clear, because dataCase_ is 0 then.
     */
    private Object data_;
    /**
     * Starts as the library's shared empty, immutable map. The first write swaps in a private
     * mutable copy (see internalGetMutableExtra), so instances never share a writable map.
     */
    private MapFieldLite<String, String> extra_ = MapFieldLite.emptyMapField();

    static {
        // Freezes the template's maps. Any later attempt to write through it first copies them
        // instead of changing the shared default.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Strings start as "" rather than null. That keeps the isEmpty() checks in writeTo,
     * getSerializedSize and VISIT free of null handling. time_ stays 0 and data_ stays null until
     * set.
     */
    private RoomMsg() {
        this.interExtra_ = MapFieldLite.emptyMapField();
        this.id_ = "";
        this.fr_ = "";
        this.to_ = "";
    }

    /**
     * Names each payload field by its number, with DATA_NOT_SET standing for 0, so callers can
     * switch on getDataCase() instead of probing every getter.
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

        private DataCase(int value) {
            this.value = value;
        }

        /**
         * Kept only as an alias. It gives exactly the same answer as forNumber.
         */
        @Deprecated
        public static DataCase valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Maps a field number to its constant through a chain of comparisons. Any number outside 0
         * to 7 yields null; for example, forNumber(8) returns null, not DATA_NOT_SET. Every
         * assignment to dataCase_ in this class uses 0 to 7, so getDataCase never gets null back.
         */
        public static DataCase forNumber(int value) {
            if (value == 0) {
                return DATA_NOT_SET;
            }
            if (value == 1) {
                return RAW;
            }
            if (value == 2) {
                return TEXT;
            }
            if (value == 3) {
                return IMAGE;
            }
            if (value == 4) {
                return AUDIO;
            }
            if (value == 5) {
                return VIDEO;
            }
            if (value == 6) {
                return FILE;
            }
            if (value != 7) {
                return null;
            }
            return LOCATION;
        }

        public int getNumber() {
            return this.value;
        }
    }

    /**
     * Derives the constant from the stored number on each call. No enum is stored.
     */
    public DataCase getDataCase() {
        return DataCase.forNumber(this.dataCase_);
    }

    /**
     * Drops whichever payload is set, unlike the per-kind clear methods, which act only when their
     * own kind is current.
     */
    private void clearData() {
        this.dataCase_ = 0;
        this.data_ = null;
    }

    /**
     * Entry prototype for field 100. It describes both key and value as strings defaulting to "",
     * and it writes, sizes and parses every map entry. Being a nested class, it is initialised
     * only when first used.
     */
    public static final class ExtraDefaultEntryHolder {
        static final MapEntryLite<String, String> defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");

        private ExtraDefaultEntryHolder() {
        }
    }

    /**
     * Returns the live map, which may be frozen. Use it only for reading.
     */
    private MapFieldLite<String, String> internalGetExtra() {
        return this.extra_;
    }

    /**
     * Copy-on-write for the map. When the map is frozen (the shared empty map, or one frozen by
     * MAKE_IMMUTABLE), it is replaced by a mutable copy first, so later puts change only this
     * instance.
     */
    private MapFieldLite<String, String> internalGetMutableExtra() {
        if (!this.extra_.isMutable()) {
            this.extra_ = this.extra_.mutableCopy();
        }
        return this.extra_;
    }

    /**
     * Reached only from the Builder's clear, remove and put methods, each of which has already
     * called copyOnWrite on the builder's instance.
     */
    private Map<String, String> getMutableExtraMap() {
        return internalGetMutableExtra();
    }

    @Override // com.galravan.photon.im.protocol.RoomMsgOrBuilder
    public int getExtraCount() {
        return internalGetExtra().size();
    }

    /**
     * A null key throws instead of returning false. Keys stored through putExtra can never be
     * null.
     */
    @Override // com.galravan.photon.im.protocol.RoomMsgOrBuilder
    public boolean containsExtra(String key) {
        if (key != null) {
            return internalGetExtra().containsKey(key);
        }
        throw new NullPointerException();
    }

    @Override // com.galravan.photon.im.protocol.RoomMsgOrBuilder
    @Deprecated
    public Map<String, String> getExtra() {
        return getExtraMap();
    }

    /**
     * The returned view cannot be written to. To change entries, go through Builder.putExtra,
     * removeExtra or clearExtra.
     */
    @Override // com.galravan.photon.im.protocol.RoomMsgOrBuilder
    public Map<String, String> getExtraMap() {
        return Collections.unmodifiableMap(internalGetExtra());
    }

    /**
     * Checks containsKey before get, so the default is returned only for an absent key. putExtra
     * refuses null values, so a present key yields its stored string. For example, with {"k":"v"},
     * key "x" gives defaultValue and key "k" gives "v".
     */
    @Override // com.galravan.photon.im.protocol.RoomMsgOrBuilder
    public String getExtraOrDefault(String key, String defaultValue) {
        if (key != null) {
            MapFieldLite<String, String> map = internalGetExtra();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }
        throw new NullPointerException();
    }

    /**
     * An absent key throws IllegalArgumentException, and a null key throws NullPointerException.
     * Use this when a missing entry is an error for the caller.
     */
    @Override // com.galravan.photon.im.protocol.RoomMsgOrBuilder
    public String getExtraOrThrow(String key) {
        if (key != null) {
            MapFieldLite<String, String> map = internalGetExtra();
            if (map.containsKey(key)) {
                return map.get(key);
            }
            throw new IllegalArgumentException();
        }
        throw new NullPointerException();
    }

    /**
     * Same entry prototype as for extra, but used for field 101. It is initialised separately, on
     * first use of interExtra.
     */
    public static final class InterExtraDefaultEntryHolder {
        static final MapEntryLite<String, String> defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");

        private InterExtraDefaultEntryHolder() {
        }
    }

    private MapFieldLite<String, String> internalGetInterExtra() {
        return this.interExtra_;
    }

    /**
     * Same copy-on-write rule as for extra. Without the copy, a write could land in the shared
     * empty map or in a frozen instance.
     */
    private MapFieldLite<String, String> internalGetMutableInterExtra() {
        if (!this.interExtra_.isMutable()) {
            this.interExtra_ = this.interExtra_.mutableCopy();
        }
        return this.interExtra_;
    }

    private Map<String, String> getMutableInterExtraMap() {
        return internalGetMutableInterExtra();
    }

    @Override // com.galravan.photon.im.protocol.RoomMsgOrBuilder
    public int getInterExtraCount() {
        return internalGetInterExtra().size();
    }

    /**
     * The null-key rule matches containsExtra.
     */
    @Override // com.galravan.photon.im.protocol.RoomMsgOrBuilder
    public boolean containsInterExtra(String key) {
        if (key != null) {
            return internalGetInterExtra().containsKey(key);
        }
        throw new NullPointerException();
    }

    @Override // com.galravan.photon.im.protocol.RoomMsgOrBuilder
    @Deprecated
    public Map<String, String> getInterExtra() {
        return getInterExtraMap();
    }

    @Override // com.galravan.photon.im.protocol.RoomMsgOrBuilder
    public Map<String, String> getInterExtraMap() {
        return Collections.unmodifiableMap(internalGetInterExtra());
    }

    /**
     * Falls back to defaultValue only when the key is missing from interExtra.
     */
    @Override // com.galravan.photon.im.protocol.RoomMsgOrBuilder
    public String getInterExtraOrDefault(String key, String defaultValue) {
        if (key != null) {
            MapFieldLite<String, String> map = internalGetInterExtra();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }
        throw new NullPointerException();
    }

    /**
     * Same failure modes as getExtraOrThrow, applied to the interExtra map.
     */
    @Override // com.galravan.photon.im.protocol.RoomMsgOrBuilder
    public String getInterExtraOrThrow(String key) {
        if (key != null) {
            MapFieldLite<String, String> map = internalGetInterExtra();
            if (map.containsKey(key)) {
                return map.get(key);
            }
            throw new IllegalArgumentException();
        }
        throw new NullPointerException();
    }

    /**
     * Returns "" when unset, never null.
     */
    @Override // com.galravan.photon.im.protocol.RoomMsgOrBuilder
    public String getId() {
        return this.id_;
    }

    /**
     * Encodes the string to UTF-8 on every call, producing a new ByteString each time. Cache the
     * result if it is used repeatedly.
     */
    @Override // com.galravan.photon.im.protocol.RoomMsgOrBuilder
    public ByteString getIdBytes() {
        return ByteString.copyFromUtf8(this.id_);
    }

    /**
     * Rejects null so that id_ always stays a non-null string for the isEmpty() checks.
     */
    private void setId(String value) {
        if (value != null) {
            this.id_ = value;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Takes the value from the default instance, which is "". An empty id is then omitted from the
     * wire.
     */
    private void clearId() {
        this.id_ = getDefaultInstance().getId();
    }

    /**
     * checkByteStringIsUtf8 throws before the assignment when the bytes are not valid UTF-8, so
     * id_ keeps its old value on failure.
     */
    private void setIdBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.id_ = value.toStringUtf8();
    }

    /**
     * Unset and explicitly 0 cannot be told apart, because writeTo omits a time of 0.
     */
    @Override // com.galravan.photon.im.protocol.RoomMsgOrBuilder
    public long getTime() {
        return this.time_;
    }

    private void setTime(long value) {
        this.time_ = value;
    }

    /**
     * Resetting to 0 drops field 52 from the output.
     */
    private void clearTime() {
        this.time_ = 0;
    }

    @Override // com.galravan.photon.im.protocol.RoomMsgOrBuilder
    public String getFr() {
        return this.fr_;
    }

    /**
     * Built fresh from the stored string on each call, as getIdBytes is.
     */
    @Override // com.galravan.photon.im.protocol.RoomMsgOrBuilder
    public ByteString getFrBytes() {
        return ByteString.copyFromUtf8(this.fr_);
    }

    /**
     * A null is refused in the same way as in setId, keeping fr_ non-null.
     */
    private void setFr(String value) {
        if (value != null) {
            this.fr_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearFr() {
        this.fr_ = getDefaultInstance().getFr();
    }

    /**
     * The UTF-8 check runs before the assignment, so invalid bytes leave fr_ unchanged.
     */
    private void setFrBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.fr_ = value.toStringUtf8();
    }

    @Override // com.galravan.photon.im.protocol.RoomMsgOrBuilder
    public String getTo() {
        return this.to_;
    }

    @Override // com.galravan.photon.im.protocol.RoomMsgOrBuilder
    public ByteString getToBytes() {
        return ByteString.copyFromUtf8(this.to_);
    }

    /**
     * Rejects null for the same reason as setId.
     */
    private void setTo(String value) {
        if (value != null) {
            this.to_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearTo() {
        this.to_ = getDefaultInstance().getTo();
    }

    /**
     * Invalid UTF-8 is rejected before to_ is touched.
     */
    private void setToBytes(ByteString value) {
        checkByteStringIsUtf8(value);
        this.to_ = value.toStringUtf8();
    }

    /**
     * Returns the stored message only while dataCase_ is 1. Otherwise it returns the empty
     * default, never null. Callers must therefore check getDataCase() to tell a set-but-empty raw
     * payload from no raw payload.
     */
    @Override // com.galravan.photon.im.protocol.RoomMsgOrBuilder
    public RawMsgData getRaw() {
        if (this.dataCase_ == 1) {
            return (RawMsgData) this.data_;
        }
        return RawMsgData.getDefaultInstance();
    }

    /**
     * Overwrites whatever payload was set. Setting raw while text is held discards the text,
     * because data_ holds only one value.
     */
    private void setRaw(RawMsgData value) {
        if (value != null) {
            this.data_ = value;
            this.dataCase_ = 1;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Builds the sub-builder at once. Later changes to builderForValue do not reach this message.
     */
    private void setRaw(RawMsgData.Builder builderForValue) {
        this.data_ = builderForValue.build();
        this.dataCase_ = 1;
    }

    /**
     * Replaces outright when another kind is set or the current raw payload is the shared default.
     * Otherwise it merges field by field through a builder, with fields set in value overriding
     * the current ones. buildPartial skips the initialisation check.
     */
    private void mergeRaw(RawMsgData value) {
        if (this.dataCase_ != 1 || this.data_ == RawMsgData.getDefaultInstance()) {
            this.data_ = value;
        } else {
            this.data_ = ((RawMsgData.Builder) RawMsgData.newBuilder((RawMsgData) this.data_).mergeFrom(value)).buildPartial();
        }
        this.dataCase_ = 1;
    }

    /**
     * Acts only when raw is the current kind. Calling it while a text payload is set leaves that
     * payload intact.
     */
    private void clearRaw() {
        if (this.dataCase_ == 1) {
            this.dataCase_ = 0;
            this.data_ = null;
        }
    }

    /**
     * Same rule as getRaw, keyed on case 2.
     */
    @Override // com.galravan.photon.im.protocol.RoomMsgOrBuilder
    public TextMsgData getText() {
        if (this.dataCase_ == 2) {
            return (TextMsgData) this.data_;
        }
        return TextMsgData.getDefaultInstance();
    }

    private void setText(TextMsgData value) {
        if (value != null) {
            this.data_ = value;
            this.dataCase_ = 2;
            return;
        }
        throw new NullPointerException();
    }

    private void setText(TextMsgData.Builder builderForValue) {
        this.data_ = builderForValue.build();
        this.dataCase_ = 2;
    }

    /**
     * Merges into an existing text payload only when case 2 is already set with a non-default
     * value. In every other state, value simply replaces data_.
     */
    private void mergeText(TextMsgData value) {
        if (this.dataCase_ != 2 || this.data_ == TextMsgData.getDefaultInstance()) {
            this.data_ = value;
        } else {
            this.data_ = ((TextMsgData.Builder) TextMsgData.newBuilder((TextMsgData) this.data_).mergeFrom(value)).buildPartial();
        }
        this.dataCase_ = 2;
    }

    private void clearText() {
        if (this.dataCase_ == 2) {
            this.dataCase_ = 0;
            this.data_ = null;
        }
    }

    /**
     * Returns ImageMsgData's default instance unless case 3 is current.
     */
    @Override // com.galravan.photon.im.protocol.RoomMsgOrBuilder
    public ImageMsgData getImage() {
        if (this.dataCase_ == 3) {
            return (ImageMsgData) this.data_;
        }
        return ImageMsgData.getDefaultInstance();
    }

    private void setImage(ImageMsgData value) {
        if (value != null) {
            this.data_ = value;
            this.dataCase_ = 3;
            return;
        }
        throw new NullPointerException();
    }

    private void setImage(ImageMsgData.Builder builderForValue) {
        this.data_ = builderForValue.build();
        this.dataCase_ = 3;
    }

    /**
     * The merge-or-replace choice follows the same rule as for text, keyed on case 3.
     */
    private void mergeImage(ImageMsgData value) {
        if (this.dataCase_ != 3 || this.data_ == ImageMsgData.getDefaultInstance()) {
            this.data_ = value;
        } else {
            this.data_ = ((ImageMsgData.Builder) ImageMsgData.newBuilder((ImageMsgData) this.data_).mergeFrom(value)).buildPartial();
        }
        this.dataCase_ = 3;
    }

    private void clearImage() {
        if (this.dataCase_ == 3) {
            this.dataCase_ = 0;
            this.data_ = null;
        }
    }

    /**
     * Case 4. Any other current kind yields the empty default.
     */
    @Override // com.galravan.photon.im.protocol.RoomMsgOrBuilder
    public AudioMsgData getAudio() {
        if (this.dataCase_ == 4) {
            return (AudioMsgData) this.data_;
        }
        return AudioMsgData.getDefaultInstance();
    }

    private void setAudio(AudioMsgData value) {
        if (value != null) {
            this.data_ = value;
            this.dataCase_ = 4;
            return;
        }
        throw new NullPointerException();
    }

    private void setAudio(AudioMsgData.Builder builderForValue) {
        this.data_ = builderForValue.build();
        this.dataCase_ = 4;
    }

    /**
     * When case 4 is held, the two audio payloads merge. Otherwise value becomes the payload and
     * dataCase_ becomes 4.
     */
    private void mergeAudio(AudioMsgData value) {
        if (this.dataCase_ != 4 || this.data_ == AudioMsgData.getDefaultInstance()) {
            this.data_ = value;
        } else {
            this.data_ = ((AudioMsgData.Builder) AudioMsgData.newBuilder((AudioMsgData) this.data_).mergeFrom(value)).buildPartial();
        }
        this.dataCase_ = 4;
    }

    private void clearAudio() {
        if (this.dataCase_ == 4) {
            this.dataCase_ = 0;
            this.data_ = null;
        }
    }

    /**
     * Case 5. Any other current kind yields the empty default.
     */
    @Override // com.galravan.photon.im.protocol.RoomMsgOrBuilder
    public VideoMsgData getVideo() {
        if (this.dataCase_ == 5) {
            return (VideoMsgData) this.data_;
        }
        return VideoMsgData.getDefaultInstance();
    }

    private void setVideo(VideoMsgData value) {
        if (value != null) {
            this.data_ = value;
            this.dataCase_ = 5;
            return;
        }
        throw new NullPointerException();
    }

    private void setVideo(VideoMsgData.Builder builderForValue) {
        this.data_ = builderForValue.build();
        this.dataCase_ = 5;
    }

    /**
     * Merges with an existing video payload, or replaces any other kind.
     */
    private void mergeVideo(VideoMsgData value) {
        if (this.dataCase_ != 5 || this.data_ == VideoMsgData.getDefaultInstance()) {
            this.data_ = value;
        } else {
            this.data_ = ((VideoMsgData.Builder) VideoMsgData.newBuilder((VideoMsgData) this.data_).mergeFrom(value)).buildPartial();
        }
        this.dataCase_ = 5;
    }

    private void clearVideo() {
        if (this.dataCase_ == 5) {
            this.dataCase_ = 0;
            this.data_ = null;
        }
    }

    /**
     * Case 6. Any other current kind yields the empty default.
     */
    @Override // com.galravan.photon.im.protocol.RoomMsgOrBuilder
    public FileMsgData getFile() {
        if (this.dataCase_ == 6) {
            return (FileMsgData) this.data_;
        }
        return FileMsgData.getDefaultInstance();
    }

    private void setFile(FileMsgData value) {
        if (value != null) {
            this.data_ = value;
            this.dataCase_ = 6;
            return;
        }
        throw new NullPointerException();
    }

    private void setFile(FileMsgData.Builder builderForValue) {
        this.data_ = builderForValue.build();
        this.dataCase_ = 6;
    }

    /**
     * Merges with an existing file payload, or replaces any other kind.
     */
    private void mergeFile(FileMsgData value) {
        if (this.dataCase_ != 6 || this.data_ == FileMsgData.getDefaultInstance()) {
            this.data_ = value;
        } else {
            this.data_ = ((FileMsgData.Builder) FileMsgData.newBuilder((FileMsgData) this.data_).mergeFrom(value)).buildPartial();
        }
        this.dataCase_ = 6;
    }

    private void clearFile() {
        if (this.dataCase_ == 6) {
            this.dataCase_ = 0;
            this.data_ = null;
        }
    }

    /**
     * Case 7. Any other current kind yields the empty default.
     */
    @Override // com.galravan.photon.im.protocol.RoomMsgOrBuilder
    public LocationMsgData getLocation() {
        if (this.dataCase_ == 7) {
            return (LocationMsgData) this.data_;
        }
        return LocationMsgData.getDefaultInstance();
    }

    private void setLocation(LocationMsgData value) {
        if (value != null) {
            this.data_ = value;
            this.dataCase_ = 7;
            return;
        }
        throw new NullPointerException();
    }

    private void setLocation(LocationMsgData.Builder builderForValue) {
        this.data_ = builderForValue.build();
        this.dataCase_ = 7;
    }

    /**
     * Merges with an existing location payload, or replaces any other kind.
     */
    private void mergeLocation(LocationMsgData value) {
        if (this.dataCase_ != 7 || this.data_ == LocationMsgData.getDefaultInstance()) {
            this.data_ = value;
        } else {
            this.data_ = ((LocationMsgData.Builder) LocationMsgData.newBuilder((LocationMsgData) this.data_).mergeFrom(value)).buildPartial();
        }
        this.dataCase_ = 7;
    }

    /**
     * A no-op unless case 7 is current.
     */
    private void clearLocation() {
        if (this.dataCase_ == 7) {
            this.dataCase_ = 0;
            this.data_ = null;
        }
    }

    /**
     * Writes the payload first, then fields 51 to 54, then the two maps. At most one of the seven
     * case checks can match. Empty strings and a time of 0 are left out, so a fresh message writes
     * nothing. getSerializedSize must follow the same rules, or length prefixes go wrong.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if (this.dataCase_ == 1) {
            output.writeMessage(1, (RawMsgData) this.data_);
        }
        if (this.dataCase_ == 2) {
            output.writeMessage(2, (TextMsgData) this.data_);
        }
        if (this.dataCase_ == 3) {
            output.writeMessage(3, (ImageMsgData) this.data_);
        }
        if (this.dataCase_ == 4) {
            output.writeMessage(4, (AudioMsgData) this.data_);
        }
        if (this.dataCase_ == 5) {
            output.writeMessage(5, (VideoMsgData) this.data_);
        }
        if (this.dataCase_ == 6) {
            output.writeMessage(6, (FileMsgData) this.data_);
        }
        if (this.dataCase_ == 7) {
            output.writeMessage(7, (LocationMsgData) this.data_);
        }
        if (!this.id_.isEmpty()) {
            output.writeString(51, getId());
        }
        // Read once into a local so the zero check and the write use the same value.
        long time = this.time_;
        if (time != 0) {
            output.writeInt64(52, time);
        }
        if (!this.fr_.isEmpty()) {
            output.writeString(53, getFr());
        }
        if (!this.to_.isEmpty()) {
            output.writeString(54, getTo());
        }
        // Each entry is written as its own length-delimited record under field 100, holding key as
        // field 1 and value as field 2. Two entries therefore yield two field-100 records, in the
        // map's iteration order.
        for (Map.Entry<String, String> entry : internalGetExtra().entrySet()) {
            ExtraDefaultEntryHolder.defaultEntry.serializeTo(output, 100, entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, String> entry : internalGetInterExtra().entrySet()) {
            InterExtraDefaultEntryHolder.defaultEntry.serializeTo(output, 101, entry.getKey(), entry.getValue());
        }
    }

    /**
     * memoizedSerializedSize is -1 until first computed; after that the cached total is returned.
     * The cache is correct only if the instance is not changed after that first call. For id "ab"
     * alone: tag 410 needs two varint bytes, plus one length byte, plus two data bytes, giving a
     * size of 5.
     */
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int total = 0;
        if (this.dataCase_ == 1) {
            // The first payload term starts from 0. Only one of the seven case branches can match.
            total = 0 + CodedOutputStream.computeMessageSize(1, (RawMsgData) this.data_);
        }
        if (this.dataCase_ == 2) {
            total += CodedOutputStream.computeMessageSize(2, (TextMsgData) this.data_);
        }
        if (this.dataCase_ == 3) {
            total += CodedOutputStream.computeMessageSize(3, (ImageMsgData) this.data_);
        }
        if (this.dataCase_ == 4) {
            total += CodedOutputStream.computeMessageSize(4, (AudioMsgData) this.data_);
        }
        if (this.dataCase_ == 5) {
            total += CodedOutputStream.computeMessageSize(5, (VideoMsgData) this.data_);
        }
        if (this.dataCase_ == 6) {
            total += CodedOutputStream.computeMessageSize(6, (FileMsgData) this.data_);
        }
        if (this.dataCase_ == 7) {
            total += CodedOutputStream.computeMessageSize(7, (LocationMsgData) this.data_);
        }
        if (!this.id_.isEmpty()) {
            total += CodedOutputStream.computeStringSize(51, getId());
        }
        // For time 1 the term is two tag bytes plus one varint byte, which is 3. A negative time
        // sign-extends to a 10-byte varint, which is 12.
        long time = this.time_;
        if (time != 0) {
            total += CodedOutputStream.computeInt64Size(52, time);
        }
        if (!this.fr_.isEmpty()) {
            total += CodedOutputStream.computeStringSize(53, getFr());
        }
        if (!this.to_.isEmpty()) {
            total += CodedOutputStream.computeStringSize(54, getTo());
        }
        // Each map entry adds its tag, its length prefix and the encoded key and value.
        // Empty-string keys and values still count as entries.
        for (Map.Entry<String, String> entry : internalGetExtra().entrySet()) {
            total += ExtraDefaultEntryHolder.defaultEntry.computeMessageSize(100, entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, String> entry : internalGetInterExtra().entrySet()) {
            total += InterExtraDefaultEntryHolder.defaultEntry.computeMessageSize(101, entry.getKey(), entry.getValue());
        }
        this.memoizedSerializedSize = total;
        return total;
    }

    /**
     * Every parseFrom overload hands DEFAULT_INSTANCE to the library as the prototype, which leads
     * to MERGE_FROM_STREAM on a new instance. Malformed input surfaces as
     * InvalidProtocolBufferException.
     */
    public static RoomMsg parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (RoomMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RoomMsg parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (RoomMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static RoomMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (RoomMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static RoomMsg parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (RoomMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Reads the whole stream as a single message, so the stream must contain nothing after it.
     */
    public static RoomMsg parseFrom(InputStream input) throws IOException {
        return (RoomMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RoomMsg parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (RoomMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then exactly that many bytes. This lets several
     * RoomMsgs sit back to back in one stream.
     */
    public static RoomMsg parseDelimitedFrom(InputStream input) throws IOException {
        return (RoomMsg) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static RoomMsg parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (RoomMsg) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RoomMsg parseFrom(CodedInputStream input) throws IOException {
        return (RoomMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RoomMsg parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (RoomMsg) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Returns a builder over a copy of the empty template, so changes never reach
     * DEFAULT_INSTANCE.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Starts empty and merges prototype in through the VISIT path. Non-default fields, map entries
     * and the payload are taken from prototype.
     */
    public static Builder newBuilder(RoomMsg prototype) {
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * Wraps one RoomMsg instance. Every mutator calls copyOnWrite before the private setter, so a
     * message already returned by build() is not changed by later builder calls. Getters read the
     * wrapped instance directly.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<RoomMsg, Builder> implements RoomMsgOrBuilder {
        private Builder() {
            super(RoomMsg.DEFAULT_INSTANCE);
        }

        @Override // com.galravan.photon.im.protocol.RoomMsgOrBuilder
        public DataCase getDataCase() {
            return ((RoomMsg) this.instance).getDataCase();
        }

        public Builder clearData() {
            // Copies first so a previously built message keeps its payload.
            copyOnWrite();
            ((RoomMsg) this.instance).clearData();
            return this;
        }

        @Override // com.galravan.photon.im.protocol.RoomMsgOrBuilder
        public int getExtraCount() {
            // Counts through the read-only view, not the internal map. The result is the same.
            return ((RoomMsg) this.instance).getExtraMap().size();
        }

        @Override // com.galravan.photon.im.protocol.RoomMsgOrBuilder
        public boolean containsExtra(String key) {
            if (key != null) {
                return ((RoomMsg) this.instance).getExtraMap().containsKey(key);
            }
            throw new NullPointerException();
        }

        @Override // com.galravan.photon.im.protocol.RoomMsgOrBuilder
        @Deprecated
        public Map<String, String> getExtra() {
            return getExtraMap();
        }

        @Override // com.galravan.photon.im.protocol.RoomMsgOrBuilder
        public Map<String, String> getExtraMap() {
            // Wraps an already unmodifiable view once more. Writes through it are still refused.
            return Collections.unmodifiableMap(((RoomMsg) this.instance).getExtraMap());
        }

        @Override // com.galravan.photon.im.protocol.RoomMsgOrBuilder
        public String getExtraOrDefault(String key, String defaultValue) {
            if (key != null) {
                Map<String, String> map = ((RoomMsg) this.instance).getExtraMap();
                return map.containsKey(key) ? map.get(key) : defaultValue;
            }
            throw new NullPointerException();
        }

        @Override // com.galravan.photon.im.protocol.RoomMsgOrBuilder
        public String getExtraOrThrow(String key) {
            if (key != null) {
                Map<String, String> map = ((RoomMsg) this.instance).getExtraMap();
                if (map.containsKey(key)) {
                    return map.get(key);
                }
                throw new IllegalArgumentException();
            }
            throw new NullPointerException();
        }

        public Builder clearExtra() {
            // Without this copy, clearing could empty the map of a message already handed out by
            // build().
            copyOnWrite();
            ((RoomMsg) this.instance).getMutableExtraMap().clear();
            return this;
        }

        /**
         * Removing an absent key leaves the map as it was. A null key throws before any copy is
         * made.
         */
        public Builder removeExtra(String key) {
            if (key != null) {
                copyOnWrite();
                ((RoomMsg) this.instance).getMutableExtraMap().remove(key);
                return this;
            }
            throw new NullPointerException();
        }

        /**
         * Both key and value are checked before copyOnWrite, so a rejected call leaves the builder
         * untouched. An existing key has its value replaced.
         */
        public Builder putExtra(String key, String value) {
            if (key == null) {
                throw new NullPointerException();
            } else if (value != null) {
                copyOnWrite();
                ((RoomMsg) this.instance).getMutableExtraMap().put(key, value);
                return this;
            } else {
                throw new NullPointerException();
            }
        }

        /**
         * Copies every entry of values into the map, replacing values for keys already present.
         * copyOnWrite runs even when values is empty.
         */
        public Builder putAllExtra(Map<String, String> values) {
            copyOnWrite();
            ((RoomMsg) this.instance).getMutableExtraMap().putAll(values);
            return this;
        }

        @Override // com.galravan.photon.im.protocol.RoomMsgOrBuilder
        public int getInterExtraCount() {
            // Counts interExtra entries through the instance's read-only view.
            return ((RoomMsg) this.instance).getInterExtraMap().size();
        }

        @Override // com.galravan.photon.im.protocol.RoomMsgOrBuilder
        public boolean containsInterExtra(String key) {
            if (key != null) {
                return ((RoomMsg) this.instance).getInterExtraMap().containsKey(key);
            }
            throw new NullPointerException();
        }

        @Override // com.galravan.photon.im.protocol.RoomMsgOrBuilder
        @Deprecated
        public Map<String, String> getInterExtra() {
            return getInterExtraMap();
        }

        @Override // com.galravan.photon.im.protocol.RoomMsgOrBuilder
        public Map<String, String> getInterExtraMap() {
            // A read-only view of the wrapped instance's interExtra map.
            return Collections.unmodifiableMap(((RoomMsg) this.instance).getInterExtraMap());
        }

        @Override // com.galravan.photon.im.protocol.RoomMsgOrBuilder
        public String getInterExtraOrDefault(String key, String defaultValue) {
            if (key != null) {
                Map<String, String> map = ((RoomMsg) this.instance).getInterExtraMap();
                return map.containsKey(key) ? map.get(key) : defaultValue;
            }
            throw new NullPointerException();
        }

        @Override // com.galravan.photon.im.protocol.RoomMsgOrBuilder
        public String getInterExtraOrThrow(String key) {
            if (key != null) {
                Map<String, String> map = ((RoomMsg) this.instance).getInterExtraMap();
                if (map.containsKey(key)) {
                    return map.get(key);
                }
                throw new IllegalArgumentException();
            }
            throw new NullPointerException();
        }

        public Builder clearInterExtra() {
            // Copies before clearing, for the same reason as clearExtra.
            copyOnWrite();
            ((RoomMsg) this.instance).getMutableInterExtraMap().clear();
            return this;
        }

        /**
         * A null key throws. An absent key changes nothing.
         */
        public Builder removeInterExtra(String key) {
            if (key != null) {
                copyOnWrite();
                ((RoomMsg) this.instance).getMutableInterExtraMap().remove(key);
                return this;
            }
            throw new NullPointerException();
        }

        /**
         * Key and value are both null-checked before the copy. Putting an existing key overwrites
         * its value.
         */
        public Builder putInterExtra(String key, String value) {
            if (key == null) {
                throw new NullPointerException();
            } else if (value != null) {
                copyOnWrite();
                ((RoomMsg) this.instance).getMutableInterExtraMap().put(key, value);
                return this;
            } else {
                throw new NullPointerException();
            }
        }

        /**
         * Merges all entries of values into interExtra, with later values winning for keys already
         * present.
         */
        public Builder putAllInterExtra(Map<String, String> values) {
            copyOnWrite();
            ((RoomMsg) this.instance).getMutableInterExtraMap().putAll(values);
            return this;
        }

        @Override // com.galravan.photon.im.protocol.RoomMsgOrBuilder
        public String getId() {
            return ((RoomMsg) this.instance).getId();
        }

        @Override // com.galravan.photon.im.protocol.RoomMsgOrBuilder
        public ByteString getIdBytes() {
            return ((RoomMsg) this.instance).getIdBytes();
        }

        public Builder setId(String value) {
            // copyOnWrite runs before the null check inside RoomMsg.setId. A null therefore still
            // throws, but only after the copy, and leaves id unchanged.
            copyOnWrite();
            ((RoomMsg) this.instance).setId(value);
            return this;
        }

        public Builder clearId() {
            copyOnWrite();
            ((RoomMsg) this.instance).clearId();
            return this;
        }

        public Builder setIdBytes(ByteString value) {
            // A failed UTF-8 check throws after the copy and keeps the previous id.
            copyOnWrite();
            ((RoomMsg) this.instance).setIdBytes(value);
            return this;
        }

        @Override // com.galravan.photon.im.protocol.RoomMsgOrBuilder
        public long getTime() {
            return ((RoomMsg) this.instance).getTime();
        }

        public Builder setTime(long value) {
            // Any long is accepted. Setting 0 makes the field disappear from the output.
            copyOnWrite();
            ((RoomMsg) this.instance).setTime(value);
            return this;
        }

        public Builder clearTime() {
            copyOnWrite();
            ((RoomMsg) this.instance).clearTime();
            return this;
        }

        @Override // com.galravan.photon.im.protocol.RoomMsgOrBuilder
        public String getFr() {
            return ((RoomMsg) this.instance).getFr();
        }

        @Override // com.galravan.photon.im.protocol.RoomMsgOrBuilder
        public ByteString getFrBytes() {
            return ((RoomMsg) this.instance).getFrBytes();
        }

        public Builder setFr(String value) {
            // Delegates to the private setter after copying, so null is refused there.
            copyOnWrite();
            ((RoomMsg) this.instance).setFr(value);
            return this;
        }

        public Builder clearFr() {
            copyOnWrite();
            ((RoomMsg) this.instance).clearFr();
            return this;
        }

        public Builder setFrBytes(ByteString value) {
            // Copies first, then validates the bytes as UTF-8 before storing them.
            copyOnWrite();
            ((RoomMsg) this.instance).setFrBytes(value);
            return this;
        }

        @Override // com.galravan.photon.im.protocol.RoomMsgOrBuilder
        public String getTo() {
            return ((RoomMsg) this.instance).getTo();
        }

        @Override // com.galravan.photon.im.protocol.RoomMsgOrBuilder
        public ByteString getToBytes() {
            return ((RoomMsg) this.instance).getToBytes();
        }

        public Builder setTo(String value) {
            // Delegates to the private setter after copying, so null is refused there.
            copyOnWrite();
            ((RoomMsg) this.instance).setTo(value);
            return this;
        }

        public Builder clearTo() {
            copyOnWrite();
            ((RoomMsg) this.instance).clearTo();
            return this;
        }

        public Builder setToBytes(ByteString value) {
            // Copies first, then validates the bytes as UTF-8 before storing them.
            copyOnWrite();
            ((RoomMsg) this.instance).setToBytes(value);
            return this;
        }

        @Override // com.galravan.photon.im.protocol.RoomMsgOrBuilder
        public RawMsgData getRaw() {
            return ((RoomMsg) this.instance).getRaw();
        }

        public Builder setRaw(RawMsgData value) {
            // Switches the payload to raw and discards any other kind already set.
            copyOnWrite();
            ((RoomMsg) this.instance).setRaw(value);
            return this;
        }

        public Builder setRaw(RawMsgData.Builder builderForValue) {
            // The sub-builder is built here, at the time of the call.
            copyOnWrite();
            ((RoomMsg) this.instance).setRaw(builderForValue);
            return this;
        }

        public Builder mergeRaw(RawMsgData value) {
            // Merge semantics are those of RoomMsg.mergeRaw: combine when raw is already set,
            // replace otherwise.
            copyOnWrite();
            ((RoomMsg) this.instance).mergeRaw(value);
            return this;
        }

        public Builder clearRaw() {
            // Leaves a non-raw payload untouched.
            copyOnWrite();
            ((RoomMsg) this.instance).clearRaw();
            return this;
        }

        @Override // com.galravan.photon.im.protocol.RoomMsgOrBuilder
        public TextMsgData getText() {
            return ((RoomMsg) this.instance).getText();
        }

        public Builder setText(TextMsgData value) {
            // Makes text the only payload.
            copyOnWrite();
            ((RoomMsg) this.instance).setText(value);
            return this;
        }

        public Builder setText(TextMsgData.Builder builderForValue) {
            copyOnWrite();
            ((RoomMsg) this.instance).setText(builderForValue);
            return this;
        }

        public Builder mergeText(TextMsgData value) {
            // Combines with an existing text payload, or replaces any other kind.
            copyOnWrite();
            ((RoomMsg) this.instance).mergeText(value);
            return this;
        }

        public Builder clearText() {
            copyOnWrite();
            ((RoomMsg) this.instance).clearText();
            return this;
        }

        @Override // com.galravan.photon.im.protocol.RoomMsgOrBuilder
        public ImageMsgData getImage() {
            return ((RoomMsg) this.instance).getImage();
        }

        public Builder setImage(ImageMsgData value) {
            // Makes image the only payload.
            copyOnWrite();
            ((RoomMsg) this.instance).setImage(value);
            return this;
        }

        public Builder setImage(ImageMsgData.Builder builderForValue) {
            copyOnWrite();
            ((RoomMsg) this.instance).setImage(builderForValue);
            return this;
        }

        public Builder mergeImage(ImageMsgData value) {
            // Combines with an existing image payload, or replaces any other kind.
            copyOnWrite();
            ((RoomMsg) this.instance).mergeImage(value);
            return this;
        }

        public Builder clearImage() {
            copyOnWrite();
            ((RoomMsg) this.instance).clearImage();
            return this;
        }

        @Override // com.galravan.photon.im.protocol.RoomMsgOrBuilder
        public AudioMsgData getAudio() {
            return ((RoomMsg) this.instance).getAudio();
        }

        public Builder setAudio(AudioMsgData value) {
            // Makes audio the only payload.
            copyOnWrite();
            ((RoomMsg) this.instance).setAudio(value);
            return this;
        }

        public Builder setAudio(AudioMsgData.Builder builderForValue) {
            copyOnWrite();
            ((RoomMsg) this.instance).setAudio(builderForValue);
            return this;
        }

        public Builder mergeAudio(AudioMsgData value) {
            // Combines with an existing audio payload, or replaces any other kind.
            copyOnWrite();
            ((RoomMsg) this.instance).mergeAudio(value);
            return this;
        }

        public Builder clearAudio() {
            copyOnWrite();
            ((RoomMsg) this.instance).clearAudio();
            return this;
        }

        @Override // com.galravan.photon.im.protocol.RoomMsgOrBuilder
        public VideoMsgData getVideo() {
            return ((RoomMsg) this.instance).getVideo();
        }

        public Builder setVideo(VideoMsgData value) {
            // Makes video the only payload.
            copyOnWrite();
            ((RoomMsg) this.instance).setVideo(value);
            return this;
        }

        public Builder setVideo(VideoMsgData.Builder builderForValue) {
            copyOnWrite();
            ((RoomMsg) this.instance).setVideo(builderForValue);
            return this;
        }

        public Builder mergeVideo(VideoMsgData value) {
            // Combines with an existing video payload, or replaces any other kind.
            copyOnWrite();
            ((RoomMsg) this.instance).mergeVideo(value);
            return this;
        }

        public Builder clearVideo() {
            copyOnWrite();
            ((RoomMsg) this.instance).clearVideo();
            return this;
        }

        @Override // com.galravan.photon.im.protocol.RoomMsgOrBuilder
        public FileMsgData getFile() {
            return ((RoomMsg) this.instance).getFile();
        }

        public Builder setFile(FileMsgData value) {
            // Makes file the only payload.
            copyOnWrite();
            ((RoomMsg) this.instance).setFile(value);
            return this;
        }

        public Builder setFile(FileMsgData.Builder builderForValue) {
            copyOnWrite();
            ((RoomMsg) this.instance).setFile(builderForValue);
            return this;
        }

        public Builder mergeFile(FileMsgData value) {
            // Combines with an existing file payload, or replaces any other kind.
            copyOnWrite();
            ((RoomMsg) this.instance).mergeFile(value);
            return this;
        }

        public Builder clearFile() {
            copyOnWrite();
            ((RoomMsg) this.instance).clearFile();
            return this;
        }

        @Override // com.galravan.photon.im.protocol.RoomMsgOrBuilder
        public LocationMsgData getLocation() {
            return ((RoomMsg) this.instance).getLocation();
        }

        public Builder setLocation(LocationMsgData value) {
            // Makes location the only payload.
            copyOnWrite();
            ((RoomMsg) this.instance).setLocation(value);
            return this;
        }

        public Builder setLocation(LocationMsgData.Builder builderForValue) {
            copyOnWrite();
            ((RoomMsg) this.instance).setLocation(builderForValue);
            return this;
        }

        public Builder mergeLocation(LocationMsgData value) {
            // Combines with an existing location payload, or replaces any other kind.
            copyOnWrite();
            ((RoomMsg) this.instance).mergeLocation(value);
            return this;
        }

        public Builder clearLocation() {
            // Clears only when location is the current kind.
            copyOnWrite();
            ((RoomMsg) this.instance).clearLocation();
            return this;
        }
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                // A fresh empty instance. The base uses it when it needs a new instance to fill,
                // such as for a copy or a parse.
                return new RoomMsg();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Freezes both maps. Later writes through internalGetMutable… or the parse branch
                // copy them first. Strings and time_ need no freezing because only the private
                // setters change them.
                this.extra_.makeImmutable();
                this.interExtra_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // For each scalar the visitor receives has-flags meaning non-default. Under a
                // merge, a non-empty value in other wins. For example, this.id "a" with other.id
                // "" stays "a", while other.id "b" gives "b".
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                RoomMsg other = (RoomMsg) arg1;
                this.id_ = visitor.visitString(!this.id_.isEmpty(), this.id_, !other.id_.isEmpty(), other.id_);
                long time = this.time_;
                boolean hasTime = time != 0;
                long otherTime = other.time_;
                // Both flags treat 0 as unset, so a merge never copies a zero time over a set one.
                this.time_ = visitor.visitLong(hasTime, time, otherTime != 0, otherTime);
                this.fr_ = visitor.visitString(!this.fr_.isEmpty(), this.fr_, !other.fr_.isEmpty(), other.fr_);
                this.to_ = visitor.visitString(!this.to_.isEmpty(), this.to_, !other.to_.isEmpty(), other.to_);
                // Under a merge, other's entries are added and overwrite equal keys. Keys found
                // only in this map are kept.
                this.extra_ = visitor.visitMap(this.extra_, other.internalGetExtra());
                this.interExtra_ = visitor.visitMap(this.interExtra_, other.internalGetInterExtra());
                // Switches on other's kind. visitOneofMessage is told whether this already holds
                // the same kind, so equal kinds are combined and a different kind is replaced.
                switch (other.getDataCase()) {
                    case RAW:
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 1, this.data_, other.data_);
                        break;
                    case TEXT:
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 2, this.data_, other.data_);
                        break;
                    case IMAGE:
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 3, this.data_, other.data_);
                        break;
                    case AUDIO:
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 4, this.data_, other.data_);
                        break;
                    case VIDEO:
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 5, this.data_, other.data_);
                        break;
                    case FILE:
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 6, this.data_, other.data_);
                        break;
                    case LOCATION:
                        this.data_ = visitor.visitOneofMessage(this.dataCase_ == 7, this.data_, other.data_);
                        break;
                    case DATA_NOT_SET:
                        visitor.visitOneofNotSet(this.dataCase_ != 0);
                        break;
                    default:
                        break;
                }
                // The visitor changes data_ but not dataCase_, so a merge adopts other's case
                // number here. When other has no payload, this one's case and payload are kept.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    int otherCase = other.dataCase_;
                    if (otherCase != 0) {
                        this.dataCase_ = otherCase;
                    }
                    this.bitField0_ |= other.bitField0_;
                }
                return this;
            case MERGE_FROM_STREAM:
                // Reads tags until 0, the end of input, or until skipField returns false, which
                // stops the loop. Repeated fields follow the wire rules: the last string or time
                // read wins, an equal payload kind is merged, and map entries accumulate.
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // A tag packs the field number and wire type as (number << 3) | type. For
                        // example, 10 is field 1 with type 2, a length-delimited message.
                        int tag = ((CodedInputStream) arg0).readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                // If raw is already set, an earlier field-1 record was read. The
                                // old value is turned into a builder and the new one merged into
                                // it, so split records combine. Any other kind is simply replaced.
                                RawMsgData.Builder rawBuilder = this.dataCase_ == 1 ? (RawMsgData.Builder) ((RawMsgData) this.data_).toBuilder() : null;
                                this.data_ = ((CodedInputStream) arg0).readMessage(RawMsgData.parser(), extensionRegistryLite);
                                if (rawBuilder != null) {
                                    rawBuilder.mergeFrom((RawMsgData) this.data_);
                                    this.data_ = rawBuilder.buildPartial();
                                }
                                this.dataCase_ = 1;
                                break;
                            case 18:
                                // Case 18 is field 2, length-delimited. It merges with a text
                                // payload read earlier in the same stream.
                                TextMsgData.Builder textBuilder = this.dataCase_ == 2 ? (TextMsgData.Builder) ((TextMsgData) this.data_).toBuilder() : null;
                                this.data_ = ((CodedInputStream) arg0).readMessage(TextMsgData.parser(), extensionRegistryLite);
                                if (textBuilder != null) {
                                    textBuilder.mergeFrom((TextMsgData) this.data_);
                                    this.data_ = textBuilder.buildPartial();
                                }
                                this.dataCase_ = 2;
                                break;
                            case 26:
                                // Case 26 is field 3. An image payload read earlier is merged, not
                                // dropped.
                                ImageMsgData.Builder imageBuilder = this.dataCase_ == 3 ? (ImageMsgData.Builder) ((ImageMsgData) this.data_).toBuilder() : null;
                                this.data_ = ((CodedInputStream) arg0).readMessage(ImageMsgData.parser(), extensionRegistryLite);
                                if (imageBuilder != null) {
                                    imageBuilder.mergeFrom((ImageMsgData) this.data_);
                                    this.data_ = imageBuilder.buildPartial();
                                }
                                this.dataCase_ = 3;
                                break;
                            case 34:
                                // Case 34 is field 4. It combines with an audio payload read
                                // earlier.
                                AudioMsgData.Builder audioBuilder = this.dataCase_ == 4 ? (AudioMsgData.Builder) ((AudioMsgData) this.data_).toBuilder() : null;
                                this.data_ = ((CodedInputStream) arg0).readMessage(AudioMsgData.parser(), extensionRegistryLite);
                                if (audioBuilder != null) {
                                    audioBuilder.mergeFrom((AudioMsgData) this.data_);
                                    this.data_ = audioBuilder.buildPartial();
                                }
                                this.dataCase_ = 4;
                                break;
                            case 42:
                                // Case 42 is field 5. It combines with a video payload read
                                // earlier.
                                VideoMsgData.Builder videoBuilder = this.dataCase_ == 5 ? (VideoMsgData.Builder) ((VideoMsgData) this.data_).toBuilder() : null;
                                this.data_ = ((CodedInputStream) arg0).readMessage(VideoMsgData.parser(), extensionRegistryLite);
                                if (videoBuilder != null) {
                                    videoBuilder.mergeFrom((VideoMsgData) this.data_);
                                    this.data_ = videoBuilder.buildPartial();
                                }
                                this.dataCase_ = 5;
                                break;
                            case 50:
                                // Case 50 is field 6. It combines with a file payload read
                                // earlier.
                                FileMsgData.Builder fileBuilder = this.dataCase_ == 6 ? (FileMsgData.Builder) ((FileMsgData) this.data_).toBuilder() : null;
                                this.data_ = ((CodedInputStream) arg0).readMessage(FileMsgData.parser(), extensionRegistryLite);
                                if (fileBuilder != null) {
                                    fileBuilder.mergeFrom((FileMsgData) this.data_);
                                    this.data_ = fileBuilder.buildPartial();
                                }
                                this.dataCase_ = 6;
                                break;
                            case 58:
                                // Case 58 is field 7. It combines with a location payload read
                                // earlier.
                                LocationMsgData.Builder locationBuilder = this.dataCase_ == 7 ? (LocationMsgData.Builder) ((LocationMsgData) this.data_).toBuilder() : null;
                                this.data_ = ((CodedInputStream) arg0).readMessage(LocationMsgData.parser(), extensionRegistryLite);
                                if (locationBuilder != null) {
                                    locationBuilder.mergeFrom((LocationMsgData) this.data_);
                                    this.data_ = locationBuilder.buildPartial();
                                }
                                this.dataCase_ = 7;
                                break;
                            case 410:
                                // 410 is 51 × 8 + 2. Bytes that are not valid UTF-8 make
                                // readStringRequireUtf8 throw InvalidProtocolBufferException,
                                // which ends the parse.
                                this.id_ = ((CodedInputStream) arg0).readStringRequireUtf8();
                                break;
                            case 416:
                                // 416 is 52 × 8 + 0, a varint, read as a signed 64-bit value.
                                this.time_ = ((CodedInputStream) arg0).readInt64();
                                break;
                            case 426:
                                // 426 is 53 × 8 + 2. A later occurrence of field 53 overwrites an
                                // earlier one.
                                this.fr_ = ((CodedInputStream) arg0).readStringRequireUtf8();
                                break;
                            case 434:
                                // 434 is 54 × 8 + 2. As with fr, the last occurrence wins.
                                this.to_ = ((CodedInputStream) arg0).readStringRequireUtf8();
                                break;
                            case 802:
                                // 802 is 100 × 8 + 2. A new instance holds the shared empty map,
                                // so the map is copied before parseInto adds the entry. A repeated
                                // key keeps the last value read.
                                if (!this.extra_.isMutable()) {
                                    this.extra_ = this.extra_.mutableCopy();
                                }
                                ExtraDefaultEntryHolder.defaultEntry.parseInto(this.extra_, (CodedInputStream) arg0, extensionRegistryLite);
                                break;
                            case 810:
                                // 810 is 101 × 8 + 2, handled like field 100 but filling
                                // interExtra.
                                if (!this.interExtra_.isMutable()) {
                                    this.interExtra_ = this.interExtra_.mutableCopy();
                                }
                                InterExtraDefaultEntryHolder.defaultEntry.parseInto(this.interExtra_, (CodedInputStream) arg0, extensionRegistryLite);
                                break;
                            default:
                                // Unrecognised fields are skipped and not kept, so they are lost
                                // on re-serialisation. A false result ends the loop.
                                if (((CodedInputStream) arg0).skipField(tag)) {
                                    continue;
                                } else {
                                    done = true;
                                    break;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wraps the error in a RuntimeException that carries this partly filled
                        // message, so fields read before the failure stay reachable.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Any other I/O error becomes an InvalidProtocolBufferException with the
                        // same message before being wrapped.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable t) {
                        throw t;
                    }
                }
                // The parsed values live in this instance, which the caller created and passed in.
                return DEFAULT_INSTANCE;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: the unsynchronized check covers the common case, and the
                // second check inside the lock stops two threads from both creating a parser.
                if (PARSER == null) {
                    synchronized (RoomMsg.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                // Every method value not handled above throws.
                throw new UnsupportedOperationException();
        }
    }

    /**
     * The frozen, shared empty message. Comparing against it is how the merge methods detect an
     * unset payload of the same kind.
     */
    public static RoomMsg getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<RoomMsg> parser() {
        // Returns the same lazily created PARSER as the GET_PARSER branch.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
