package com.draratro.snei.np.rating;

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
 * SSL socket factory that creates sockets from the given SSLContext.
 */
final class ClientSslSocketFactory extends SSLSocketFactory {

	final RatingClient client;
    private SSLContext sslContext = null;

	public ClientSslSocketFactory( RatingClient client , SSLContext sslContext ) throws KeyManagementException, KeyStoreException,
			NoSuchAlgorithmException, UnrecoverableKeyException {
		// The superclass needs a KeyStore argument; sockets come from sslContext instead,
		// overriding its own socket creation.
		super( (KeyStore)null );
		this.client = client;
        this.sslContext = sslContext;
	}

    /** create socket with SSLContext socket factory.
     * @throws IOException on IO exception.
     * @return Socket ssl socket.
     */
	@Override final
	public Socket createSocket() throws IOException {
		// Unconnected socket; connection and handshake happen later through the connection
		// manager.
		return this.sslContext.getSocketFactory().createSocket();
	}

    /** create socket with SSLContext socket factory.
     * @param socket Socket to create ssl socket.
     * @param host destination host(target rating server).
     * @param port port(443 if -1 is given) of ssl communication.
     * @param autoClose boolean of auto_close mode.
     * @throws IOException on IO exception.
     * @return Socket ssl socket.
     */
    @Override final
    public Socket createSocket( final Socket socket, final String host, int port, boolean autoClose) throws IOException {
        // -1 means the port was left unspecified, so the HTTPS default 443 is used.
        if(port == -1)
            port = 443;
    	
        SSLSocket sslSocket = (SSLSocket)this.sslContext.getSocketFactory().createSocket( socket, host, port, autoClose );
        // Hostname is checked on the layered socket before it is returned, so a name mismatch
        // fails here with an exception.
        getHostnameVerifier().verify( host, sslSocket );
        return sslSocket;
    }
}
