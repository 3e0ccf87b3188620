/*
 * Overrides the listener's only method with an empty body, so connection-state callbacks passed to
 * this class are discarded.
 */
package com.galravan.photon.im.core.impl;

import com.galravan.photon.im.core.gen.ConnectStateCross;
import com.galravan.photon.im.core.gen.ConnectStateListenerCross;

public class ConnectStateListenerCrossImpl extends ConnectStateListenerCross {

    @Override
    public void method(ConnectStateCross connectStateCross, long l, String s) {
    }
}
