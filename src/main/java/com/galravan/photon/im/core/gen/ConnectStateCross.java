package com.galravan.photon.im.core.gen;

/** djinni enum shared with the IM core. */
public enum ConnectStateCross {
    CONNECTING,
    CONNECTED,
    CONNECTFAILED,
    DISCONNECTING,
    DISCONNECTED,
    ERRORDISCONNECT,
    SERVERCLOSE,
}
