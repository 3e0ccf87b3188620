package com.galravan.photon.im.core.gen;

/** djinni callback the IM core calls. */
public abstract class ConnectStateListenerCross {
    public abstract void method(ConnectStateCross state, long timeUsed, String description);
}
