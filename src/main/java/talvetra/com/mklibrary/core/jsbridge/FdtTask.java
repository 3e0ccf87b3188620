/*
 * Background work for the fdt bridge's login and authDevice actions; the request sits in the
 * fields and the mode picks the branch. Both branches copy request values into FdtManager's static
 * state and register a listener there that reports to the JavaScript callback. They then validate
 * the input, and bad input is reported with error code 3 through that listener. Valid input
 * disposes the loader left in the matching FdtManager field and stores a new RepositoryLoader
 * built on the shared client. It then starts that loader with a subscriber, so each field holds at
 * most one loader from this code.
 */
package talvetra.com.mklibrary.core.jsbridge;

import com.galravan.mdlog.MDLog;

import callbacks.Completer;
import fdtapi.FdtClientSource;
import crypto.FileUtils2;
import debug.fdt.FdtCommandSubscriber;
import debug.fdt.FdtManager;
import debug.fdt.FdtTokenSubscriber;
import app.bridge2.FdtActionListener;
import subscriptions.RepositoryLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs an FDT bridge action (mode 0: login, mode 1: authDevice). The snapshot mode of the
 * first-commit class (src/pending/java, same path) waits there on its GlContext host.
 */
public final class FdtTask implements Runnable {
    /**
     * For modes 0 and 1, target is the FdtBridgeHandler and extra is the callback name.
     */
    public final Object extra;
    public final Object target;
    /**
     * 0 runs login and 1 runs authDevice; any other value leaves run() without doing anything.
     */
    public final int mode;
    public final JSONObject params;

    @Override // java.lang.Runnable
    public final void run() {
        try {
            int i = this.mode;
            JSONObject jSONObject = this.params;
            boolean isLocal = false;
            switch (i) {
                case 0:
                    boolean loginEnabled = FdtManager.getEnabled();
                    final Completer completer = new Completer(this, 6);
                    MDLog.i("FDTManager", "FDTManager login params:" + jSONObject);
                    String optString = jSONObject.optString("ip", "");
                    // debugHost and macAddress are written before validation, so a call with one
                    // of them empty still overwrites the values an earlier login left.
                    FdtManager.debugHost = optString == null ? "" : optString;
                    String optString2 = jSONObject.optString("mac_address", "");
                    FdtManager.macAddress = optString2 != null ? optString2 : "";
                    MDLog.i("FDTManager", "FDTManager login ip:" + FdtManager.debugHost + ",mac:" + FdtManager.macAddress);
                    // The listener is set before validation so that the error path below can
                    // report through it.
                    FdtManager.debugListener = completer;
                    if (FdtManager.debugHost.length() == 0 || FdtManager.macAddress.length() == 0) {
                        MDLog.i("FDTManager", "FDTManager login 参数错误 params:" + jSONObject);
                        Completer debugListener = FdtManager.debugListener;
                        if (debugListener != null) {
                            debugListener.fail(3, "参数错误");
                            return;
                        }
                        return;
                    }
                    // Any loader from an earlier login is disposed before its reference in
                    // tokenSubscriptionA is replaced.
                    RepositoryLoader repositoryLoader = FdtManager.tokenSubscriptionA;
                    if (repositoryLoader != null) {
                        repositoryLoader.dispose();
                    }
                    RepositoryLoader repositoryLoader2 = new RepositoryLoader((FdtClientSource) FdtManager.clientLazy.getValue(), 1);
                    FdtManager.tokenSubscriptionA = repositoryLoader2;
                    // The MAC address is the load argument, and the results go to
                    // FdtTokenSubscriber.
                    repositoryLoader2.load(new FdtTokenSubscriber(0), FdtManager.macAddress);
                    return;
                case 1:
                    boolean actionEnabled = FdtManager.getEnabled();
                    final FdtActionListener fdtDebugListener = new FdtActionListener(this);
                    MDLog.i("FDTManager", "FDTManager bridgeAction params:" + jSONObject);
                    String optString3 = jSONObject.optString("codef");
                    if (optString3 == null) {
                        optString3 = "";
                    }
                    String optString4 = jSONObject.optString("codee");
                    if (optString4 == null) {
                        optString4 = "";
                    }
                    JSONArray optJSONArray = jSONObject.optJSONArray("action");
                    String optString5 = jSONObject.optString("fdtIp");
                    if (optString5 == null) {
                        optString5 = "";
                    }
                    // An empty fdtIp keeps the host stored by an earlier login, so authDevice can
                    // follow login without repeating the address.
                    if (optString5.length() > 0) {
                        FdtManager.debugHost = optString5;
                    }
                    ArrayList arrayList = new ArrayList();
                    // If getString throws, run() rethrows the exception before statusListener is
                    // set, and no callback is sent.
                    if (optJSONArray != null && optJSONArray.length() > 0) {
                        int length = optJSONArray.length();
                        for (int i2 = 0; i2 < length; i2++) {
                            arrayList.add(optJSONArray.getString(i2));
                        }
                    }
                    MDLog.i("FDTManager", "FDTManager executeAction actions:" + arrayList + ",encryptToken:" + optString3);
                    FdtManager.statusListener = fdtDebugListener;
                    String str3 = "";
                    // A decryption failure is only logged; the token stays empty and takes the
                    // parameter-error path below.
                    try {
                        str3 = FileUtils2.decryptToken(optString3);
                    } catch (Exception e) {
                        MDLog.i("FDTManager", "解密 token 失败:" + e.getMessage());
                    }
                    MDLog.i("FDTManager", "FDTManager executeAction token length:" + str3.length());
                    // The failure is reported through fdtDebugListener, set above, to this call's
                    // callback.
                    if (str3.length() == 0 || arrayList.isEmpty()) {
                        MDLog.i("FDTManager", "FDTManager executeAction 参数错误 params:" + jSONObject);
                        FdtActionListener debugListener2 = FdtManager.statusListener;
                        if (debugListener2 != null) {
                            debugListener2.notifyCallback(3, "参数错误");
                            return;
                        }
                        return;
                    }
                    // The request key is the decrypted token followed by codee as given. For
                    // example, token "abc" and codee "12" give "abc12"; codee itself is not
                    // decrypted.
                    String stringPlus = str3.concat(optString4);
                    MDLog.i("FDTManager", "FDTManager checkToken token length:" + stringPlus.length());
                    RepositoryLoader repositoryLoader3 = FdtManager.tokenSubscriptionB;
                    // The replacement rule is the same as for login but uses tokenSubscriptionB,
                    // so a login loader and an authDevice loader can both be held at once.
                    if (repositoryLoader3 != null) {
                        repositoryLoader3.dispose();
                    }
                    RepositoryLoader repositoryLoader4 = new RepositoryLoader((FdtClientSource) FdtManager.clientLazy.getValue(), 0);
                    FdtManager.tokenSubscriptionB = repositoryLoader4;
                    repositoryLoader4.load(new FdtCommandSubscriber(arrayList), stringPlus);
                    return;
                default:
                    // The snapshot mode (GlContext) stays in src/pending/java with the rest of this class.
                    return;
            }
        } catch (Throwable thrown) {
            // Every throwable, checked ones included, leaves run() as thrown instead of being
            // wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The mode is stored as given and is not checked against the branches run() handles.
     */
    public FdtTask(FdtBridgeHandler fdtBridgeHandler, JSONObject jSONObject, String str, int i) {
        this.mode = i;
        this.target = fdtBridgeHandler;
        this.params = jSONObject;
        this.extra = str;
    }

    // Rethrows checked exceptions (e.g. JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
