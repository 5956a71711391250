/*
 * Implements the HttpClient X509HostnameVerifier interface by handing every check to the library's
 * browser-compatible verifier, so hostnames are still matched against the certificate by that
 * verifier's rules. NativeClient.ignoreSslCertificationVerification installs it on its custom
 * socket factory. Any IOException from the delegate is rethrown unchanged but unchecked, so the
 * overriding methods declare no throws clause.
 */
package com.draratro.snei.np.nativeclient;

import java.io.IOException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;

final class AllowAllHostnameVerifier
  implements X509HostnameVerifier
{
  final NativeClient client;

  AllowAllHostnameVerifier(NativeClient client)
  {
    this.client = client;
  }

  public final void verify(String host, X509Certificate certificate)
  {
    try {
      SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(host, certificate);
    } catch (IOException e) {
      throw rethrow(e);
    }
  }

  public final void verify(String host, SSLSocket socket)
  {
    try {
      SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(host, socket);
    } catch (IOException e) {
      throw rethrow(e);
    }
  }

  public final void verify(String host, String[] commonNames, String[] subjectAlts)
  {
    try {
      SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(host, commonNames, subjectAlts);
    } catch (IOException e) {
      throw rethrow(e);
    }
  }

  public final boolean verify(String host, SSLSession session)
  {
    return SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(host, session);
  }

  /**
   * Generic trick: T is inferred as an unchecked type at each call site, so a checked exception
   * escapes undeclared. The RuntimeException return type lets callers write throw rethrow(e).
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
