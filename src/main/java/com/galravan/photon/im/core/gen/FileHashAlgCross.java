package com.galravan.photon.im.core.gen;

/** djinni enum shared with the IM core. */
public enum FileHashAlgCross {
    FILEHASHALG_NONE,
    FILEHASHALG_MD5,
    FILEHASHALG_SHA1,
    FILEHASHALG_SHA256,
}
