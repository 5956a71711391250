/*
 * Keep-alive policy for pooled HTTP connections: the server's Keep-Alive timeout is used when the
 * response gives one, otherwise a connection stays reusable for 10000 ms.
 */
package unnamed;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultConnectionKeepAliveStrategy;
import org.apache.http.protocol.HttpContext;

final class KeepAliveStrategy extends DefaultConnectionKeepAliveStrategy {

   @Override
   public final long getKeepAliveDuration(HttpResponse response, HttpContext context) {
      long duration = super.getKeepAliveDuration(response, context);
      long result;
      // The parent returns -1 when the response states no timeout, which would otherwise mean
      // keeping the connection indefinitely.
      if(duration == -1L) {
         result = 10000L;
      } else {
         result = duration;
      }

      return result;
   }
}
