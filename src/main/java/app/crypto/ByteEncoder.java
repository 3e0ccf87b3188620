package app.crypto;

import android.util.Base64;

/** Text form of the encrypted report body: Base64 without line breaks. */
public final class ByteEncoder {
    public static String encode(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
