/*
 * Runnable that passes its stored target to one of two static methods, chosen by the flag: 0 goes
 * to RTCVSyncHelper as a frame callback, any other value to EglRenderer.
 */
package com.ss.bytertc.base.media;

public final class EglRenderRunnable implements Runnable {

    public final int $flag;
    public final Object target;

    public EglRenderRunnable(Object target, int flag) {
        this.$flag = flag;
        this.target = target;
    }

    @Override
    public final void run() {
        switch ($flag) {
            case 0:
                RTCVSyncHelper.a((RTCVSyncHelper.ChoreographerFrameCallback) target);
                break;
            default:
                EglRenderer.c(((EglRenderer) target));
                break;
        }
    }
}
