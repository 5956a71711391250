package unnamed;

import java.security.cert.X509Certificate;

import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.X509HostnameVerifier;

/**
 * Accepts every host: the void overloads never throw, and verify(String, SSLSession) always
 * returns true.
 */
final class AllowAllHostnameVerifier implements X509HostnameVerifier {

	public void verify(String host, String cns[], String subjectAlts[]) {
	}

	public boolean verify(String host, SSLSession ssl) {
		return true;
	}

	public void verify(String host, SSLSocket ssl) {
	}

	public void verify(String host, X509Certificate cert) {
	}

	AllowAllHostnameVerifier() {
	}
}
