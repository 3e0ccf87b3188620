/*
 * Routes each verification request (device, face, ID card, OCR, NFC, liveness) and init to one or
 * two VerifyHandler delegates held in untyped fields. Most calls try enabled first and fall
 * through to the fallback only when enabled is absent or returns false. verifyDevice reverses that
 * order. The fallback is reachable only while primary is false. The shared instance from
 * getInstance starts with primary set to true, so at first only enabled is consulted.
 */
package face.verify;

import android.content.Context;


import com.veldavan.face.network.APICallback;


import java.util.HashMap;
import java.util.Map;

/**
 * Sends each verify call to the handler in enabled first, then to the fallback handler. The same
 * three fields also back the listener queue used by addListener and drainListeners.
 */
// The verify-chain role of ChainedVerifier; its telemetry-binder and listener-queue roles wait in src/pending.
public final class ChainedVerifier implements VerifyHandler {
    public static ChainedVerifier instance;
    /**
     * Primary delegate, typed Object and cast to VerifyHandler at each use, so any other non-null
     * value throws ClassCastException when a call reaches it.
     */
    public Object enabled;
    /**
     * Secondary delegate with the same casting rule as enabled; it is consulted only through
     * getFallback, or by init while primary is false.
     */
    public Object fallback;
  /**
   * While true, getFallback hides the fallback and init skips it.
   */
  public boolean primary;


    /**
     * Double-checked locking: the outer test skips the lock once an instance exists, and the inner
     * test stops two threads that both saw null from each building a verifier.
     */
    public static ChainedVerifier getInstance() {
        if (instance == null) {
            synchronized (ChainedVerifier.class) {
                if (instance == null) {
                    ChainedVerifier verifier = new ChainedVerifier();
                    // primary is set before the verifier is published to instance, so the shared
                    // verifier starts with its fallback hidden.
                    verifier.primary = true;
                    instance = verifier;
                }
            }
        }
        return instance;
    }



    /**
     * Returns null while primary is true even if fallback is set; otherwise it casts fallback,
     * which may itself be null.
     */
    public VerifyHandler getFallback() {
        if (primary) return null;
        return (VerifyHandler) fallback;
    }

    @Override
    public boolean verifyDevice(Map params, com.veldavan.face.network.APICallback callback) {
        // Unlike the other verify methods, this one tries the fallback first and ignores the
        // fallback's own result, because handing the call over counts as handled.
        VerifyHandler fallback = getFallback();
        if (fallback != null) {
            fallback.verifyDevice(params, callback);
            return true;
        }
        // With no fallback, enabled receives the call, but the method returns false whatever
        // enabled returned.
        if (enabled == null) return false;
        ((VerifyHandler) enabled).verifyDevice(params, callback);
        return false;
    }

    @Override
    public boolean verifyFace(HashMap verify_info, APICallback callback) {
        // enabled counts as handling the request only if it returns true. Otherwise the fallback
        // gets the request, and, as in verifyIdCard, handing it over alone yields true.
        if (enabled != null && ((VerifyHandler) enabled).verifyFace(verify_info, callback))
            return true;
        VerifyHandler fallback = getFallback();
        if (fallback != null) {
            fallback.verifyFace(verify_info, callback);
            return true;
        }
        return false;
    }

    @Override
    public boolean verifyIdCard(Map params, APICallback callback) {
        if (enabled != null && ((VerifyHandler) enabled).verifyIdCard(params, callback))
            return true;
        VerifyHandler fallback = getFallback();
        if (fallback != null) {
            fallback.verifyIdCard(params, callback);
            return true;
        }
        return false;
    }

    @Override
    public boolean verifyOcr(HashMap params, APICallback callback) {
        if (enabled != null && ((VerifyHandler) enabled).verifyOcr(params, callback))
            return true;
        VerifyHandler fallback = getFallback();
        // Here, as in verifyNfc and verifyLiveness, the fallback's own result decides the return
        // value, so false from both delegates gives false.
        if (fallback != null && fallback.verifyOcr(params, callback)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean verifyNfc(HashMap verify_info, APICallback callback) {
        if (enabled != null && ((VerifyHandler) enabled).verifyNfc(verify_info, callback))
            return true;
        VerifyHandler fallback = getFallback();
        if (fallback != null && fallback.verifyNfc(verify_info, callback)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean verifyLiveness(HashMap verify_info, APICallback callback) {
        if (enabled != null && ((VerifyHandler) enabled).verifyLiveness(verify_info, callback))
            return true;
        VerifyHandler fallback = getFallback();
        if (fallback != null && fallback.verifyLiveness(verify_info, callback)) {
            return true;
        }
        return false;
    }

    @Override
    public void init(Context context, HashMap params) {
        // enabled is initialised before the fallback, and both receive the same context and params
        // map.
        if (enabled != null) {
            ((VerifyHandler) enabled).init(context, params);
        }
        if (!primary && fallback != null)
            ((VerifyHandler) fallback).init(context, params);
    }





}
