package com.draratro.snei.np.rating;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.client.methods.HttpGet;

/**
 * Reads the rating summaries of products (see RatingClient for the wire format).
 */
public class ApiGetRating {
    private final RatingClient client;

    public ApiGetRating(RatingClient client) {
        this.client = client;
    }

    /**
     * @param verbose unused by the request; kept for the callers' signature
     * @param targets product ids (Strings)
     * @return one RatingResult per target the server knows
     */
    public List execute(boolean verbose, List targets) throws RatingClientException, RatingServerException {
        // Refused before any request, as the URL would carry no target.
        if (targets == null || targets.isEmpty()) {
            throw new RatingClientException(RatingClientError.INVALID_ARGUMENT);
        }
        StringBuilder url = new StringBuilder(client.getBaseUrl()).append("/get");
        char sep = '?';
        try {
            // Each target becomes its own parameter: targets a and b give
            // <base>/get?target=a&target=b. Elements that are not Strings go through
            // String.valueOf.
            for (Object target : targets) {
                url.append(sep).append("target=").append(URLEncoder.encode(String.valueOf(target), "UTF-8"));
                sep = '&';
            }
        } catch (UnsupportedEncodingException e) {
            throw new RatingClientException(RatingClientError.INTERNAL_ERROR, e);
        }
        RatingClient.Reply reply = client.send(new HttpGet(url.toString()));
        if (reply.getStatus() != 200) {
            throw new RatingClientException(RatingClientError.SERVER_STATUS_CODE);
        }
        // parseResults throws RatingServerException for a block with a non-zero status.
        return RatingClient.parseResults(reply.body);
    }
}
