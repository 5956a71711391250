/*
 * Wraps the platform's Apache SSL socket factory with browser-compatible hostname verification and
 * passes every call through to it. The dispatcher installs it for https URLs when debug mode is
 * off.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.params.HttpParams;

final class HostnameVerifyingSocketFactory implements LayeredSocketFactory {

	public Socket connectSocket(Socket socket, String host, int port, InetAddress localaddress, int localport,
			HttpParams httpparams) throws IOException {
		return delegate.connectSocket(socket, host, port, localaddress, localport, httpparams);
	}

	public Socket createSocket() throws IOException {
		return delegate.createSocket();
	}

	public Socket createSocket(Socket socket, String s, int i, boolean flag) throws IOException {
		// A port of zero or below falls back to 443, the HTTPS default, before TLS is layered over
		// the socket.
		if (i <= 0) {
			i = 443;
		}
		return delegate.createSocket(socket, s, i, flag);
	}

	public boolean isSecure(Socket socket) {
		return delegate.isSecure(socket);
	}

	public HostnameVerifyingSocketFactory() {
		delegate = SSLSocketFactory.getSocketFactory();
		delegate.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
	}

	private final SSLSocketFactory delegate;
}
