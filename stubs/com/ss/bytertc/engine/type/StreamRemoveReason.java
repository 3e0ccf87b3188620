package com.ss.bytertc.engine.type;

/** Stand-in for the ByteRTC (Volcengine RTC) SDK type of this name; the SDK cannot be had here. */
public enum StreamRemoveReason { STREAM_REMOVE_REASON_UNPUBLISH }
