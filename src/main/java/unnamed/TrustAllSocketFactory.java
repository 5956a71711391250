/*
 * Apache layered socket factory whose TLS sockets come from a fresh TLS context initialised with a
 * TrustAllManager, so certificate acceptance rests on that manager. The dispatcher uses it for
 * https URLs only in debug mode.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

final class TrustAllSocketFactory implements LayeredSocketFactory {

	public Socket connectSocket(Socket socket, String host, int port, InetAddress localaddress, int localport,
			HttpParams httpparams) throws IOException {
		InetSocketAddress inetsocketaddress = new InetSocketAddress(host, port);
		// A socket supplied by the connection manager is reused; otherwise a new unconnected SSL
		// socket is created.
		SSLSocket sslsocket = (SSLSocket) (socket == null ? createSocket() : socket);
		// A negative local port is clamped to 0 so that binding picks an ephemeral port.
		if (localport < 0) {
			localport = 0;
		}
		// Binds only when a local address or port was requested; otherwise connect lets the system
		// choose.
		if (localaddress != null || localport > 0) {
			sslsocket.bind(new InetSocketAddress(localaddress, localport));
		}
		sslsocket.connect(inetsocketaddress, HttpConnectionParams.getConnectionTimeout(httpparams));
		sslsocket.setSoTimeout(HttpConnectionParams.getSoTimeout(httpparams));
		return sslsocket;
	}

	public Socket createSocket() throws IOException {
		return instantiateContext().getSocketFactory().createSocket();
	}

	public Socket createSocket(Socket socket, String s, int i, boolean flag) throws IOException {
		if (i <= 0) {
			i = 443;
		}
		return instantiateContext().getSocketFactory().createSocket(socket, s, i, flag);
	}

	/**
	 * Reports every socket as secure without inspecting it.
	 */
	public boolean isSecure(Socket socket) {
		return true;
	}

	/**
	 * Builds a new context on every call; any setup failure is rethrown as an IOException that
	 * keeps only the message.
	 */
	private static SSLContext instantiateContext() throws IOException {
		try {
			SSLContext sslcontext = SSLContext.getInstance("TLS");
			TrustManager trustmanager[] = new TrustManager[1];
			trustmanager[0] = new TrustAllManager();
			sslcontext.init(null, trustmanager, null);
			return sslcontext;
		} catch (Exception exception) {
			throw new IOException(exception.getMessage());
		}
	}

	TrustAllSocketFactory() {
	}
}
