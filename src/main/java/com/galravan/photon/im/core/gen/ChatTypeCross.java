package com.galravan.photon.im.core.gen;

/** djinni enum shared with the IM core. */
public enum ChatTypeCross {
    SINGLE,
    GROUP,
    CUSTOM,
    ROOM,
}
