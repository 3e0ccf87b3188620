package servertime;

import com.galravan.photon.im.utils.MD5Utils;

/** Signs the live media servers' requests: the MD5 of the joined values, in lower-case hex (chosen). */
public final class SignUtil {
    private SignUtil() {
    }

    public static String sign(String text) {
        return MD5Utils.getMD5(text);
    }
}
