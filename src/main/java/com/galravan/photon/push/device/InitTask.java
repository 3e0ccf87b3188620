/*
 * Background job that saves the owning PushIdentity's device JSON through its DeviceInfoStore
 * under the "androidId" key; both values are fetched when run executes, not at construction.
 */
package com.galravan.photon.push.device;

import android.content.Context;

class InitTask implements Runnable {
    final PushIdentity owner;
    final Context context;

    public InitTask(PushIdentity owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        DeviceInfoStore infoStore = PushIdentity.getInfoStore(owner);
        infoStore.write(context, PushIdentity.getDeviceJson(owner), "androidId");
    }
}
