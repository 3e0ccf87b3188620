/*
 * Defines a protobuf-lite message with an id, a time, fr and to strings, two string-to-string maps
 * (extra and interExtra), and a single slot that holds at most one of seven sub-message payloads.
 * Callers cannot change a Msg directly: its setters are private and are reached only through
 * Builder, which calls copyOnWrite on its wrapped instance before delegating each change. writeTo
 * and getSerializedSize walk the same fields in the same order and skip default values.
 * dynamicMethod answers the protobuf-lite runtime's requests for new instances, builders, merging,
 * stream parsing and the shared parser. DEFAULT_INSTANCE, frozen in the static block, is the
 * starting point for every builder and every parseFrom call.
 */
package com.galravan.photon.im.protocol;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;

/**
 * Protobuf type {@code Msg}
 */
public final class Msg extends GeneratedMessageLite<Msg, Msg.Builder> implements MsgOrBuilder {
  /**
   * Starts the three string fields at the empty string so no getter, and no isEmpty check in
   * writeTo or VISIT, ever sees null; the string setters keep this by rejecting null.
   */
  private Msg() {
    fr_ = "";
    to_ = "";
    id_ = "";
  }
  /**
   * Names which of the seven payload fields currently fills the shared slot. Each constant's
   * number equals the field number it stands for, and 0 means no payload is set.
   */
  public enum DataCase
      implements com.google.protobuf.Internal.EnumLite {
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
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static DataCase valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Maps a stored case number back to its constant. For example, 4 gives AUDIO and 0 gives
     * DATA_NOT_SET. Any other number yields null, so callers passing numbers from outside must
     * check for it.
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
  };

  private int bitField0_;
  /**
   * Field number of the payload held in data_, or 0 when none is held. Every setter, merge and
   * clear method below updates it together with data_, so the cast in each getter matches the
   * stored object.
   */
  private int dataCase_ = 0;
  /**
   * Holds the one payload object whose type matches dataCase_, or null when no payload is set.
   */
  private java.lang.Object data_;
  public DataCase
  getDataCase() {
    return DataCase.forNumber(
        dataCase_);
  }

  /**
   * Drops whichever payload is held, whatever its kind. The per-kind clear methods differ: each
   * acts only when its own kind is present.
   */
  private void clearData() {
    dataCase_ = 0;
    data_ = null;
  }

  public static final int RAW_FIELD_NUMBER = 1;
  /**
   * <code>RawMsgData raw = 1;</code>
   */
  public RawMsgData getRaw() {
    // Returns the stored object only when the slot holds a raw payload. Otherwise, including when
    // another kind is set, it returns RawMsgData's default instance rather than null, so use
    // getDataCase to tell an unset payload from an empty one.
    if (dataCase_ == 1) {
       return (RawMsgData) data_;
    }
    return RawMsgData.getDefaultInstance();
  }
  /**
   * <code>RawMsgData raw = 1;</code>
   */
  private void setRaw(RawMsgData value) {
    // Null is refused before anything changes. A non-null value replaces whatever kind the slot
    // held, so a text payload set earlier is discarded and getText then returns its default.
    if (value == null) {
      throw new NullPointerException();
    }
    data_ = value;
    dataCase_ = 1;
  }
  /**
   * <code>RawMsgData raw = 1;</code>
   */
  private void setRaw(
      RawMsgData.Builder builderForValue) {
    // The builder is built at call time, so later changes to that builder do not reach this
    // message. A null builder fails with NullPointerException on the build call, before the slot
    // changes.
    data_ = builderForValue.build();
    dataCase_ = 1;
  }
  /**
   * <code>RawMsgData raw = 1;</code>
   */
  private void mergeRaw(RawMsgData value) {
    // Merges only when a raw payload other than the default instance is already present. In that
    // case the old value is copied into a builder and value is merged over it under the usual
    // protobuf merge rules. When the slot is empty, holds another kind, or holds the default,
    // value simply replaces it.
    if (dataCase_ == 1
        && data_ != RawMsgData.getDefaultInstance()) {
      // buildPartial returns the merged result without running an initialization check.
      data_ = RawMsgData.newBuilder((RawMsgData) data_)
          .mergeFrom(value).buildPartial();
    } else {
      data_ = value;
    }
    dataCase_ = 1;
  }
  /**
   * <code>RawMsgData raw = 1;</code>
   */
  private void clearRaw() {
    // Acts only when a raw payload is held, so calling it while another kind is set leaves that
    // payload untouched.
    if (dataCase_ == 1) {
      dataCase_ = 0;
      data_ = null;
    }
  }

  public static final int TEXT_FIELD_NUMBER = 2;
  /**
   * <code>TextMsgData text = 2;</code>
   */
  public TextMsgData getText() {
    // Same rule as getRaw, keyed on case 2: a default TextMsgData comes back when the slot is
    // empty or holds another kind.
    if (dataCase_ == 2) {
       return (TextMsgData) data_;
    }
    return TextMsgData.getDefaultInstance();
  }
  /**
   * <code>TextMsgData text = 2;</code>
   */
  private void setText(TextMsgData value) {
    if (value == null) {
      throw new NullPointerException();
    }
    data_ = value;
    dataCase_ = 2;
  }
  /**
   * <code>TextMsgData text = 2;</code>
   */
  private void setText(
      TextMsgData.Builder builderForValue) {
    data_ = builderForValue.build();
    dataCase_ = 2;
  }
  /**
   * <code>TextMsgData text = 2;</code>
   */
  private void mergeText(TextMsgData value) {
    // Follows the mergeRaw pattern: an existing text payload is combined with value, and anything
    // else in the slot is replaced.
    if (dataCase_ == 2
        && data_ != TextMsgData.getDefaultInstance()) {
      data_ = TextMsgData.newBuilder((TextMsgData) data_)
          .mergeFrom(value).buildPartial();
    } else {
      data_ = value;
    }
    dataCase_ = 2;
  }
  /**
   * <code>TextMsgData text = 2;</code>
   */
  private void clearText() {
    if (dataCase_ == 2) {
      dataCase_ = 0;
      data_ = null;
    }
  }

  public static final int IMAGE_FIELD_NUMBER = 3;
  /**
   * <code>ImageMsgData image = 3;</code>
   */
  public ImageMsgData getImage() {
    // Keyed on case 3; returns ImageMsgData's default instance unless an image payload is held.
    if (dataCase_ == 3) {
       return (ImageMsgData) data_;
    }
    return ImageMsgData.getDefaultInstance();
  }
  /**
   * <code>ImageMsgData image = 3;</code>
   */
  private void setImage(ImageMsgData value) {
    if (value == null) {
      throw new NullPointerException();
    }
    data_ = value;
    dataCase_ = 3;
  }
  /**
   * <code>ImageMsgData image = 3;</code>
   */
  private void setImage(
      ImageMsgData.Builder builderForValue) {
    data_ = builderForValue.build();
    dataCase_ = 3;
  }
  /**
   * <code>ImageMsgData image = 3;</code>
   */
  private void mergeImage(ImageMsgData value) {
    if (dataCase_ == 3
        && data_ != ImageMsgData.getDefaultInstance()) {
      data_ = ImageMsgData.newBuilder((ImageMsgData) data_)
          .mergeFrom(value).buildPartial();
    } else {
      data_ = value;
    }
    dataCase_ = 3;
  }
  /**
   * <code>ImageMsgData image = 3;</code>
   */
  private void clearImage() {
    if (dataCase_ == 3) {
      dataCase_ = 0;
      data_ = null;
    }
  }

