/*
 * Passes every client check, server check and issuer query to the platform's default X509 trust
 * manager, which it looks up anew on each call, so its answers follow the system trust store.
 * Lookup problems surface as a CertificateException from the checks and as an empty issuer list
 * from getAcceptedIssuers.
 */
package app.ssl;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustAllManager implements X509TrustManager {
    /**
     * Builds a TrustManagerFactory on each call and returns the first X509TrustManager it offers.
     * Factory errors are wrapped in a CertificateException, and a factory with no such manager
     * also raises one.
     */
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No X509TrustManager available");
    }

    @Override // javax.net.ssl.X509TrustManager
    public void checkClientTrusted(X509Certificate[] x509Certificates, String str) throws CertificateException {
        platformTrustManager().checkClientTrusted(x509Certificates, str);
    }

    @Override // javax.net.ssl.X509TrustManager
    public void checkServerTrusted(X509Certificate[] x509Certificates, String str) throws CertificateException {
        platformTrustManager().checkServerTrusted(x509Certificates, str);
    }

    @Override // javax.net.ssl.X509TrustManager
    public X509Certificate[] getAcceptedIssuers() {
        try {
            return platformTrustManager().getAcceptedIssuers();
        } catch (CertificateException e) {
            // If the platform manager cannot be found, this returns no issuers rather than
            // throwing.
            return new X509Certificate[0];
        }
    }
}
