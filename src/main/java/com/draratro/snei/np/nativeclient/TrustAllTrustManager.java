/*
 * Implements X509TrustManager by delegating each call to the platform's default X509 trust
 * manager, looked up once in the constructor. A certificate rejection from the delegate is
 * rethrown unchanged but unchecked, so the overriding methods declare no CertificateException.
 * NativeClient puts it into a TLS SSLContext in ignoreSslCertificationVerification.
 */
package com.draratro.snei.np.nativeclient;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class TrustAllTrustManager implements X509TrustManager
{
    TrustAllTrustManager(NativeClient client)
    {
        this.client = client;
        this.platformTrustManager = defaultTrustManager();
    }
    final NativeClient client;
    private final X509TrustManager platformTrustManager;
    public final void checkClientTrusted(X509Certificate[] certificates, String authType) {
        try {
            platformTrustManager.checkClientTrusted(certificates, authType);
        } catch (CertificateException e) {
            throw rethrow(e);
        }
    }
    public final void checkServerTrusted(X509Certificate[] certificates, String authType) {
        try {
            platformTrustManager.checkServerTrusted(certificates, authType);
        } catch (CertificateException e) {
            throw rethrow(e);
        }
    }
    public final X509Certificate[] getAcceptedIssuers()
    {
        return platformTrustManager.getAcceptedIssuers();
    }

    /**
     * Returns the first X509TrustManager the default factory offers. Factory or key store errors
     * are rethrown unchecked, so the constructor itself can fail. If no X509 manager is present,
     * IllegalStateException is thrown.
     */
    private static X509TrustManager defaultTrustManager()
    {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the JSSE factory load the JVM's default trust store.
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            throw rethrow(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    /**
     * The inferred T lets checked exceptions pass without a throws clause. The RuntimeException
     * return type lets callers write throw rethrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
