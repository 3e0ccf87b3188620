package com.galravan.photon.im.core.gen;

/** djinni callback the IM core calls. */
public abstract class SyncEventListenerCross {
    public abstract void method(SyncEventCross event);
}
