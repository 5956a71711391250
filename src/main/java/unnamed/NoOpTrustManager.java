/*
 * X509 trust manager kept by a GriefReportSender. Each server check looks up the platform's
 * default X509TrustManager afresh and passes the chain to it, so a rejected chain surfaces as that
 * manager's CertificateException.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust manager that checks server certificates against the system trust store.
 */
final class NoOpTrustManager implements X509TrustManager
{
    NoOpTrustManager(final GriefReportSender arg)
    {
        owner = arg;
    }

    @Override
    public final void checkClientTrusted(final X509Certificate[] certs, String authType)
    {
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException
    {
        systemTrustManager().checkServerTrusted(certs, authType);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers()
    {
        return null;
    }

    /**
     * Initialising the default-algorithm TrustManagerFactory with a null KeyStore loads the
     * system's installed CA certificates, and the first X509TrustManager it returns is used. A
     * GeneralSecurityException from the lookup or from init is wrapped in a CertificateException,
     * and a factory with no X509 manager also ends in one, so callers see a single exception type.
     */
    static X509TrustManager systemTrustManager() throws CertificateException
    {
        try {
            final TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (final TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        }
        catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No system X509TrustManager");
    }

    final GriefReportSender owner;
}
