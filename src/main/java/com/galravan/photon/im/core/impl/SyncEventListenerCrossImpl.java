/*
 * Prints a fixed marker line to standard output for every sync event and ignores the event value
 * itself.
 */
package com.galravan.photon.im.core.impl;

import com.galravan.photon.im.core.gen.SyncEventCross;
import com.galravan.photon.im.core.gen.SyncEventListenerCross;

public class SyncEventListenerCrossImpl extends SyncEventListenerCross {

    @Override
    public void method(SyncEventCross syncEventCross) {
        System.out.println("[ConnectStateListenerCrossImpl]");
    }
}
