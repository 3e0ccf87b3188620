package com.galravan.photon.im.core.gen;

/** djinni enum shared with the IM core. */
public enum CoordSystemCross {
    COORDSYSTEM_WGS84,
    COORDSYSTEM_GCJ02,
    COORDSYSTEM_BD09,
}
