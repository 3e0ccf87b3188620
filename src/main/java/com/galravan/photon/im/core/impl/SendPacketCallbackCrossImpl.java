/*
 * Overrides the callback with an empty body, ignoring all four arguments.
 */
package com.galravan.photon.im.core.impl;

import com.galravan.photon.im.core.gen.SendPacketCallbackCross;

public class SendPacketCallbackCrossImpl extends SendPacketCallbackCross {

    @Override
    public void method(int i, String s, long l, long l1) {
    }
}
