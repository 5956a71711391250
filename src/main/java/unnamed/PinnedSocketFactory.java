/*
 * Apache SSLSocketFactory that creates its sockets from a given SSLContext instead of its own, so
 * that context's managers govern the TLS handshake. The parent is built with a null key store,
 * only the two createSocket overloads are redirected, and the owner reference is just held.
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

import org.apache.http.conn.ssl.SSLSocketFactory;

final class PinnedSocketFactory extends SSLSocketFactory {
    final DescriptionLoader owner;
    final SSLContext sslContext;

    PinnedSocketFactory(DescriptionLoader owner, SSLContext sslContext) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
        super((KeyStore)null);
        this.owner = owner;
        this.sslContext = sslContext;
    }

    @Override
    public final Socket createSocket() throws IOException {
        javax.net.ssl.SSLSocketFactory factory = sslContext.getSocketFactory();
        return factory.createSocket();
    }

    @Override
    public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        javax.net.ssl.SSLSocketFactory factory = sslContext.getSocketFactory();
        return factory.createSocket(socket, host, port, autoClose);
    }
}
