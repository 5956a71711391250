package com.draratro.snei.np.gateway;

/*
 * Wire format (chosen for this client; the gateway's own format is not known):
 *
 *   POST https://auth.np.example/gateway/<platform>/ticket
 *        (http://<psstore.host>:<psstore.port, default 8080>/gateway/<platform>/ticket when the
 *        system property psstore.host is set)
 *   Content-Type: application/x-www-form-urlencoded; charset=utf-8
 *   User-Agent: the user agent given to the constructor
 *   Fields (UTF-8; fields whose value is null are left out):
 *     ticket request: loginid, password, consoleid, serviceid, serviceentity,
 *                     then with the long form: consumedcount, entitlementid, sessionid, ssoid, ssotoken;
 *                     always: environment
 *     clock sync:     clocksync=1, consoleid, serviceid, serviceentity, environment
 *   (the callers pass the device id third and the service id fourth: NavServiceManager2's
 *   consoleId and clientKey, Task_GetAuthTicket's "cFc" and the game's service name "xHQ")
 *   Reply 200: the body is the ticket, in the binary layout TCMLite parses (4-byte header, then
 *              the 0x3000 body). The ticket's issued date is the server clock.
 *   Refusal:   any status with header "X-NP-Reason: <decimal ReasonCode>" (e.g. 403 and 33 for
 *              bad credentials) -> GatewayServerException.
 *   Any other non-200 status -> HttpResponseException.
 */

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import net.ralverio.np.tcm.TCMLite;
import net.ralverio.np.tcm.UnsupportedVersionException;
import net.ralverio.np.ticket.BrokenTicketException;
import net.ralverio.np.ticket.Ticket;

/**
 * Asks the auth gateway for a ticket, either for an account (setParams) or only to read the
 * server clock (setParamsForClockSync).
 */
public class AuthGatewayAPI extends BaseAPI {
    static final String GATEWAY_HOST = "auth.np.example";

    private final String platform;
    private final String environment;
    /**
     * Fields of the last setParams call. execute works on a copy, so environment is never stored
     * here and repeated calls don't add it twice.
     */
    private final List<NameValuePair> fields = new ArrayList<NameValuePair>();
    private Ticket ticket = null;

    public AuthGatewayAPI(String platform, boolean keepAlive, int connectionTimeout, int soTimeout,
            String userAgent, String environment) {
        super(GATEWAY_HOST, keepAlive, connectionTimeout, soTimeout, userAgent);
        this.platform = platform;
        // A null environment leaves the environment field out of every request.
        this.environment = environment;
    }

    /**
     * Null values are left out rather than sent as empty fields.
     */
    private void add(String name, String value) {
        if (value != null) {
            fields.add(new BasicNameValuePair(name, value));
        }
    }

    public void setParams(String loginId, String password, String consoleId, String serviceId,
            String serviceEntity) {
        // Clearing drops the fields of an earlier call, such as clocksync=1 after a clock sync.
        fields.clear();
        add("loginid", loginId);
        add("password", password);
        add("consoleid", consoleId);
        add("serviceid", serviceId);
        add("serviceentity", serviceEntity);
    }

    public void setParams(String loginId, String password, String consoleId, String serviceId,
            String serviceEntity, String consumedCount, String entitlementId, String sessionId, String ssoId,
            String ssoToken) {
        // The short form clears the list first, so the extra fields always follow the five account
        // fields.
        setParams(loginId, password, consoleId, serviceId, serviceEntity);
        add("consumedcount", consumedCount);
        add("entitlementid", entitlementId);
        add("sessionid", sessionId);
        add("ssoid", ssoId);
        add("ssotoken", ssoToken);
    }

    public void setParamsForClockSync(String consoleId, String serviceId, String serviceEntity) {
        // Clearing drops loginid and password left by an earlier setParams.
        fields.clear();
        add("clocksync", "1");
        add("consoleid", consoleId);
        add("serviceid", serviceId);
        add("serviceentity", serviceEntity);
    }

    public void execute() throws UnsupportedEncodingException, HttpResponseException, GatewayServerException,
            AuthGatewayException, BrokenTicketException, UnsupportedVersionException {
        // Cleared first, so a failed request leaves getTicket and getIssueDate null instead of an
        // earlier result.
        ticket = null;
        // A copy, so adding environment leaves fields unchanged for the next execute.
        List<NameValuePair> request = new ArrayList<NameValuePair>(fields);
        if (environment != null) {
            request.add(new BasicNameValuePair("environment", environment));
        }
        byte[] body = post("/gateway/" + platform + "/ticket", request);
        ticket = TCMLite.getInformationWithoutVerify(body);
    }

    public Ticket getTicket() {
        return ticket;
    }

    /**
     * The server time: the issued date of the last ticket, or null before a successful execute.
     */
    public Date getIssueDate() {
        // The issued date is taken as milliseconds since the epoch; each call returns a new Date.
        return (ticket == null) ? null : new Date(ticket.getIssuedDate());
    }
}
