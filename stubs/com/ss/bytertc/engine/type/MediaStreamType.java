package com.ss.bytertc.engine.type;

/** Stand-in for the ByteRTC (Volcengine RTC) SDK type of this name; the SDK cannot be had here. */
public enum MediaStreamType { RTC_MEDIA_STREAM_TYPE_AUDIO, RTC_MEDIA_STREAM_TYPE_VIDEO, RTC_MEDIA_STREAM_TYPE_BOTH }
