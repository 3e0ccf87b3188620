package com.ss.bytertc.engine;

/** Stand-in for the ByteRTC engine (the SDK cannot be had here): no call of it is made, it connects nothing. */
public abstract class RTCEngine {
}
