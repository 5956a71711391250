package com.draratro.snei.np.nativeclient.net;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * SSL socket factory that creates its sockets from the given SSL context and
 * uses the default HTTPS port when no port is given.
 */
public class CustomSSLSocketFactory extends SSLSocketFactory {

    private SSLContext sslContext = null;

    public CustomSSLSocketFactory(SSLContext ctx)
            throws KeyManagementException, KeyStoreException,
            NoSuchAlgorithmException, UnrecoverableKeyException {

        // A null key store makes the parent set up no client key material; sockets come from the
        // given context instead.
        super((KeyStore) null);

        this.sslContext = ctx;
    }

    /**
     * Plain unconnected socket taken straight from the context's factory.
     */
    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }

    /**
     * Layers an SSL socket over the given socket, using port 443 when the
     * port is -1.
     */
    @Override
    public Socket createSocket(Socket socket, String host, int port,
            boolean autoClose) throws IOException {

        // Only -1 is remapped; any other port, including 0, is passed through unchanged.
        int sslPort = port;
        if (port == -1) {
            sslPort = 443;
        }

        return sslContext.getSocketFactory().createSocket(socket, host,
                sslPort, autoClose);
    }
}
