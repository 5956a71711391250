/*
 * Adds a fixed set of header name/value pairs to each outgoing HTTP request. The map is stored by
 * reference, so later changes to it affect the requests that follow.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

final class HeaderInterceptor
    implements HttpRequestInterceptor
{

    public final void process(HttpRequest httpRequest, HttpContext httpcontext)
    {
        for(String key : (Set<String>) headers.keySet())
        {
            // Headers already set on the request are left untouched
            if(!httpRequest.containsHeader(key))
                httpRequest.addHeader(key, (String)headers.get(key));
        }

    }

    HeaderInterceptor(Map map)
    {
        headers = map;
    }

    final Map headers;
}
