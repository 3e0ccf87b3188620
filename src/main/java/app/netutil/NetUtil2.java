/*
 * Independent, stateless network helpers: hex encoding of bytes, compact number formatting, a base
 * file name taken from a URL, and a map holding an HTTP RANGE header.
 */
package app.netutil;

import android.text.TextUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashMap;

import unnamed.StringUtils;

/**
 * The hex, number, file-name and range-header helpers of NetUtil2; its ranged fetches (over the
 * missing net.NetworkManager and http.HttpResponse) wait in src/pending/java under this name.
 */
public abstract class NetUtil2 {
    public static final char[] HEX_DIGITS = new char[]{
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a'
        , 'b', 'c', 'd', 'e', 'f'};

    public NetUtil2() {
    }

    public static String toHex(byte[] b) {
        char[] hexDigits = HEX_DIGITS;
        char[] sb = new char[b.length << 1];
        int j = 0;

        for(int i = 0; i < b.length; ++i) {
            // High nibble first, then low, so byte 0xAB gives "ab"; the masks keep negative bytes
            // within 0..15.
            sb[j++] = hexDigits[(b[i] & 240) >>> 4];
            sb[j++] = hexDigits[b[i] & 15];
        }

        return new String(sb);
    }

    /**
     * Whole values drop the fraction, so 3.0 gives "3"; other values round half up to one decimal,
     * so 2.25 gives "2.3" and 1.04 gives "1.0".
     */
    public static String formatDouble(double d) {
        String s = String.valueOf(d);
        if (s.endsWith(".0")) {
            return String.valueOf((int)d);
        } else {
            DecimalFormat df = new DecimalFormat("0.0");
            df.setRoundingMode(RoundingMode.HALF_UP);
            return df.format(d);
        }
    }

    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        } else {
            int start = url.lastIndexOf("/");
            int end = url.lastIndexOf("?");
            String fileName;
            if (end > start) {
                fileName = url.substring(start + 1, end);
            } else {
                fileName = url.substring(start + 1);
            }

            if (fileName.contains(".")) {
                fileName = fileName.substring(0, fileName.lastIndexOf("."));
            }

            return fileName;
        }
    }

    /**
     * A negative start returns an empty map; a positive end takes the bounded branch, and an end
     * of zero or less takes the last branch.
     */
    public static HashMap buildRangeHeader(long startOffset, long endOffset) {
        HashMap heads = new HashMap();
        if (startOffset < 0L) {
            return heads;
        } else if (endOffset > 0L) {
            heads.put("RANGE", StringUtils.concatNumber(startOffset, "bytes=", "-").append(endOffset).toString());
            return heads;
        } else {
            heads.put("RANGE", androidx.media3.common.util.a_2.k(startOffset, "bytes=", "-"));
            return heads;
        }
    }
}
