/*
 * Adapts the Apache HttpClient SSL socket factory so that sockets come from a supplied SSLContext
 * instead of the parent's own. The layered createSocket wraps an existing socket, maps port -1 to
 * 443, then checks the host name with the inherited verifier before returning it.
 */
package com.draratro.snei.np.gateway;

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

/**
 * Socket factory that creates sockets from the given SSL context.
 */
final class ApiSslSocketFactory extends SSLSocketFactory {
    final BaseAPI api;
    private SSLContext sslContext = null;

    public ApiSslSocketFactory(BaseAPI apiIn, SSLContext sslContextIn) throws KeyManagementException,
                                                                              KeyStoreException,
                                                                              NoSuchAlgorithmException,
                                                                              UnrecoverableKeyException 
    {
        // Passes a null key store only to satisfy the parent constructor; neither override shown
        // uses the parent's context.
        super((KeyStore) null);
        this.api = apiIn;
        this.sslContext = sslContextIn;
    }

    @Override
    public final Socket createSocket() throws IOException {
    	return sslContext.getSocketFactory().createSocket();
    }

    @Override
    public final Socket createSocket(final Socket socket,
                                     final String host,
                                     final int port,
                                     final boolean autoClose) throws IOException 
    {
        // an unspecified port falls back to the HTTPS default
        int usePort = (port == -1) ? 443 : port;
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, usePort, autoClose);
		// Runs after the TLS socket is built; on a host mismatch the verifier throws, so the
		// socket is never returned.
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
    }
}
