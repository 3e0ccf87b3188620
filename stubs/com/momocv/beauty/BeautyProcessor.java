// Stand-in for the MomoCV SDK's native beauty processor (com.momocv.beauty.BeautyProcessor), which no
// registry serves: the called members only. Without the native core no warp is computed.
package com.momocv.beauty;

public class BeautyProcessor {
    /** Releases the native processor. */
    public void c() {
    }

    /** Computes the face warp of params into info; false here, as the native core is absent. */
    public boolean warp(BeautyWarpParams params, BeautyWarpInfo info) {
        return false;
    }
}
