package com.galravan.photon.im.core.gen;

/** djinni enum shared with the IM core. */
public enum MessageStatusCross {
    DEFAULT,
    RECALL,
    SENDING,
    SENDFAILED,
    SENT,
    SENTREAD,
    RECVREAD,
}
