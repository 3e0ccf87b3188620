package app.push.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Stands in for the Xiaomi push SDK's top-activity reporter and account store (kept under the app's package):
 * reports nothing; keeps the push account in the "mipush_account" preferences.
 */
public final class NetworkInfo2 {
    public static AccountInfo currentAccount;

    private NetworkInfo2() {}

    public static void reportTopUpdate(Context context, String detail, int type, String message, Object extra) {
    }

    public static synchronized AccountInfo getAccount(Context context) {
        if (currentAccount != null) {
            return currentAccount;
        }
        SharedPreferences prefs = context.getSharedPreferences("mipush_account", 0);
        String account = prefs.getString("uuid", null);
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        currentAccount = new AccountInfo(account, prefs.getString("token", null), prefs.getString("security", null),
                prefs.getString("app_id", null), prefs.getInt("env_type", 1), prefs.getString("app_token", null),
                prefs.getString("package_name", null));
        return currentAccount;
    }

    public static void saveAccount(Context context, AccountInfo account) {
        context.getSharedPreferences("mipush_account", 0).edit()
                .putString("uuid", account.account)
                .putString("token", account.token)
                .putString("security", account.security)
                .putString("app_id", account.appId)
                .putInt("env_type", account.envType)
                .putString("app_token", account.appToken)
                .putString("package_name", account.packageName)
                .commit();
    }

    /** Whether the packet asks for a reply, as its header says. */
    public static boolean requiresReply(app.push.BasePacket packet) {
        return packet.header.needsReply;
    }

    public static String describeReason(int reason) {
        return String.valueOf(reason);
    }
}
