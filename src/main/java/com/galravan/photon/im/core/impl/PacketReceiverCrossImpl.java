/*
 * Logs a fixed debug line for each callback and ignores the bytes and number passed in.
 */
package com.galravan.photon.im.core.impl;

import android.util.Log;

import com.galravan.photon.im.core.gen.PacketReceiverCross;

public class PacketReceiverCrossImpl extends PacketReceiverCross {

    @Override
    public void method(byte[] bytes, long l) {
        Log.i("DEBUG", "[PacketReceiverCrossImpl]");
    }
}