  public static final int AUDIO_FIELD_NUMBER = 4;
  /**
   * <code>AudioMsgData audio = 4;</code>
   */
  public AudioMsgData getAudio() {
    // Keyed on case 4; returns AudioMsgData's default instance unless an audio payload is held.
    if (dataCase_ == 4) {
       return (AudioMsgData) data_;
    }
    return AudioMsgData.getDefaultInstance();
  }
  /**
   * <code>AudioMsgData audio = 4;</code>
   */
  private void setAudio(AudioMsgData value) {
    if (value == null) {
      throw new NullPointerException();
    }
    data_ = value;
    dataCase_ = 4;
  }
  /**
   * <code>AudioMsgData audio = 4;</code>
   */
  private void setAudio(
      AudioMsgData.Builder builderForValue) {
    data_ = builderForValue.build();
    dataCase_ = 4;
  }
  /**
   * <code>AudioMsgData audio = 4;</code>
   */
  private void mergeAudio(AudioMsgData value) {
    if (dataCase_ == 4
        && data_ != AudioMsgData.getDefaultInstance()) {
      data_ = AudioMsgData.newBuilder((AudioMsgData) data_)
          .mergeFrom(value).buildPartial();
    } else {
      data_ = value;
    }
    dataCase_ = 4;
  }
  /**
   * <code>AudioMsgData audio = 4;</code>
   */
  private void clearAudio() {
    if (dataCase_ == 4) {
      dataCase_ = 0;
      data_ = null;
    }
  }

  public static final int VIDEO_FIELD_NUMBER = 5;
  /**
   * <code>VideoMsgData video = 5;</code>
   */
  public VideoMsgData getVideo() {
    // Keyed on case 5; returns VideoMsgData's default instance unless a video payload is held.
    if (dataCase_ == 5) {
       return (VideoMsgData) data_;
    }
    return VideoMsgData.getDefaultInstance();
  }
  /**
   * <code>VideoMsgData video = 5;</code>
   */
  private void setVideo(VideoMsgData value) {
    if (value == null) {
      throw new NullPointerException();
    }
    data_ = value;
    dataCase_ = 5;
  }
  /**
   * <code>VideoMsgData video = 5;</code>
   */
  private void setVideo(
      VideoMsgData.Builder builderForValue) {
    data_ = builderForValue.build();
    dataCase_ = 5;
  }
  /**
   * <code>VideoMsgData video = 5;</code>
   */
  private void mergeVideo(VideoMsgData value) {
    if (dataCase_ == 5
        && data_ != VideoMsgData.getDefaultInstance()) {
      data_ = VideoMsgData.newBuilder((VideoMsgData) data_)
          .mergeFrom(value).buildPartial();
    } else {
      data_ = value;
    }
    dataCase_ = 5;
  }
  /**
   * <code>VideoMsgData video = 5;</code>
   */
  private void clearVideo() {
    if (dataCase_ == 5) {
      dataCase_ = 0;
      data_ = null;
    }
  }

  public static final int FILE_FIELD_NUMBER = 6;
  /**
   * <code>FileMsgData file = 6;</code>
   */
  public FileMsgData getFile() {
    // Keyed on case 6; returns FileMsgData's default instance unless a file payload is held.
    if (dataCase_ == 6) {
       return (FileMsgData) data_;
    }
    return FileMsgData.getDefaultInstance();
  }
  /**
   * <code>FileMsgData file = 6;</code>
   */
  private void setFile(FileMsgData value) {
    if (value == null) {
      throw new NullPointerException();
    }
    data_ = value;
    dataCase_ = 6;
  }
  /**
   * <code>FileMsgData file = 6;</code>
   */
  private void setFile(
      FileMsgData.Builder builderForValue) {
    data_ = builderForValue.build();
    dataCase_ = 6;
  }
  /**
   * <code>FileMsgData file = 6;</code>
   */
  private void mergeFile(FileMsgData value) {
    if (dataCase_ == 6
        && data_ != FileMsgData.getDefaultInstance()) {
      data_ = FileMsgData.newBuilder((FileMsgData) data_)
          .mergeFrom(value).buildPartial();
    } else {
      data_ = value;
    }
    dataCase_ = 6;
  }
  /**
   * <code>FileMsgData file = 6;</code>
   */
  private void clearFile() {
    if (dataCase_ == 6) {
      dataCase_ = 0;
      data_ = null;
    }
  }

  public static final int LOCATION_FIELD_NUMBER = 7;
  /**
   * <code>LocationMsgData location = 7;</code>
   */
  public LocationMsgData getLocation() {
    // Keyed on case 7; returns LocationMsgData's default instance unless a location payload is
    // held.
    if (dataCase_ == 7) {
       return (LocationMsgData) data_;
    }
    return LocationMsgData.getDefaultInstance();
  }
  /**
   * <code>LocationMsgData location = 7;</code>
   */
  private void setLocation(LocationMsgData value) {
    if (value == null) {
      throw new NullPointerException();
    }
    data_ = value;
    dataCase_ = 7;
  }
  /**
   * <code>LocationMsgData location = 7;</code>
   */
  private void setLocation(
      LocationMsgData.Builder builderForValue) {
    data_ = builderForValue.build();
    dataCase_ = 7;
  }
  /**
   * <code>LocationMsgData location = 7;</code>
   */
  private void mergeLocation(LocationMsgData value) {
    // Merges into an existing location payload only when one other than the default is held;
    // otherwise value replaces the slot and the case becomes 7.
    if (dataCase_ == 7
        && data_ != LocationMsgData.getDefaultInstance()) {
      data_ = LocationMsgData.newBuilder((LocationMsgData) data_)
          .mergeFrom(value).buildPartial();
    } else {
      data_ = value;
    }
    dataCase_ = 7;
  }
  /**
   * <code>LocationMsgData location = 7;</code>
   */
  private void clearLocation() {
    if (dataCase_ == 7) {
      dataCase_ = 0;
      data_ = null;
    }
  }

