// Stand-in for the face-verification SDK's liveness engine (ToygerFaceService over the native libtoyger core).
// The native core is not here: init answers false, so the face screen ends with Z1001.
package com.veldavan.toyger.base.face;

import android.content.Context;

public class ToygerFaceService {
    public boolean init(Context context, boolean highQuality, Object callback) {
        try {
            System.loadLibrary("toyger");
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    public void updateNativeState(int state, String value) {
    }

    public void reset() {
    }

    public void release() {
    }
}
