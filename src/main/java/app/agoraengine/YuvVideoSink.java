/*
 * Receives decoded video frames for one remote uid and copies the three planes of each frame into
 * one packed byte array, Y first, then U, then V. It hands that array with the frame size to
 * CongressUtil.renderYuvData. A frame is skipped when it is null or when the owning client has no
 * engine. Any exception during copying or rendering is logged through the client's logger with the
 * uid, not thrown to the caller.
 */
package app.agoraengine;

import android.util.Log;

import com.talvetra.mediacore.sink.CongressUtil;
import com.ss.bytertc.engine.video.IVideoFrame;
import com.ss.bytertc.engine.video.IVideoSink;
import core.CoreHolder;
import core.CoreInfo;

import java.nio.ByteBuffer;

public final class YuvVideoSink implements IVideoSink {
    /**
     * Client whose engine must be non-null for a frame to be processed, and whose logger records
     * failures.
     */
    public final RtcClient channel;
    /**
     * Passed to renderYuvData with every frame and included in error logs.
     */
    public final int uid;

    public YuvVideoSink(RtcClient channel, int uid) {
        this.channel = channel;
        this.uid = uid;
    }

    @Override
    public final int getRenderElapse() {
        return 0;
    }

    @Override
    public final void onFrame(IVideoFrame frame) {
        int i = this.uid;
        Log.e("volc", "onFrame");
        if (frame == null || channel.engine == null) {
            return;
        }

        try {
            int width = frame.width();
            int height = frame.height();
            ByteBuffer yBuffer = frame.planeData(0);
            ByteBuffer uBuffer = frame.planeData(1);
            ByteBuffer vBuffer = frame.planeData(2);
            int yStride = frame.planeStride(0);
            int uStride = frame.planeStride(1);
            int vStride = frame.planeStride(2);

            // Packs the Y, U and V planes into one contiguous buffer, dropping any row padding
            int yLen = width * height;
            // Chroma planes are half width and half height, so each is a quarter of the luma size;
            // for 640x480, yLen is 307200, uLen and vLen are 76800 each, and data holds 460800
            // bytes.
            int uLen = yLen / 4;
            int vLen = yLen / 4;
            byte[] data = new byte[yLen + uLen + vLen];

            if (yBuffer != null) {
                // A bulk get reads from the current position, so it is reset to the plane start
                // first.
                yBuffer.position(0);
                if (yStride == width) {
                    yBuffer.get(data, 0, yLen);
                } else {
                    for (int j = 0; j < height; j++) {
                        // With padding, row j starts at j*yStride in the source but at j*width in
                        // the output; a stride of 704 and width of 640 skip 64 padding bytes per
                        // row.
                        yBuffer.position(j * yStride);
                        yBuffer.get(data, j * width, width);
                    }
                }
            }

            if (uBuffer != null) {
                uBuffer.position(0);
                int uLenWidth = width / 2;
                int uLenHeight = height / 2;
                if (uStride == uLenWidth) {
                    uBuffer.get(data, yLen, uLen);
                } else {
                    for (int j = 0; j < uLenHeight; j++) {
                        uBuffer.position(j * uStride);
                        uBuffer.get(data, yLen + j * uLenWidth, uLenWidth);
                    }
                }
            }

            if (vBuffer != null) {
                vBuffer.position(0);
                int vLenWidth = width / 2;
                int vLenHeight = height / 2;
                if (vStride == vLenWidth) {
                    vBuffer.get(data, yLen + uLen, vLen);
                } else {
                    for (int j = 0; j < vLenHeight; j++) {
                        vBuffer.position(j * vStride);
                        vBuffer.get(data, yLen + uLen + j * vLenWidth, vLenWidth);
                    }
                }
            }

            Log.e("volc", "renderYuvData frame:" + frame.height());
            CongressUtil.renderYuvData(i, data, width, height);
        } catch (Exception e) {
            CoreInfo coreInfo = CoreHolder.INSTANCE;
            e.getMessage();
            channel.logger.i("CustomVideoSink.onFrame error", "uid:" + i + ", error:" + e.getMessage());
        }
    }
}
