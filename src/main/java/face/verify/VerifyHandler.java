/*
 * Declares the verification operations a delegate offers, plus init. ChainedVerifier reads a true
 * result as handled for most calls, and false as a reason to pass the request on.
 */
package face.verify;

import android.content.Context;

import com.veldavan.face.network.APICallback;

import java.util.HashMap;
import java.util.Map;

public interface VerifyHandler {
    boolean verifyDevice(Map params, APICallback callback);

    boolean verifyFace(HashMap verify_info, APICallback callback);


    boolean verifyIdCard(Map params, APICallback callback);
    boolean verifyOcr(HashMap params, APICallback callback);
    boolean verifyNfc(HashMap verify_info, APICallback callback);
    boolean verifyLiveness(HashMap verify_info, APICallback callback);
    void init(Context context,HashMap params);

}
