/*
 * Prints a fixed marker line to standard output each time the no-argument callback runs, and does
 * nothing else.
 */
package com.galravan.photon.im.core.impl;

import com.galravan.photon.im.core.gen.ReceivePongListenerCross;

public class ReceivePongListenerCrossImpl extends ReceivePongListenerCross {

    @Override
    public void method() {
        System.out.println("[ConnectStateListenerCrossImpl]");
    }
}
