/*
 * Declares read access to a protobuf-lite message with id, fr, to and time fields, an at list and
 * at type, two string-to-string maps (extra and interExtra), and one payload chosen among text,
 * image, audio, video, file, location and raw data.
 */
package com.galravan.photon.im.protocol;

import com.google.protobuf.*;


import java.util.List;
import java.util.Map;

public interface GMsgOrBuilder extends MessageLiteOrBuilder {
    boolean containsExtra(String key);

    boolean containsInterExtra(String key);

    String getAtList(int index);

    /**
     * Returns the UTF-8 bytes of the at list entry at index, as the other Bytes accessors do for
     * their strings.
     */
    ByteString getAtListBytes(int index);

    int getAtListCount();

    List<String> getAtListList();

    GMsg.AtType getAtType();

    /**
     * Returns the raw number of the at type, which can still hold numbers that getAtType cannot
     * map to a named constant.
     */
    int getAtTypeValue();

    AudioMsgData getAudio();

    /**
     * Reports which one of the payload getters, such as getText or getImage, holds the set
     * payload.
     */
    GMsg.DataCase getDataCase();

    @Override
    MessageLite getDefaultInstanceForType();

    @Deprecated
    Map<String, String> getExtra();

    int getExtraCount();

    Map<String, String> getExtraMap();

    String getExtraOrDefault(String key, String defaultValue);

    String getExtraOrThrow(String key);

    FileMsgData getFile();

    String getFr();

    ByteString getFrBytes();

    String getId();

    ByteString getIdBytes();

    ImageMsgData getImage();

    @Deprecated
    Map<String, String> getInterExtra();

    int getInterExtraCount();

    Map<String, String> getInterExtraMap();

    String getInterExtraOrDefault(String key, String defaultValue);

    String getInterExtraOrThrow(String key);

    LocationMsgData getLocation();

    RawMsgData getRaw();

    TextMsgData getText();

    long getTime();

    String getTo();

    ByteString getToBytes();

    VideoMsgData getVideo();

    boolean isInitialized();
}
