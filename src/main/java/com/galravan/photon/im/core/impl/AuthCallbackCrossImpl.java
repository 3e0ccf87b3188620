/*
 * Overrides the callback's single method with an empty body, so every call is accepted and
 * ignored.
 */
package com.galravan.photon.im.core.impl;

import com.galravan.photon.im.core.gen.AuthCallbackCross;

import java.util.HashMap;

public class AuthCallbackCrossImpl extends AuthCallbackCross {

    @Override
    public void method(int i, String s, String s1, HashMap<String, String> hashMap, long l) {

    }
}
