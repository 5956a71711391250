/*
 * Hands each X509TrustManager call to the trust manager returned by
 * NoOpTrustManager.systemTrustManager(), which is fetched again on every call, so that manager
 * alone decides which chains pass.
 */
package unnamed;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Checks every call against the system trust manager that NoOpTrustManager builds.
 */
public final class TrustAllManager implements X509TrustManager {

    @Override // javax.net.ssl.X509TrustManager
    public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // A CertificateException from getting that manager or from its check reaches the caller
        // and rejects the chain.
        NoOpTrustManager.systemTrustManager().checkClientTrusted(chain, authType);
    }

    @Override // javax.net.ssl.X509TrustManager
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        NoOpTrustManager.systemTrustManager().checkServerTrusted(chain, authType);
    }

    @Override // javax.net.ssl.X509TrustManager
    public final X509Certificate[] getAcceptedIssuers() {
        // getAcceptedIssuers cannot throw a checked CertificateException, so if getting the
        // manager fails, an empty issuer array is returned instead.
        try {
            return NoOpTrustManager.systemTrustManager().getAcceptedIssuers();
        } catch (CertificateException e) {
            return new X509Certificate[0];
        }
    }
}
