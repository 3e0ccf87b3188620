/*
 * Declares read-only accessors for a room message: recipient, sender, id and time, two
 * string-to-string maps with count, lookup and presence checks, and seven payload getters, with
 * getDataCase naming which payload kind is set.
 */
package com.galravan.photon.im.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.Map;

public interface RoomMsgOrBuilder extends 
    MessageLiteOrBuilder {

  String getTo();
  ByteString
      getToBytes();

  String getFr();
  ByteString
      getFrBytes();

  String getId();
  ByteString
      getIdBytes();

  long getTime();

  int getExtraCount();
  boolean containsExtra(
      String key);
  /**
   * Use {@link #getExtraMap()} instead.
   */
  @Deprecated
  Map<String, String>
  getExtra();
  Map<String, String>
  getExtraMap();

String getExtraOrDefault(
      String key,
String defaultValue);

  /**
   * Unlike getExtraOrDefault, protobuf's OrThrow lookups throw IllegalArgumentException when the
   * key is absent.
   */
  String getExtraOrThrow(
      String key);

  int getInterExtraCount();
  boolean containsInterExtra(
      String key);
  /**
   * Use {@link #getInterExtraMap()} instead.
   */
  @Deprecated
  Map<String, String>
  getInterExtra();
  Map<String, String>
  getInterExtraMap();

String getInterExtraOrDefault(
      String key,
String defaultValue);

  String getInterExtraOrThrow(
      String key);

  TextMsgData getText();

  ImageMsgData getImage();

  AudioMsgData getAudio();

  VideoMsgData getVideo();

  FileMsgData getFile();

  LocationMsgData getLocation();

  RawMsgData getRaw();

  /**
   * Check this before reading a payload; in protobuf, getters for unset cases return their default
   * instance.
   */
  RoomMsg.DataCase getDataCase();
}
