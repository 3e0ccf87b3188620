/*
 * Holds the shared PushIdentity, created when this class first initializes.
 */
package com.galravan.photon.push.device;

class InstanceHolder {
    static PushIdentity instance = new PushIdentity();
}
