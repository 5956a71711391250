/*
 * Posts a star vote for one product as a URL-encoded form, then turns the reply into the product's
 * rating. The form carries the client's ticket in Base64 and, when one is set, its temporary
 * ticket. Arguments and the ticket are checked before any request is built. A reason header in the
 * reply is checked before the HTTP status, so it raises a gateway error even on status 200.
 */
package com.draratro.snei.np.rating;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import net.ralverio.np.tcm.TCMLite;
import net.ralverio.np.tcm.UnsupportedVersionException;
import net.ralverio.np.ticket.BrokenTicketException;
import net.ralverio.np.ticket.Ticket;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

import android.util.Base64;

import com.draratro.snei.np.gateway.GatewayServerException;
import com.draratro.snei.np.gateway.HttpResponseException;

/**
 * Votes one to five stars for a product with the client's ticket (see RatingClient for the wire
 * format) and returns the product's rating after the vote.
 */
public class ApiVoteStar {
    private final RatingClient client;

    public ApiVoteStar(RatingClient client) {
        this.client = client;
    }

    public RatingResult execute(boolean verbose, String target, int star) throws RatingClientException,
            RatingServerException, UnsupportedVersionException, BrokenTicketException, GatewayServerException,
            HttpResponseException {
        // Stars must be 1 to 5; an empty target or a star of 0 or 6 fails before any network use.
        if (target == null || target.length() == 0 || star < 1 || star > 5) {
            throw new RatingClientException(RatingClientError.INVALID_ARGUMENT);
        }
        Ticket ticket = client.getTicket();
        if (ticket == null || ticket.getBinary() == null) {
            // A client with no ticket, or a ticket without bytes, is reported as not initialized.
            throw new RatingClientException(RatingClientError.NOT_INITIALIZED);
        }
        // The stored ticket is parsed again so that a broken or unsupported one is not sent.
        TCMLite.getInformationWithoutVerify(ticket.getBinary());

        List<NameValuePair> fields = new ArrayList<NameValuePair>();
        fields.add(new BasicNameValuePair("target", target));
        fields.add(new BasicNameValuePair("star", Integer.toString(star)));
        // NO_WRAP keeps the encoded ticket on one line, with no line breaks inside the form value.
        fields.add(new BasicNameValuePair("ticket", Base64.encodeToString(ticket.getBinary(), Base64.NO_WRAP)));
        if (client.getTmpTicket() != null) {
            fields.add(new BasicNameValuePair("tmpticket", client.getTmpTicket()));
        }
        HttpPost post = new HttpPost(client.getBaseUrl() + "/vote");
        try {
            post.setEntity(new UrlEncodedFormEntity(fields, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new RatingClientException(RatingClientError.INTERNAL_ERROR, e);
        }
        post.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");

        RatingClient.Reply reply = client.send(post);
        Header reason = reply.response.getFirstHeader("X-NP-Reason");
        if (reason != null) {
            int code;
            try {
                // A header that is not a whole number, such as "busy", becomes code -1 rather than
                // a parse error.
                code = Integer.parseInt(reason.getValue().trim());
            } catch (NumberFormatException e) {
                code = -1;
            }
            throw new GatewayServerException(code);
        }
        if (reply.getStatus() != 200) {
            throw new HttpResponseException(reply.response.getStatusLine().getReasonPhrase(), reply.getStatus());
        }
        List<RatingResult> results = RatingClient.parseResults(reply.body);
        // The vote's rating is the first parsed result; an empty result list gives null.
        return results.isEmpty() ? null : results.get(0);
    }
}
