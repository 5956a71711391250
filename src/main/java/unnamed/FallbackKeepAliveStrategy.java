/*
 * Keeps connections alive for the duration the default strategy reads from the response, or 10000
 * ms when that strategy returns -1.
 */
package unnamed;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultConnectionKeepAliveStrategy;
import org.apache.http.protocol.HttpContext;

final class FallbackKeepAliveStrategy extends
DefaultConnectionKeepAliveStrategy {

@Override
public final long getKeepAliveDuration(HttpResponse response,
     HttpContext context) {
 long keepAlive = super.getKeepAliveDuration(response, context);
 // -1 means the response gave no duration, so 10000 ms applies instead.
 if (keepAlive == -1) {
   keepAlive = 10000L;
 }
 return keepAlive;
}
}
