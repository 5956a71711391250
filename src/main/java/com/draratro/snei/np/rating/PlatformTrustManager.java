/*
 * Checks TLS certificate chains for the rating client by handing each call to the platform's
 * default X509 trust manager. defaultManager finds that manager again on every call. It turns
 * every lookup failure into a CertificateException, so both check methods reject the chain when no
 * manager can be obtained. getAcceptedIssuers catches that exception and returns an empty list.
 */
package com.draratro.snei.np.rating;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * This is a trust manager that checks client and server certificates
 * with the platform's default trust manager.
 */

final class PlatformTrustManager implements X509TrustManager {

	/**
	 * The RatingClient whose TLS context installed this manager.
	 */
	final RatingClient client;
	
	PlatformTrustManager( RatingClient client ) {
		this.client = client;
	}

    /** checkClientTrusted. Checks with the platform's default trust manager.
    * @param certs certificates.
    * @param authType authType
    */
	@Override
	public final void checkClientTrusted( X509Certificate[] certs, String authType ) throws CertificateException {
		// Every check is delegated to the platform default trust manager,
		// so an untrusted chain throws CertificateException.
		defaultManager().checkClientTrusted( certs, authType );
	}

    /** checkServerTrusted. Checks with the platform's default trust manager.
    * @param certs certificates.
    * @param authType authType
    */
	@Override
	public final void checkServerTrusted( X509Certificate[] certs, String authType ) throws CertificateException {
		// An untrusted server chain makes the delegate throw, which fails the handshake.
		defaultManager().checkServerTrusted( certs, authType );
	}

    /**
    * getAcceptedIssuers.
    */
	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		// The interface gives this method no checked exception, so a failure to load the default
		// manager yields an empty issuer list.
		try {
			// The issuers are those of the platform default trust store.
			return defaultManager().getAcceptedIssuers();
		} catch (CertificateException e) {
			return new X509Certificate[0];
		}
	}

	/**
	 * A new factory is built on every call; passing a null KeyStore makes it use the platform's
	 * default trust store.
	 */
	private static X509TrustManager defaultManager() throws CertificateException {
		try {
			TrustManagerFactory tmf = TrustManagerFactory.getInstance( TrustManagerFactory.getDefaultAlgorithm() );
			tmf.init( (KeyStore)null );
			// The first X509TrustManager found is used; others the factory returns are ignored.
			for (TrustManager tm : tmf.getTrustManagers()) {
				if (tm instanceof X509TrustManager) {
					return (X509TrustManager)tm;
				}
			}
		} catch (GeneralSecurityException e) {
			// The cause is kept, so the original security failure stays visible in the stack
			// trace.
			throw new CertificateException( e );
		}
		// Reached only when the factory returns no X509 manager at all.
		throw new CertificateException( "No default X509TrustManager available." );
	}
}