  public static final int TIME_FIELD_NUMBER = 52;
  /**
   * Zero doubles as not set. writeTo and getSerializedSize omit a zero time, and VISIT treats it
   * as absent, so a merge never overwrites a time with 0.
   */
  private long time_;
  /**
   * <code>int64 time = 52;</code>
   */
  public long getTime() {
    return time_;
  }
  /**
   * <code>int64 time = 52;</code>
   */
  private void setTime(long value) {
    
    time_ = value;
  }
  /**
   * <code>int64 time = 52;</code>
   */
  private void clearTime() {
    
    // Resets to 0, the value that leaves field 52 out of the encoded form.
    time_ = 0L;
  }

  public static final int FR_FIELD_NUMBER = 53;
  /**
   * Never null: the constructor, setFr, setFrBytes, clearFr and the parse branch each assign a
   * non-null string.
   */
  private java.lang.String fr_;
  /**
   * <code>string fr = 53;</code>
   */
  public java.lang.String getFr() {
    return fr_;
  }
  /**
   * <code>string fr = 53;</code>
   */
  public com.google.protobuf.ByteString
      getFrBytes() {
    // Encodes the string as UTF-8 on every call and builds a new ByteString each time, so cache
    // the result if it is needed repeatedly.
    return com.google.protobuf.ByteString.copyFromUtf8(fr_);
  }
  /**
   * <code>string fr = 53;</code>
   */
  private void setFr(
      java.lang.String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    
    fr_ = value;
  }
  /**
   * <code>string fr = 53;</code>
   */
  private void clearFr() {
    
    // Resets to the default instance's value, which is the string the constructor assigns, so a
    // cleared fr is dropped from the encoding.
    fr_ = getDefaultInstance().getFr();
  }
  /**
   * <code>string fr = 53;</code>
   */
  private void setFrBytes(
      com.google.protobuf.ByteString value) {
    // Rejects byte strings that are not valid UTF-8 before decoding, so malformed input fails here
    // instead of being stored.
    checkByteStringIsUtf8(value);
    fr_ = value.toStringUtf8();
  }

  public static final int TO_FIELD_NUMBER = 54;
  /**
   * Same rules as fr_: never null, and omitted from the encoding when empty.
   */
  private java.lang.String to_;
  /**
   * <code>string to = 54;</code>
   */
  public java.lang.String getTo() {
    return to_;
  }
  /**
   * <code>string to = 54;</code>
   */
  public com.google.protobuf.ByteString
      getToBytes() {
    // Same as getFrBytes: a fresh UTF-8 encoding on each call.
    return com.google.protobuf.ByteString.copyFromUtf8(to_);
  }
  /**
   * <code>string to = 54;</code>
   */
  private void setTo(
      java.lang.String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    
    to_ = value;
  }
  /**
   * <code>string to = 54;</code>
   */
  private void clearTo() {
    
    // Resets to the default instance's value, just as clearFr does for fr.
    to_ = getDefaultInstance().getTo();
  }
  /**
   * <code>string to = 54;</code>
   */
  private void setToBytes(
      com.google.protobuf.ByteString value) {
    // Same UTF-8 check as setFrBytes, applied before to_ is replaced.
    checkByteStringIsUtf8(value);
    to_ = value.toStringUtf8();
  }

  public static final int EXTRA_FIELD_NUMBER = 100;
  /**
   * Holds the entry prototype that encodes, sizes and parses one key/value pair of the extra map,
   * with both key and value typed as STRING. Each pair travels as its own nested entry under field
   * 100.
   */
  public static final class ExtraDefaultEntryHolder {
    static final com.google.protobuf.MapEntryLite<
        java.lang.String, java.lang.String> defaultEntry =
            com.google.protobuf.MapEntryLite
            .<java.lang.String, java.lang.String>newDefaultInstance(
                com.google.protobuf.WireFormat.FieldType.STRING,
                "",
                com.google.protobuf.WireFormat.FieldType.STRING,
                "");

    private ExtraDefaultEntryHolder() {}
  }
  /**
   * Starts as the shared empty map field, which is immutable. The first write goes through
   * internalGetMutableExtra or the parse branch for tag 802, and either one swaps in a mutable
   * copy first.
   */
  private com.google.protobuf.MapFieldLite<
      java.lang.String, java.lang.String> extra_ =
          com.google.protobuf.MapFieldLite.emptyMapField();;
  private com.google.protobuf.MapFieldLite<java.lang.String, java.lang.String>
  internalGetExtra() {
    return extra_;
  }
  private com.google.protobuf.MapFieldLite<java.lang.String, java.lang.String>
  internalGetMutableExtra() {
    // Copy-on-write: a frozen map, whether the shared empty one or one frozen by MAKE_IMMUTABLE,
    // is replaced by a mutable copy before anyone writes to it.
    if (!extra_.isMutable()) {
      extra_ = extra_.mutableCopy();
    }
    return extra_;
  }
  private com.google.protobuf.MapFieldLite<java.lang.String, java.lang.String>
  internalGetInterExtra() {
    return interExtra_;
  }
  private com.google.protobuf.MapFieldLite<java.lang.String, java.lang.String>
  internalGetMutableInterExtra() {
    // Same copy-on-write step as for extra_, applied to interExtra_.
    if (!interExtra_.isMutable()) {
      interExtra_ = interExtra_.mutableCopy();
    }
    return interExtra_;
  }

  /**
   * <code>map&lt;string, string&gt; extra = 100;</code>
   */

  public int getExtraCount() {
    // Reads the current map without copying it, since only writes need a mutable map.
    return internalGetExtra().size();
  }
  /**
   * <code>map&lt;string, string&gt; extra = 100;</code>
   */

  public boolean containsExtra(
      java.lang.String key) {
    // A null key is rejected with NullPointerException instead of producing an answer of false.
    if (key == null) { throw new NullPointerException(); }
    return internalGetExtra().containsKey(key);
  }
  /**
   * Use {@link #getExtraMap()} instead.
   */
  @java.lang.Deprecated
  public java.util.Map<java.lang.String, java.lang.String> getExtra() {
    return getExtraMap();
  }
  /**
   * <code>map&lt;string, string&gt; extra = 100;</code>
   */

  public java.util.Map<java.lang.String, java.lang.String> getExtraMap() {
    // Wraps the live map in a read-only view, so writes through the view throw
    // UnsupportedOperationException. On a built message the map underneath is frozen as well.
    return java.util.Collections.unmodifiableMap(
        internalGetExtra());
  }
  /**
   * <code>map&lt;string, string&gt; extra = 100;</code>
   */

  public java.lang.String getExtraOrDefault(
      java.lang.String key,
      java.lang.String defaultValue) {
    if (key == null) { throw new NullPointerException(); }
    com.google.protobuf.MapFieldLite<java.lang.String, java.lang.String> map =
        internalGetExtra();
    // containsKey is checked before get, so a missing key returns defaultValue, which may itself
    // be null.
    return map.containsKey(key) ? map.get(key) : defaultValue;
  }
  /**
   * <code>map&lt;string, string&gt; extra = 100;</code>
   */

