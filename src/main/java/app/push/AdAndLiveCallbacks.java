package app.push;

import android.app.Application;
import android.content.Context;

import app.capture.CaptureRequest;

import com.talvetra.momosec.SecCrypto;

import crash.report.NetworkTask;

/**
 * Callbacks picked by kind; only kind 9 is built: once the capture queue has fetched the element
 * configs, the waiting tracker task is queued again. Made with the Application, it is the crypto
 * API (SDKMomoSecCryptoApi) over the native security library.
 */
public final class AdAndLiveCallbacks implements Runnable {
    public final Object target;
    public final int kind;

    public AdAndLiveCallbacks(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public AdAndLiveCallbacks(Application application) {
        this(application, -1);
    }

    public boolean createKey() {
        return SecCrypto.createKey();
    }

    public boolean calcSecret(String peerPubKey) {
        return SecCrypto.calcSecret(peerPubKey);
    }

    public String getEncryptData(String data) {
        return SecCrypto.encrypt(data);
    }

    public String getDecryptData(String data) {
        return SecCrypto.decrypt(data);
    }

    public String getInitCryptoData(String data) {
        return SecCrypto.initEncrypt(data);
    }

    public String getInitDecryptoData(String data) {
        return SecCrypto.initDecrypt(data);
    }

    public String getPubKey() {
        return SecCrypto.getPubKey();
    }

    public String getSharedSecret() {
        return SecCrypto.getSharedSecret();
    }

    @Override
    public void run() {
        if (kind == 9) {
            NetworkTask task = (NetworkTask) target;
            CaptureRequest.getInstance((Context) task.primary).enqueue(task);
        }
    }
}
