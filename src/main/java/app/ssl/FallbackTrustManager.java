/*
 * Checks server certificate chains against the platform's default trust store first. Only when
 * that store rejects a chain does it check the chain against a caller-supplied trust manager, so a
 * chain that either one accepts passes.
 */
package app.ssl;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class FallbackTrustManager implements X509TrustManager {
    public final X509TrustManager defaultTrustManager;
    public final X509TrustManager customTrustManager;

    public FallbackTrustManager(X509TrustManager customTrustManager) throws KeyStoreException, NoSuchAlgorithmException {
        TrustManager next;
        // A factory initialized with a null KeyStore uses the platform's default trust store.
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init((KeyStore) null);
        TrustManager[] trustManagerArr = trustManagerFactory.getTrustManagers();
        int i = 0;
        int length = trustManagerArr.length;
        // Keeps the first X509TrustManager found; if none exists, the field ends up null.
        while (true) {
            if (i >= length) {
                next = null;
                break;
            }
            next = trustManagerArr[i];
            if (next instanceof X509TrustManager) {
                break;
            }
            i++;
        }
        this.defaultTrustManager = (X509TrustManager) next;
        this.customTrustManager = customTrustManager;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String str) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String str) throws CertificateException {
        // An exception from the supplied manager is not caught here, so it reaches the caller as
        // the final rejection.
        try {
            this.defaultTrustManager.checkServerTrusted(x509Certificates, str);
        } catch (CertificateException e) {
            // Fall back to the supplied trust manager when the system one rejects the chain.
            this.customTrustManager.checkServerTrusted(x509Certificates, str);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Returns a new empty array on each call, whatever either manager would accept.
        return new X509Certificate[0];
    }
}
