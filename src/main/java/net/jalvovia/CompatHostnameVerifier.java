/*
 * Checks a host against certificate names through AbstractVerifier with strictWithSubDomains on,
 * so a wildcard covers one label only.
 */
package net.jalvovia;

import javax.net.ssl.SSLException;

import org.apache.http.conn.ssl.AbstractVerifier;

public final class CompatHostnameVerifier extends AbstractVerifier {
   public final void verify(String host, String[] commonNames, String[] subjectAlts) throws SSLException {
      this.verify(host, commonNames, subjectAlts, true);
   }
}
