/*
 * Implements the TLS trust checks by handing every call to the platform's default X509 trust
 * manager. It looks that manager up again on every call. When none can be obtained, both check
 * methods throw and getAcceptedIssuers returns an empty array. It holds no state besides the API
 * that created it.
 */
package com.draratro.snei.np.gateway;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust manager that validates certificates against the platform's default trust store.
 */
final class PlatformTrustManager implements X509TrustManager {
    /**
     * The BaseAPI whose TLS context installed this manager.
     */
    final BaseAPI api;

    PlatformTrustManager(BaseAPI api) {
        super();
        this.api = api;
    }

    /** Returns the platform's default X509 trust manager, or null if none is available. */
    private static X509TrustManager defaultTrustManager() {
        try {
            // A new factory is built on every call, so each check reflects the current default
            // trust store.
            TrustManagerFactory factory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore makes the factory use the platform's default trust store.
            factory.init((KeyStore) null);
            // The first X509 manager found is used; any others are ignored.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // no default trust manager; callers reject the certificates
        }
        // Reached both when the factory throws and when it offers no X509 manager.
        return null;
    }

    @Override
    public final void checkClientTrusted(final X509Certificate[] chain,
                                         final String authType) throws CertificateException {
        X509TrustManager trustManager = defaultTrustManager();
        // With no default manager the chain is rejected, never accepted.
        if (trustManager == null) {
            throw new CertificateException("No default trust manager available");
        }
        // The delegate's CertificateException for an untrusted chain propagates to the caller
        // unchanged.
        trustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public final void checkServerTrusted(final X509Certificate[] chain,
                                         final String authType) throws CertificateException {
        X509TrustManager trustManager = defaultTrustManager();
        // Same rule as the client check: without a default manager the server chain is rejected.
        if (trustManager == null) {
            throw new CertificateException("No default trust manager available");
        }
        // A chain the platform trust store does not accept fails here, which aborts the TLS
        // handshake.
        trustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        X509TrustManager trustManager = defaultTrustManager();
        // An empty array, not null, is returned when no default manager exists.
        return trustManager == null ? new X509Certificate[0] : trustManager.getAcceptedIssuers();
    }
}
