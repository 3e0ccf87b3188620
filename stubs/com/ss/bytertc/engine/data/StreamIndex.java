package com.ss.bytertc.engine.data;

/** Stand-in for the ByteRTC (Volcengine RTC) SDK type of this name; the SDK cannot be had here. */
public enum StreamIndex { STREAM_INDEX_MAIN, STREAM_INDEX_SCREEN }
