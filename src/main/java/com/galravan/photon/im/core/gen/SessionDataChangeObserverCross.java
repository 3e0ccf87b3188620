package com.galravan.photon.im.core.gen;

/** djinni callback the IM core calls. */
public abstract class SessionDataChangeObserverCross {
    public abstract void method(SessionEventCross event, ChatTypeCross chatType, String chatWith);
}
