/*
 * An Apache SSLSocketFactory subclass that draws its sockets from a given SSLContext while still
 * running the parent's hostname verifier on layered sockets. HttpClientFactory.useTrustAll builds
 * it and passes itself as owner.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;

final class TrustAllSocketFactory2 extends SSLSocketFactory {
final HttpClientFactory owner;
final SSLContext sslContext;

TrustAllSocketFactory2(HttpClientFactory httpClientFactory, SSLContext sslContext) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
super((KeyStore) null);
this.owner = httpClientFactory;
this.sslContext = sslContext;
}

@Override // org.apache.http.conn.ssl.SSLSocketFactory, org.apache.http.conn.scheme.SocketFactory
public final Socket createSocket() throws IOException {
// Returns an unconnected socket from sslContext's factory rather than from the parent's.
return this.sslContext.getSocketFactory().createSocket();
}

@Override // org.apache.http.conn.ssl.SSLSocketFactory, org.apache.http.conn.scheme.LayeredSocketFactory
public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
// Wraps the already-connected plain socket in TLS for the given host and port; autoClose decides
// whether closing this socket also closes the one underneath.
SSLSocket sslSocket = (SSLSocket) this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
// Checks the host name against the peer certificate. A mismatch throws an IOException, so the
// socket is never returned.
getHostnameVerifier().verify(host, sslSocket);
return sslSocket;
}
}
