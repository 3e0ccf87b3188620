/*
 * Runnable that hands its SurfaceTextureHelper to one of four static methods of that class, picked
 * by the flag fixed at construction. Flags 0, 1 and 2 each have their own case, and every other
 * value takes the default.
 */
package com.ss.bytertc.base.media;

public final class SurfaceTextureRunnable implements Runnable {

    public final int $flag;
    public final SurfaceTextureHelper helper;

    public SurfaceTextureRunnable(SurfaceTextureHelper helper, int flag) {
        this.$flag = flag;
        this.helper = helper;
    }

    @Override
    public final void run() {
        switch ($flag) {
            case 0:
                SurfaceTextureHelper.e(helper);
                break;
            case 1:
                SurfaceTextureHelper.a(helper);
                break;
            case 2:
                SurfaceTextureHelper.b(helper);
                break;
            default:
                SurfaceTextureHelper.g(helper);
                break;
        }
    }
}
