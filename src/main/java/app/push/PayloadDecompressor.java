/*
 * Decompresses a packet payload through MessageApiHolder.decompress. If that call throws, the
 * error is logged and the original input array is returned instead, so a failed decompression
 * hands back the raw bytes.
 */
package app.push;

import android.util.Log;
import logging.Logger2;

public abstract class PayloadDecompressor {
    /**
     * Read once when the class loads. Size and direction logging runs only when the BCompressed
     * tag is loggable at level 3, which is Log.DEBUG.
     */
    public static final boolean LOG_ENABLED = Log.isLoggable("BCompressed", 3);

    public static byte[] decompress(BasePacket basePacket, byte[] data) {
        try {
            byte[] decompressed = MessageApiHolder.decompress(data);
            if (LOG_ENABLED) {
                Logger2.logTagged("BCompressed", "decompress " + data.length + " to " + decompressed.length + " for " + basePacket);
                // Direction 1 only adds a log line; the decompressed bytes are still returned.
                if (basePacket.direction == 1) {
                    Logger2.logTagged("BCompressed", "decompress not support upStream");
                }
            }
            return decompressed;
        } catch (Exception e) {
            Logger2.logTagged("BCompressed", "decompress error " + e);
            return data;
        }
    }
}
