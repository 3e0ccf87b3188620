package com.galravan.photon.im.core.gen;

/** djinni callback the IM core calls. */
public abstract class SendPacketCallbackCross {
    public abstract void method(int ec, String em, long timeUsed, long left);
}
