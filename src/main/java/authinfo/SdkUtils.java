/*
 * Chooses and builds the carrier login handler for the current phone. Each factory returns a new
 * handler only when the config holds both the app id and the app key for that carrier, and null
 * otherwise. selectAuthByOperator asks three sources in turn: the mobile SDK's network type, then
 * the telecom SDK's operator type, then the SIM operator code. It returns the first non-null
 * handler, or null when none matches. isFaceSdkAvailable separately probes for two classes.
 */
package authinfo;

import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.auth.AbstractAuth;
import app.auth.AuthConfig;
import app.auth2.CarrierTokenAuth;
import auth2.CmccAuthManager;
import cn.com.chinatelecom.account.api.CtAuth;
import logging.Logger;
import org.json.JSONObject;
import telecom.TelecomAuth;

// The face-SDK check and the one-tap login factories of SdkUtils; its other roles (logs, ROM, SQL
// binders, ad plugin) wait in src/pending.
public abstract class SdkUtils {
    /**
     * Loads two classes by name, reusing one builder cleared with setLength(0). An empty string
     * means both classes loaded; otherwise the caught exception's message is returned.
     */
    public static String isFaceSdkAvailable() {
        try {
            StringBuilder sb = new StringBuilder("com.veldavan.face.");
            sb.append("verify.");
            sb.append("IOcrResultCallback");
            Class.forName(sb.toString());
            sb.setLength(0);
            sb.append("com.veldavan.face.");
            sb.append("ocr.");
            sb.append("verify.");
            sb.append("DTFOcrFacade");
            Class.forName(sb.toString());
            return "";
        } catch (Exception e2) {
            return e2.getMessage();
        }
    }

    public static CmccAuthManager createMobileAuth(AuthConfig authConfig) {
        if (!TextUtils.isEmpty(authConfig.mobileAppId) && !TextUtils.isEmpty(authConfig.mobileAppKey)) {
            // Logs the carrier's name under the AuthFactory tag; the handler is returned without
            // init being called.
            Logger.log("AuthFactory", "移动");
            return new CmccAuthManager();
        }
        return null;
    }

    /**
     * Only the handlers built directly here get init. Those coming from the factories are returned
     * uninitialised, and a factory returning null lets the search move on to the next source.
     */
    public static AbstractAuth selectAuthByOperator(AuthConfig authConfig) {
        // First ask the mobile SDK which operator the network belongs to
        AbstractAuth mobileChoice;
        if (!TextUtils.isEmpty(authConfig.mobileAppId) && !TextUtils.isEmpty(authConfig.mobileAppKey)) {
            CmccAuthManager cmccAuthManager = new CmccAuthManager();
            mobileChoice = cmccAuthManager;
            cmccAuthManager.init(authConfig);
            JSONObject networkType = cmccAuthManager.authHelper.getNetworkType(cmccAuthManager.context);
            if (networkType != null) {
                String optString = networkType.optString("operatortype");
                // Operator type "1" keeps the mobile manager that was already initialised. "3" and
                // "2" swap in the telecom or unicom factory result, and any other value, or a null
                // network type, gives null. For example, "2" with no unicom keys set gives null
                // here, so the telecom step runs next.
                if (!"1".equals(optString)) {
                    if ("3".equals(optString)) {
                        mobileChoice = createTelecomAuth(authConfig);
                    } else if ("2".equals(optString)) {
                        mobileChoice = createUnicomAuth(authConfig);
                    } else {
                        mobileChoice = null;
                    }
                }
            } else {
                mobileChoice = null;
            }
        } else {
            mobileChoice = null;
        }
        if (mobileChoice != null) {
            return mobileChoice;
        }
        // Then ask the telecom SDK
        AbstractAuth telecomChoice;
        if (!TextUtils.isEmpty(authConfig.telecomAppId) && !TextUtils.isEmpty(authConfig.telecomAppKey)) {
            TelecomAuth telecomAuth = new TelecomAuth();
            telecomChoice = telecomAuth;
            telecomAuth.init(authConfig);
            String operatorType = CtAuth.getInstance().getOperatorType();
            // CM hands over to the mobile factory, and CT keeps the initialised TelecomAuth. CU
            // goes to the unicom factory, and any other value, null included, gives null.
            if ("CM".equals(operatorType)) {
                telecomChoice = createMobileAuth(authConfig);
            } else if (!"CT".equals(operatorType)) {
                if ("CU".equals(operatorType)) {
                    telecomChoice = createUnicomAuth(authConfig);
                } else {
                    telecomChoice = null;
                }
            }
        } else {
            telecomChoice = null;
        }
        if (telecomChoice != null) {
            return telecomChoice;
        }
        // Finally fall back to the SIM operator code
        TelephonyManager telephonyManager = (TelephonyManager) authConfig.context.getSystemService("phone");
        if (telephonyManager != null) {
            String simOperator = telephonyManager.getSimOperator();
            if (simOperator != null) {
                // Matches the MCC and MNC code. 46000 and 46002 match by prefix, but 46007 and
                // 46008 match only exactly. So "46001" returns the unicom factory's result, and an
                // unlisted code such as "31026" falls through to null.
                if (simOperator.startsWith("46000") || simOperator.startsWith("46002") || simOperator.equals("46007") || simOperator.equals("46008")) {
                    return createMobileAuth(authConfig);
                }
                if (simOperator.startsWith("46001") || simOperator.startsWith("46006") || simOperator.startsWith("46009")) {
                    return createUnicomAuth(authConfig);
                }
                if (simOperator.startsWith("46003") || simOperator.startsWith("46011") || simOperator.startsWith("46005")) {
                    return createTelecomAuth(authConfig);
                }
            }
        }
        return null;
    }

    public static TelecomAuth createTelecomAuth(AuthConfig authConfig) {
        if (!TextUtils.isEmpty(authConfig.telecomAppId) && !TextUtils.isEmpty(authConfig.telecomAppKey)) {
            Logger.log("AuthFactory", "电信");
            return new TelecomAuth();
        }
        return null;
    }

    public static CarrierTokenAuth createUnicomAuth(AuthConfig authConfig) {
        if (!TextUtils.isEmpty(authConfig.unicomAppId) && !TextUtils.isEmpty(authConfig.unicomAppKey)) {
            Logger.log("AuthFactory", "联通");
            CarrierTokenAuth uniAuthHelper = new CarrierTokenAuth();
            // The new handler starts with initialized set to false and enabled set to true; init
            // is left to the caller.
            uniAuthHelper.initialized = false;
            uniAuthHelper.enabled = true;
            return uniAuthHelper;
        }
        return null;
    }
}
