package com.galravan.photon.im.core.gen;

/** djinni callback the IM core calls. */
public abstract class ReceivePongListenerCross {
    public abstract void method();
}
