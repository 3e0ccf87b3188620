package com.galravan.photon.im.core.gen;

/** djinni enum shared with the IM core. */
public enum DBModeCross {
    NODB,
    DBSYNC,
    DBASYNC,
}
