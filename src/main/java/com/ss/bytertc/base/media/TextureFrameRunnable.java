/*
 * Runnable that hands its Texture2DToWebRTCVideoFrame to one of three static methods of that
 * class, picked by the flag. Flags 0 and 1 have their own cases, and every other value falls to
 * the default.
 */
package com.ss.bytertc.base.media;

public final class TextureFrameRunnable implements Runnable {

    public final int $flag;
    public final Texture2DToWebRTCVideoFrame frame;

    public TextureFrameRunnable(Texture2DToWebRTCVideoFrame frame, int flag) {
        this.$flag = flag;
        this.frame = frame;
    }

    @Override
    public final void run() {
        switch ($flag) {
            case 0:
                Texture2DToWebRTCVideoFrame.a(frame);
                break;
            case 1:
                Texture2DToWebRTCVideoFrame.b(frame);
                break;
            default:
                Texture2DToWebRTCVideoFrame.c(frame);
                break;
        }
    }
}
