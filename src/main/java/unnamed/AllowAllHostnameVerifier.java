/*
 * Implements the four X509HostnameVerifier checks by passing each, with its arguments unchanged,
 * to the static browser-compatible verifier on SSLSocketFactory, adding no matching rules of its
 * own.
 */
package unnamed;

import java.io.IOException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;

/**
 * Every check is passed to the library's browser-compatible hostname verifier.
 */
final class AllowAllHostnameVerifier implements X509HostnameVerifier {

	/**
	 * Any SSLException from the delegate, for a host that none of the given names match, reaches
	 * the caller unchanged.
	 */
	public void verify(String host, String cns[], String subjectAlts[]) throws SSLException {
		SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(host, cns, subjectAlts);
	}

	/**
	 * Returns the delegate's true or false result instead of throwing.
	 */
	public boolean verify(String host, SSLSession ssl) {
		return SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(host, ssl);
	}

	/**
	 * Lets an IOException from the delegate pass through to the caller.
	 */
	public void verify(String host, SSLSocket ssl) throws IOException {
		SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(host, ssl);
	}

	/**
	 * Lets an SSLException from the delegate pass through to the caller.
	 */
	public void verify(String host, X509Certificate cert) throws SSLException {
		SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(host, cert);
	}

	/**
	 * Package-private, so only classes in package unnamed can create instances.
	 */
	AllowAllHostnameVerifier() {
	}
}
