/*
 * Provides plain, non-TLS sockets by handing every call to the shared PlainSocketFactory while
 * remembering the last socket it connected. Equality, hashing and text are the delegate's, not
 * this wrapper's own.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.params.HttpParams;

final class TrackingSocketFactory implements SocketFactory {
        final PlainSocketFactory plainFactory = PlainSocketFactory
                .getSocketFactory();
        /**
         * Holds the socket from the latest successful connectSocket, or null before any; a connect
         * that throws leaves it as it was.
         */
        Socket lastSocket = null;

        public final Socket connectSocket(Socket socket, String host, int port,
                InetAddress localAddress, int localPort, HttpParams params)
                throws IOException {
            return lastSocket = plainFactory.connectSocket(socket, host, port,
                    localAddress, localPort, params);
        }

        public final Socket createSocket() {
            return plainFactory.createSocket();
        }

        public final boolean equals(Object obj) {
            return plainFactory.equals(obj);
        }

        public final int hashCode() {
            return plainFactory.hashCode();
        }

        public final boolean isSecure(Socket sock) {
            return plainFactory.isSecure(sock);
        }

        public final String toString() {
            return plainFactory.toString();
        }
    }
