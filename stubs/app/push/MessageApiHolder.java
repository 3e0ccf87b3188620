package app.push;

import com.xiaomi.push.service.XMPushService;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/** Stands in for the Xiaomi push SDK's blob codec and connection-stats helpers: inflates a zlib blob, keeps no stats. */
public final class MessageApiHolder {
    private MessageApiHolder() {}

    public static byte[] decompress(byte[] data) throws DataFormatException {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 2);
        byte[] buf = new byte[1024];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buf);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new DataFormatException("truncated");
                }
                out.write(buf, 0, n);
            }
        } finally {
            inflater.end();
        }
        return out.toByteArray();
    }

    public static void recordDisconnection(XMPushService service, String host, boolean connected, long connectTime,
            int errorCode, long duration, int reason, String detail, int retryCount) {
    }
}
