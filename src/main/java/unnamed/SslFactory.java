/*
 * Apache SSLSocketFactory subclass whose two createSocket overloads delegate to the socket factory
 * of a supplied SSLContext. The owner reference is only stored.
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

final class SslFactory extends SSLSocketFactory {
    
    final GriefReportSender owner;
    
    public SslFactory(GriefReportSender owner, SSLContext sslContext) throws KeyManagementException, KeyStoreException,
            NoSuchAlgorithmException, UnrecoverableKeyException {
        // The parent is built with a null key store; the overridden createSocket methods go
        // through sslContext, which is assigned after super returns.
        super((KeyStore) null);
        this.owner = owner;
        this.sslContext = sslContext;
    }

    private SSLContext sslContext = null;
    
    @Override
    public final Socket createSocket() throws IOException {
        return this.sslContext.getSocketFactory().createSocket();
    }

    @Override
    public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        int tmpPort = port;
        // A port of -1 becomes 443, so a layered socket without an explicit port targets the
        // default HTTPS port.
        if (port == -1) {
            tmpPort = 443;
        }
        return this.sslContext.getSocketFactory().createSocket(socket, host, tmpPort, autoClose);
    }
}
