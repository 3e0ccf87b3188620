package com.galravan.photon.im.core.gen;

/** djinni callback the IM core calls. */
public abstract class PacketReceiverCross {
    public abstract void method(byte[] pbdata, long ts);
}