  public java.lang.String getExtraOrThrow(
      java.lang.String key) {
    if (key == null) { throw new NullPointerException(); }
    com.google.protobuf.MapFieldLite<java.lang.String, java.lang.String> map =
        internalGetExtra();
    // A missing key throws IllegalArgumentException, while a null key throws NullPointerException,
    // so the two failures can be told apart.
    if (!map.containsKey(key)) {
      throw new java.lang.IllegalArgumentException();
    }
    return map.get(key);
  }
  /**
   * Private write path that Builder uses for extra. Builder calls copyOnWrite before reaching it,
   * so the write lands on the builder's own instance.
   */
  private java.util.Map<java.lang.String, java.lang.String>
  getMutableExtraMap() {
    return internalGetMutableExtra();
  }

  public static final int INTEREXTRA_FIELD_NUMBER = 101;
  /**
   * Entry prototype for interExtra, set up like extra's but serialized under field 101.
   */
  public static final class InterExtraDefaultEntryHolder {
    static final com.google.protobuf.MapEntryLite<
        java.lang.String, java.lang.String> defaultEntry =
            com.google.protobuf.MapEntryLite
            .<java.lang.String, java.lang.String>newDefaultInstance(
                com.google.protobuf.WireFormat.FieldType.STRING,
                "",
                com.google.protobuf.WireFormat.FieldType.STRING,
                "");

    private InterExtraDefaultEntryHolder() {}
  }
  /**
   * Starts as the shared immutable empty map field and is copied on first write, as extra_ is.
   */
  private com.google.protobuf.MapFieldLite<
      java.lang.String, java.lang.String> interExtra_ =
          com.google.protobuf.MapFieldLite.emptyMapField();;
  /**
   * <code>map&lt;string, string&gt; interExtra = 101;</code>
   */

  public int getInterExtraCount() {
    return internalGetInterExtra().size();
  }
  /**
   * <code>map&lt;string, string&gt; interExtra = 101;</code>
   */

  public boolean containsInterExtra(
      java.lang.String key) {
    if (key == null) { throw new NullPointerException(); }
    return internalGetInterExtra().containsKey(key);
  }
  /**
   * Use {@link #getInterExtraMap()} instead.
   */
  @java.lang.Deprecated
  public java.util.Map<java.lang.String, java.lang.String> getInterExtra() {
    return getInterExtraMap();
  }
  /**
   * <code>map&lt;string, string&gt; interExtra = 101;</code>
   */

  public java.util.Map<java.lang.String, java.lang.String> getInterExtraMap() {
    // Read-only live view, with the same behavior as getExtraMap.
    return java.util.Collections.unmodifiableMap(
        internalGetInterExtra());
  }
  /**
   * <code>map&lt;string, string&gt; interExtra = 101;</code>
   */

  public java.lang.String getInterExtraOrDefault(
      java.lang.String key,
      java.lang.String defaultValue) {
    if (key == null) { throw new NullPointerException(); }
    com.google.protobuf.MapFieldLite<java.lang.String, java.lang.String> map =
        internalGetInterExtra();
    // A missing key yields defaultValue, as in getExtraOrDefault.
    return map.containsKey(key) ? map.get(key) : defaultValue;
  }
  /**
   * <code>map&lt;string, string&gt; interExtra = 101;</code>
   */

  public java.lang.String getInterExtraOrThrow(
      java.lang.String key) {
    if (key == null) { throw new NullPointerException(); }
    com.google.protobuf.MapFieldLite<java.lang.String, java.lang.String> map =
        internalGetInterExtra();
    // A missing key throws IllegalArgumentException, as in getExtraOrThrow.
    if (!map.containsKey(key)) {
      throw new java.lang.IllegalArgumentException();
    }
    return map.get(key);
  }
  private java.util.Map<java.lang.String, java.lang.String>
  getMutableInterExtraMap() {
    return internalGetMutableInterExtra();
  }

  public static final int ID_FIELD_NUMBER = 51;
  /**
   * Field 51 is the lowest of the scalar field numbers, so id is written before time, fr and to.
   */
  private java.lang.String id_;
  /**
   * <code>string id = 51;</code>
   */
  public java.lang.String getId() {
    return id_;
  }
  /**
   * <code>string id = 51;</code>
   */
  public com.google.protobuf.ByteString
      getIdBytes() {
    // Builds a fresh UTF-8 ByteString on each call.
    return com.google.protobuf.ByteString.copyFromUtf8(id_);
  }
  /**
   * <code>string id = 51;</code>
   */
  private void setId(
      java.lang.String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    
    id_ = value;
  }
  /**
   * <code>string id = 51;</code>
   */
  private void clearId() {
    
    // Resets to the default instance's value, so a cleared id is omitted from the encoding.
    id_ = getDefaultInstance().getId();
  }
  /**
   * <code>string id = 51;</code>
   */
  private void setIdBytes(
      com.google.protobuf.ByteString value) {
    // Invalid UTF-8 is rejected before id_ is replaced.
    checkByteStringIsUtf8(value);
    id_ = value.toStringUtf8();
  }

  /**
   * Emits fields in ascending field-number order. The held payload comes first, then id 51, time
   * 52, fr 53 and to 54, then every extra entry as field 100 and every interExtra entry as field
   * 101. Empty strings and a zero time are skipped, so after decoding a field at its default
   * cannot be told from an absent one.
   */
  @java.lang.Override
  public void writeTo(CodedOutputStream output)
                      throws java.io.IOException {
    // dataCase_ holds a single number, so at most one of these seven tests passes; with case 0 no
    // payload is written.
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
    // getId returns id_, so the isEmpty test and the written value refer to the same string.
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
    // Each map entry becomes one length-delimited entry message tagged 100, and the map's
    // iteration order decides the order of entries in the output.
    for (java.util.Map.Entry<java.lang.String, java.lang.String> entry
         : internalGetExtra().entrySet()) {
      ExtraDefaultEntryHolder.defaultEntry.serializeTo(
          output, 100, entry.getKey(), entry.getValue());
    }
    for (java.util.Map.Entry<java.lang.String, java.lang.String> entry
         : internalGetInterExtra().entrySet()) {
      InterExtraDefaultEntryHolder.defaultEntry.serializeTo(
          output, 101, entry.getKey(), entry.getValue());
    }
  }

