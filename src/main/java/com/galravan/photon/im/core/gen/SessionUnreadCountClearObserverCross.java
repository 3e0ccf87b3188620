package com.galravan.photon.im.core.gen;

/** djinni callback the IM core calls. */
public abstract class SessionUnreadCountClearObserverCross {
    public abstract void method(boolean isSuccess);
}
