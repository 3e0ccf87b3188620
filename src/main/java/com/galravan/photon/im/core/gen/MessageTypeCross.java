package com.galravan.photon.im.core.gen;

/** djinni enum shared with the IM core. */
public enum MessageTypeCross {
    UNKNOWN,
    RAW,
    TEXT,
    IMAGE,
    AUDIO,
    VIDEO,
    FILE,
    LOCATION,
}
