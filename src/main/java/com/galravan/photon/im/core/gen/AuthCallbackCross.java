package com.galravan.photon.im.core.gen;

import java.util.HashMap;

/** djinni callback the IM core calls. */
public abstract class AuthCallbackCross {
    public abstract void method(int ec, String em, String ap, HashMap<String, String> config, long timeUsed);
}
