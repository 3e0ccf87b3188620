package servertime;

import java.security.MessageDigest;

/** Signs the live media servers' requests: the MD5 of the joined values, in lower-case hex (chosen). */
public final class SignUtil {
    private SignUtil() {
    }

    public static String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