  /**
   * Mirrors writeTo check for check, so the size reported matches the bytes written. Any field
   * added to one must be added to the other in the same way.
   */
  @java.lang.Override
  public int getSerializedSize() {
    // memoizedSerializedSize holds -1 until the first computation. After that the stored total is
    // returned on later calls without walking the fields again.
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
    if (!id_.isEmpty()) {
      // Field 51's tag is 410, which needs two varint bytes, so even a one-character id costs 2 +
      // 1 + 1 = 4 bytes.
      size += CodedOutputStream
        .computeStringSize(51, getId());
    }
    if (time_ != 0L) {
      // Field 52's tag is 416, which takes two varint bytes. Time 1 therefore costs 3 bytes, while
      // any negative time is encoded as a 10-byte varint and costs 12.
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
    for (java.util.Map.Entry<java.lang.String, java.lang.String> entry
         : internalGetExtra().entrySet()) {
      // Each entry is sized as a complete nested message: its field-100 tag, a length prefix, and
      // the key and value inside.
      size += ExtraDefaultEntryHolder.defaultEntry.computeMessageSize(
          100, entry.getKey(), entry.getValue());
    }
    for (java.util.Map.Entry<java.lang.String, java.lang.String> entry
         : internalGetInterExtra().entrySet()) {
      size += InterExtraDefaultEntryHolder.defaultEntry.computeMessageSize(
          101, entry.getKey(), entry.getValue());
    }
    // Stores the total so the next call returns at the early exit above.
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Every parseFrom overload passes DEFAULT_INSTANCE to the protobuf-lite library as the prototype
   * for the result, and malformed bytes end in InvalidProtocolBufferException.
   */
  public static Msg parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  /**
   * Same as the ByteString overload, but extensions are resolved against the registry supplied.
   */
  public static Msg parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Msg parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Msg parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Msg parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Msg parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Expects a varint length prefix before the message bytes and reads only that many bytes, so
   * several messages can follow one another on the same stream.
   */
  public static Msg parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Msg parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Reads from an already open CodedInputStream, consuming fields until the stream ends.
   */
  public static Msg parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Msg parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  /**
   * Starts from the default instance, so a new builder holds no payload, empty strings, a zero
   * time and empty maps.
   */
  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(Msg prototype) {
    // Merges the prototype into a builder that starts empty, so every non-default field of the
    // prototype is copied.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code Msg}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        Msg, Builder> implements
      MsgOrBuilder {
    // Construct using Msg.newBuilder()
    private Builder() {
      // Passes DEFAULT_INSTANCE to the library builder as the prototype for the instance it edits.
      super(DEFAULT_INSTANCE);
    }

    public DataCase
        getDataCase() {
      // Reads straight from the builder's instance, so it reflects every change made so far.
      return instance.getDataCase();
    }

    public Builder clearData() {
      // copyOnWrite runs before the change so that a message already returned by build() keeps its
      // values. Every mutating Builder method follows this order.
      copyOnWrite();
      instance.clearData();
      return this;
    }


    /**
     * <code>RawMsgData raw = 1;</code>
     */
    public RawMsgData getRaw() {
      return instance.getRaw();
    }
    /**
     * <code>RawMsgData raw = 1;</code>
     */
    public Builder setRaw(RawMsgData value) {
      copyOnWrite();
      // The null check happens inside the instance setter after the copy is made; a
      // NullPointerException leaves the payload unchanged.
      instance.setRaw(value);
      return this;
      }
    /**
     * <code>RawMsgData raw = 1;</code>
     */
    public Builder setRaw(
        RawMsgData.Builder builderForValue) {
      copyOnWrite();
      // The builder argument is built immediately, so changes made to it afterwards are not seen
      // here.
      instance.setRaw(builderForValue);
      return this;
    }
    /**
     * <code>RawMsgData raw = 1;</code>
     */
    public Builder mergeRaw(RawMsgData value) {
      copyOnWrite();
      // Delegates to the instance's merge, so a raw payload already held is combined with value,
      // while any other kind held is replaced.
      instance.mergeRaw(value);
      return this;
    }
    /**
     * <code>RawMsgData raw = 1;</code>
     */
    public Builder clearRaw() {
      copyOnWrite();
      // Leaves a payload of another kind in place; use clearData to empty the slot whatever it
      // holds.
      instance.clearRaw();
      return this;
    }

    /**
     * <code>TextMsgData text = 2;</code>
     */
    public TextMsgData getText() {
      // Getters read through to the instance and never call copyOnWrite, so reading is cheap and
      // copies nothing.
      return instance.getText();
    }
    /**
     * <code>TextMsgData text = 2;</code>
     */
    public Builder setText(TextMsgData value) {
      copyOnWrite();
      instance.setText(value);
      return this;
      }
    /**
     * <code>TextMsgData text = 2;</code>
     */
    public Builder setText(
        TextMsgData.Builder builderForValue) {
      copyOnWrite();
      instance.setText(builderForValue);
      return this;
    }
    /**
     * <code>TextMsgData text = 2;</code>
     */
    public Builder mergeText(TextMsgData value) {
      copyOnWrite();
      // A held text payload is merged with value; any other kind in the slot is replaced.
      instance.mergeText(value);
      return this;
    }
    /**
     * <code>TextMsgData text = 2;</code>
     */
    public Builder clearText() {
      copyOnWrite();
      instance.clearText();
      return this;
    }

    /**
     * <code>ImageMsgData image = 3;</code>
     */
    public ImageMsgData getImage() {
      return instance.getImage();
    }
    /**
     * <code>ImageMsgData image = 3;</code>
     */
    public Builder setImage(ImageMsgData value) {
      copyOnWrite();
      instance.setImage(value);
      return this;
      }
    /**
     * <code>ImageMsgData image = 3;</code>
     */
    public Builder setImage(
        ImageMsgData.Builder builderForValue) {
      copyOnWrite();
      instance.setImage(builderForValue);
      return this;
    }
    /**
     * <code>ImageMsgData image = 3;</code>
     */
    public Builder mergeImage(ImageMsgData value) {
      copyOnWrite();
      // A held image payload is merged with value; any other kind is replaced.
      instance.mergeImage(value);
      return this;
    }
    /**
     * <code>ImageMsgData image = 3;</code>
     */
    public Builder clearImage() {
      copyOnWrite();
      instance.clearImage();
      return this;
    }

    /**
     * <code>AudioMsgData audio = 4;</code>
     */
    public AudioMsgData getAudio() {
      return instance.getAudio();
    }
    /**
     * <code>AudioMsgData audio = 4;</code>
     */
    public Builder setAudio(AudioMsgData value) {
      copyOnWrite();
      instance.setAudio(value);
      return this;
      }
    /**
     * <code>AudioMsgData audio = 4;</code>
     */
    public Builder setAudio(
        AudioMsgData.Builder builderForValue) {
      copyOnWrite();
      instance.setAudio(builderForValue);
      return this;
    }
    /**
     * <code>AudioMsgData audio = 4;</code>
     */
    public Builder mergeAudio(AudioMsgData value) {
      copyOnWrite();
      // A held audio payload is merged with value; any other kind is replaced.
      instance.mergeAudio(value);
      return this;
    }
    /**
     * <code>AudioMsgData audio = 4;</code>
     */
    public Builder clearAudio() {
      copyOnWrite();
      instance.clearAudio();
      return this;
    }

    /**
     * <code>VideoMsgData video = 5;</code>
     */
    public VideoMsgData getVideo() {
      return instance.getVideo();
    }
    /**
     * <code>VideoMsgData video = 5;</code>
     */
    public Builder setVideo(VideoMsgData value) {
      copyOnWrite();
      instance.setVideo(value);
      return this;
      }
    /**
     * <code>VideoMsgData video = 5;</code>
     */
    public Builder setVideo(
        VideoMsgData.Builder builderForValue) {
      copyOnWrite();
      instance.setVideo(builderForValue);
      return this;
    }
    /**
     * <code>VideoMsgData video = 5;</code>
     */
    public Builder mergeVideo(VideoMsgData value) {
      copyOnWrite();
      // A held video payload is merged with value; any other kind is replaced.
      instance.mergeVideo(value);
      return this;
    }
    /**
     * <code>VideoMsgData video = 5;</code>
     */
    public Builder clearVideo() {
      copyOnWrite();
      instance.clearVideo();
      return this;
    }

    /**
     * <code>FileMsgData file = 6;</code>
     */
    public FileMsgData getFile() {
      return instance.getFile();
    }
    /**
     * <code>FileMsgData file = 6;</code>
     */
    public Builder setFile(FileMsgData value) {
      copyOnWrite();
      instance.setFile(value);
      return this;
      }
    /**
     * <code>FileMsgData file = 6;</code>
     */
    public Builder setFile(
        FileMsgData.Builder builderForValue) {
      copyOnWrite();
      instance.setFile(builderForValue);
      return this;
    }
    /**
     * <code>FileMsgData file = 6;</code>
     */
    public Builder mergeFile(FileMsgData value) {
      copyOnWrite();
      // A held file payload is merged with value; any other kind is replaced.
      instance.mergeFile(value);
      return this;
    }
    /**
     * <code>FileMsgData file = 6;</code>
     */
    public Builder clearFile() {
      copyOnWrite();
      instance.clearFile();
      return this;
    }

    /**
     * <code>LocationMsgData location = 7;</code>
     */
    public LocationMsgData getLocation() {
      return instance.getLocation();
    }
    /**
     * <code>LocationMsgData location = 7;</code>
     */
    public Builder setLocation(LocationMsgData value) {
      copyOnWrite();
      instance.setLocation(value);
      return this;
      }
    /**
     * <code>LocationMsgData location = 7;</code>
     */
    public Builder setLocation(
        LocationMsgData.Builder builderForValue) {
      copyOnWrite();
      instance.setLocation(builderForValue);
      return this;
    }
    /**
     * <code>LocationMsgData location = 7;</code>
     */
    public Builder mergeLocation(LocationMsgData value) {
      copyOnWrite();
      // A held location payload is merged with value; any other kind is replaced.
      instance.mergeLocation(value);
      return this;
    }
    /**
     * <code>LocationMsgData location = 7;</code>
     */
    public Builder clearLocation() {
      copyOnWrite();
      instance.clearLocation();
      return this;
    }

    /**
     * <code>int64 time = 52;</code>
     */
    public long getTime() {
      return instance.getTime();
    }
    /**
     * <code>int64 time = 52;</code>
     */
    public Builder setTime(long value) {
      copyOnWrite();
      // Any long is accepted, but 0 makes the field indistinguishable from unset once serialized.
      instance.setTime(value);
      return this;
    }
    /**
     * <code>int64 time = 52;</code>
     */
    public Builder clearTime() {
      copyOnWrite();
      instance.clearTime();
      return this;
    }

    /**
     * <code>string fr = 53;</code>
     */
    public java.lang.String getFr() {
      return instance.getFr();
    }
    /**
     * <code>string fr = 53;</code>
     */
    public com.google.protobuf.ByteString
        getFrBytes() {
      return instance.getFrBytes();
    }
    /**
     * <code>string fr = 53;</code>
     */
    public Builder setFr(
        java.lang.String value) {
      copyOnWrite();
      // Null is rejected inside the instance setter, after copyOnWrite has run.
      instance.setFr(value);
      return this;
    }
    /**
     * <code>string fr = 53;</code>
     */
    public Builder clearFr() {
      copyOnWrite();
      instance.clearFr();
      return this;
    }
    /**
     * <code>string fr = 53;</code>
     */
    public Builder setFrBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      // Bytes that are not valid UTF-8 are rejected by the instance setter and leave fr unchanged.
      instance.setFrBytes(value);
      return this;
    }

    /**
     * <code>string to = 54;</code>
     */
    public java.lang.String getTo() {
      return instance.getTo();
    }
    /**
     * <code>string to = 54;</code>
     */
    public com.google.protobuf.ByteString
        getToBytes() {
      return instance.getToBytes();
    }
    /**
     * <code>string to = 54;</code>
     */
    public Builder setTo(
        java.lang.String value) {
      copyOnWrite();
      instance.setTo(value);
      return this;
    }
    /**
     * <code>string to = 54;</code>
     */
    public Builder clearTo() {
      copyOnWrite();
      instance.clearTo();
      return this;
    }
    /**
     * <code>string to = 54;</code>
     */
    public Builder setToBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      // Bytes that are not valid UTF-8 are rejected and leave to unchanged.
      instance.setToBytes(value);
      return this;
    }


    public int getExtraCount() {
      // Counts entries through the instance's read-only view, so counting triggers no copy.
      return instance.getExtraMap().size();
    }
    /**
     * <code>map&lt;string, string&gt; extra = 100;</code>
     */

    public boolean containsExtra(
        java.lang.String key) {
      if (key == null) { throw new NullPointerException(); }
      return instance.getExtraMap().containsKey(key);
    }
    /**
     * Use {@link #getExtraMap()} instead.
     */
    @java.lang.Deprecated
    public java.util.Map<java.lang.String, java.lang.String> getExtra() {
      return getExtraMap();
    }
    /**
     * <code>map&lt;string, string&gt; extra = 100;</code>
     */

    public java.util.Map<java.lang.String, java.lang.String> getExtraMap() {
      // Wraps the instance's read-only view a second time; the result is still a live view of the
      // builder's current map.
      return java.util.Collections.unmodifiableMap(
          instance.getExtraMap());
    }
    /**
     * <code>map&lt;string, string&gt; extra = 100;</code>
     */

    public java.lang.String getExtraOrDefault(
        java.lang.String key,
        java.lang.String defaultValue) {
      if (key == null) { throw new NullPointerException(); }
      java.util.Map<java.lang.String, java.lang.String> map =
          instance.getExtraMap();
      // Missing keys yield defaultValue, which may be null.
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }
    /**
     * <code>map&lt;string, string&gt; extra = 100;</code>
     */

    public java.lang.String getExtraOrThrow(
        java.lang.String key) {
      if (key == null) { throw new NullPointerException(); }
      java.util.Map<java.lang.String, java.lang.String> map =
          instance.getExtraMap();
      if (!map.containsKey(key)) {
        // A missing key throws IllegalArgumentException, separate from the NullPointerException
        // thrown for a null key.
        throw new java.lang.IllegalArgumentException();
      }
      return map.get(key);
    }

    public Builder clearExtra() {
      copyOnWrite();
      // getMutableExtraMap replaces a frozen map with a mutable copy before clearing, so the map
      // of a built message is left intact.
      instance.getMutableExtraMap().clear();
      return this;
    }
    /**
     * <code>map&lt;string, string&gt; extra = 100;</code>
     */

    public Builder removeExtra(
        java.lang.String key) {
      // The null check runs before copyOnWrite, so a bad key throws without copying the instance.
      // Removing a key that is absent changes nothing.
      if (key == null) { throw new NullPointerException(); }
      copyOnWrite();
      instance.getMutableExtraMap().remove(key);
      return this;
    }

    /**
     * <code>map&lt;string, string&gt; extra = 100;</code>
     */

    public Builder putExtra(
        java.lang.String key,
        java.lang.String value) {
      // Both arguments are checked before copyOnWrite, so a failed put leaves the builder
      // untouched; putting an existing key replaces its value.
      if (key == null) { throw new NullPointerException(); }
      if (value == null) { throw new NullPointerException(); }
      copyOnWrite();
      instance.getMutableExtraMap().put(key, value);
      return this;
    }
    /**
     * <code>map&lt;string, string&gt; extra = 100;</code>
     */

    public Builder putAllExtra(
        java.util.Map<java.lang.String, java.lang.String> values) {
      copyOnWrite();
      // Copies every entry of values into the map, replacing the values of keys already present.
      instance.getMutableExtraMap().putAll(values);
      return this;
    }


    public int getInterExtraCount() {
      return instance.getInterExtraMap().size();
    }
    /**
     * <code>map&lt;string, string&gt; interExtra = 101;</code>
     */

    public boolean containsInterExtra(
        java.lang.String key) {
      if (key == null) { throw new NullPointerException(); }
      return instance.getInterExtraMap().containsKey(key);
    }
    /**
     * Use {@link #getInterExtraMap()} instead.
     */
    @java.lang.Deprecated
    public java.util.Map<java.lang.String, java.lang.String> getInterExtra() {
      return getInterExtraMap();
    }
    /**
     * <code>map&lt;string, string&gt; interExtra = 101;</code>
     */

    public java.util.Map<java.lang.String, java.lang.String> getInterExtraMap() {
      return java.util.Collections.unmodifiableMap(
          instance.getInterExtraMap());
    }
    /**
     * <code>map&lt;string, string&gt; interExtra = 101;</code>
     */

    public java.lang.String getInterExtraOrDefault(
        java.lang.String key,
        java.lang.String defaultValue) {
      if (key == null) { throw new NullPointerException(); }
      java.util.Map<java.lang.String, java.lang.String> map =
          instance.getInterExtraMap();
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }
    /**
     * <code>map&lt;string, string&gt; interExtra = 101;</code>
     */

    public java.lang.String getInterExtraOrThrow(
        java.lang.String key) {
      if (key == null) { throw new NullPointerException(); }
      java.util.Map<java.lang.String, java.lang.String> map =
          instance.getInterExtraMap();
      if (!map.containsKey(key)) {
        throw new java.lang.IllegalArgumentException();
      }
      return map.get(key);
    }

    public Builder clearInterExtra() {
      copyOnWrite();
      // Clears interExtra in the same way clearExtra clears extra: the map is copied first when
      // frozen.
      instance.getMutableInterExtraMap().clear();
      return this;
    }
    /**
     * <code>map&lt;string, string&gt; interExtra = 101;</code>
     */

    public Builder removeInterExtra(
        java.lang.String key) {
      // A null key throws before any copy; an absent key is a no-op.
      if (key == null) { throw new NullPointerException(); }
      copyOnWrite();
      instance.getMutableInterExtraMap().remove(key);
      return this;
    }

    /**
     * <code>map&lt;string, string&gt; interExtra = 101;</code>
     */

    public Builder putInterExtra(
        java.lang.String key,
        java.lang.String value) {
      // Both key and value are checked before the copy; an existing key has its value replaced.
      if (key == null) { throw new NullPointerException(); }
      if (value == null) { throw new NullPointerException(); }
      copyOnWrite();
      instance.getMutableInterExtraMap().put(key, value);
      return this;
    }
    /**
     * <code>map&lt;string, string&gt; interExtra = 101;</code>
     */

    public Builder putAllInterExtra(
        java.util.Map<java.lang.String, java.lang.String> values) {
      copyOnWrite();
      // Copies every entry of values into interExtra, replacing the values of keys already
      // present.
      instance.getMutableInterExtraMap().putAll(values);
      return this;
    }


    /**
     * <code>string id = 51;</code>
     */
    public java.lang.String getId() {
      return instance.getId();
    }
    /**
     * <code>string id = 51;</code>
     */
    public com.google.protobuf.ByteString
        getIdBytes() {
      return instance.getIdBytes();
    }
    /**
     * <code>string id = 51;</code>
     */
    public Builder setId(
        java.lang.String value) {
      copyOnWrite();
      // Null is rejected inside the instance setter after the copy is made.
      instance.setId(value);
      return this;
    }
    /**
     * <code>string id = 51;</code>
     */
    public Builder clearId() {
      copyOnWrite();
      instance.clearId();
      return this;
    }
    /**
     * <code>string id = 51;</code>
     */
    public Builder setIdBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      // Bytes that are not valid UTF-8 are rejected, leaving id unchanged.
      instance.setIdBytes(value);
      return this;
    }
  }
  /**
   * Single entry point the protobuf-lite runtime calls for each per-type operation. The meaning of
   * arg0 and arg1 depends on the MethodToInvoke, and any operation not handled here ends in
   * UnsupportedOperationException.
   */
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  public final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        // Returns a fresh mutable instance with empty strings, a zero time, empty maps and no
        // payload.
        return new Msg();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Freezes both maps so that any later write must go through a mutable copy. Strings and
        // the payload need no freezing because the methods here replace them rather than changing
        // them in place.
        extra_.makeImmutable();
        interExtra_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        // arg0 is the visitor and arg1 the other message. For each scalar, the "has" flags record
        // whether the value differs from its default, so an empty string or a zero time counts as
        // unset on either side.
        Visitor visitor = (Visitor) arg0;
        Msg other = (Msg) arg1;
        id_ = visitor.visitString(!id_.isEmpty(), id_,
            !other.id_.isEmpty(), other.id_);
        time_ = visitor.visitLong(time_ != 0L, time_,
            other.time_ != 0L, other.time_);
        fr_ = visitor.visitString(!fr_.isEmpty(), fr_,
            !other.fr_.isEmpty(), other.fr_);
        to_ = visitor.visitString(!to_.isEmpty(), to_,
            !other.to_.isEmpty(), other.to_);
        // Maps are passed to the visitor whole. Under a merge, the other message's entries are
        // combined with this one's.
        extra_ = visitor.visitMap(
            extra_, other.internalGetExtra());
        interExtra_ = visitor.visitMap(
            interExtra_, other.internalGetInterExtra());
        // The switch follows the other message's case. For each kind, the visitor is told whether
        // this message holds the same kind, which under merging decides whether the two payloads
        // are combined or this one is replaced.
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
            // The other message has no payload; the visitor only learns whether this one has one,
            // and data_ is left as it is.
            visitor.visitOneofNotSet(dataCase_ != 0);
            break;
          }
        }
        // Only a merge adopts the other's case number, and only when the other has one. For
        // example, merging a message with case 2 into one with case 1 moves dataCase_ to 2 to
        // match the text payload now in data_, while merging from a message with no payload keeps
        // case 1.
        if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
            .INSTANCE) {
          if (other.dataCase_ != 0) {
            dataCase_ = other.dataCase_;
          }
          bitField0_ |= other.bitField0_;
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        // arg0 is the input stream and arg1 the extension registry. Fields are read into this
        // instance, so parsing over values already present combines with them.
        com.google.protobuf.CodedInputStream input =
            (com.google.protobuf.CodedInputStream) arg0;
        com.google.protobuf.ExtensionRegistryLite extensionRegistry =
            (com.google.protobuf.ExtensionRegistryLite) arg1;
        boolean done = false;
        try {
          while (!done) {
            // Each tag packs the field number and wire type as number*8+type, and a tag of 0 means
            // the input has ended.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              // 10 is field 1 with wire type 2 (1*8+2). The payload tags 18, 26, 34, 42, 50 and 58
              // follow the same rule for fields 2 to 7.
              case 10: {
                RawMsgData.Builder subBuilder = null;
                // When a raw payload was already read earlier in the stream, its builder is kept
                // so the new occurrence merges into it. A payload of any other kind is replaced.
                if (dataCase_ == 1) {
                  subBuilder = ((RawMsgData) data_).toBuilder();
                }
                data_ =
                    input.readMessage(RawMsgData.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((RawMsgData) data_);
                  data_ = subBuilder.buildPartial();
                }
                // data_ and the case are both assigned only after readMessage returns, so a
                // failure partway through a payload leaves them unchanged.
                dataCase_ = 1;
                break;
              }
              case 18: {
                TextMsgData.Builder subBuilder = null;
                // Same merge-on-repeat rule as field 1, keyed on case 2.
                if (dataCase_ == 2) {
                  subBuilder = ((TextMsgData) data_).toBuilder();
                }
                data_ =
                    input.readMessage(TextMsgData.parser(), extensionRegistry);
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
                data_ =
                    input.readMessage(ImageMsgData.parser(), extensionRegistry);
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
                data_ =
                    input.readMessage(AudioMsgData.parser(), extensionRegistry);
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
                data_ =
                    input.readMessage(VideoMsgData.parser(), extensionRegistry);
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
                data_ =
                    input.readMessage(FileMsgData.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((FileMsgData) data_);
                  data_ = subBuilder.buildPartial();
                }
                dataCase_ = 6;
                break;
              }
              case 58: {
                LocationMsgData.Builder subBuilder = null;
                // Same merge-on-repeat rule for the location payload, field 7.
                if (dataCase_ == 7) {
                  subBuilder = ((LocationMsgData) data_).toBuilder();
                }
                data_ =
                    input.readMessage(LocationMsgData.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((LocationMsgData) data_);
                  data_ = subBuilder.buildPartial();
                }
                dataCase_ = 7;
                break;
              }
              // 410 is field 51 as a length-delimited string (51*8+2). readStringRequireUtf8
              // rejects invalid UTF-8, and a repeated field overwrites the earlier value.
              case 410: {
                java.lang.String s = input.readStringRequireUtf8();
                
                id_ = s;
                break;
              }
              // 416 is field 52 with the varint wire type (52*8+0); the last occurrence wins.
              case 416: {

                time_ = input.readInt64();
                break;
              }
              // 426 is field 53 (53*8+2), read with the same UTF-8 check as id.
              case 426: {
                java.lang.String s = input.readStringRequireUtf8();
                
                fr_ = s;
                break;
              }
              // 434 is field 54 (54*8+2); a later occurrence overwrites an earlier one.
              case 434: {
                java.lang.String s = input.readStringRequireUtf8();
                
                to_ = s;
                break;
              }
              // 802 is field 100 (100*8+2). Each occurrence carries one entry, the frozen map is
              // first copied to a mutable one, and a later entry with the same key overwrites the
              // earlier one.
              case 802: {
                if (!extra_.isMutable()) {
                  extra_ = extra_.mutableCopy();
                }
                ExtraDefaultEntryHolder.defaultEntry.parseInto(
                    extra_, input, extensionRegistry);
                break;
              }
              // 810 is field 101 (101*8+2), handled the same way for interExtra.
              case 810: {
                if (!interExtra_.isMutable()) {
                  interExtra_ = interExtra_.mutableCopy();
                }
                InterExtraDefaultEntryHolder.defaultEntry.parseInto(
                    interExtra_, input, extensionRegistry);
                break;
              }
              default: {
                // Unknown tags are skipped and their contents dropped. skipField returns false on
                // an end-group tag, which also ends the loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // Attaches the partly filled instance to the error and rethrows it unchecked, because
          // dynamicMethod declares no checked exceptions.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          // Plain I/O failures are first turned into InvalidProtocolBufferException with the same
          // message, so both failure kinds surface the same way.
          throw new RuntimeException(
              new com.google.protobuf.InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
        // falls through: parsing ends by returning the default instance
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked lazy creation: the field is volatile and the second check runs under the
        // class lock, so only one parser is installed even when threads race.
        if (PARSER == null) {    synchronized (Msg.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    // Reached for any MethodToInvoke not handled above; MERGE_FROM_STREAM does not get here
    // because it falls through to GET_DEFAULT_INSTANCE.
    throw new UnsupportedOperationException();
  }


  /**
   * Shared instance behind getDefaultInstance, newBuilder, every parse call and the string clear
   * methods.
   */
  private static final Msg DEFAULT_INSTANCE;
  static {
    // The instance is published to DEFAULT_INSTANCE before makeImmutable runs, and makeImmutable
    // freezes its maps through MAKE_IMMUTABLE.
    Msg defaultInstance = new Msg();
    DEFAULT_INSTANCE = defaultInstance;
    defaultInstance.makeImmutable();
  }

  public static Msg getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Stays null until the first GET_PARSER request creates it.
   */
  private static volatile com.google.protobuf.Parser<Msg> PARSER;

  public static com.google.protobuf.Parser<Msg> parser() {
    // getParserForType goes through GET_PARSER above, so every call returns the one parser created
    // on first use.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
