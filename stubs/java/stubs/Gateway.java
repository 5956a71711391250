/*
 * Stand-in for the auth-ticket gateway (POST /gateway/<platform>/ticket, form fields, see
 * /work/tools/WIRE.md): checks loginid/password against stubs/account.properties and answers with
 * a ticket in the layout TCMLite parses (version 3.0: header, then element 0x3000 holding one
 * compound of serial, issuer, issued and expiry times, account id, online id, region, domain,
 * service id, date of birth, status, cookie, entitlements (the account's products under the service id)
 * and roles (none)); refusals carry
 * X-NP-Reason (33 = invalid credentials, 32 = service id longer than its 24-byte slot). A clock-sync request (clocksync=1) gets a ticket with no
 * account, whose issued time is the server clock. Issued tickets are remembered so the rating
 * stand-in can tell them from others.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Gateway {
    static final int INVALID_SERVICE_ID = 32, INVALID_CREDENTIALS = 33;
    private static final long LIFETIME = 60 * 60 * 1000L;
    private final NativeApi api;
    private final SecureRandom random = new SecureRandom();
    /** Base64 of each issued ticket -> the account id it was issued to (0 for clock sync). */
    final Map<String, Long> issued = new ConcurrentHashMap<>();

    Gateway(NativeApi api) {
        this.api = api;
    }

    void handle(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod()) || !ex.getRequestURI().getPath().endsWith("/ticket")) {
            StandInServer.reply(ex, 404, new byte[0]);
            return;
        }
        Map<String, String> form = NativeApi.form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        byte[] ticket;
        String serviceId = form.getOrDefault("serviceid", "");
        if (serviceId.getBytes(StandardCharsets.UTF_8).length > 24) {
            ex.getResponseHeaders().set("X-NP-Reason", String.valueOf(INVALID_SERVICE_ID));
            StandInServer.reply(ex, 403, new byte[0]);
            return;
        }
        if ("1".equals(form.get("clocksync"))) {
            ticket = ticket(0, "", form.get("serviceid"));
        } else if (api.credentialsMatch(form.get("loginid"), form.get("password"))) {
            ticket = ticket(Long.parseLong(api.account.getProperty("accountId")), api.account.getProperty("onlineId"),
                    form.get("serviceid"));
        } else {
            ex.getResponseHeaders().set("X-NP-Reason", String.valueOf(INVALID_CREDENTIALS));
            StandInServer.reply(ex, 403, new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        StandInServer.reply(ex, 200, ticket);
    }

    private byte[] ticket(long accountId, String onlineId, String serviceId) {
        long now = System.currentTimeMillis();
        byte[] serial = new byte[20];
        byte[] cookie = new byte[8];
        random.nextBytes(serial);
        random.nextBytes(cookie);
        LocalDate dob = accountId == 0 ? LocalDate.of(1970, 1, 1) : LocalDate.parse(api.account.getProperty("dob"));
        byte[] compound = new Tlv()
                .add(element(0x0008, serial))
                .add(element(0x0001, new Tlv().u32(1).bytes()))
                .add(element(0x0007, new Tlv().u64(now).bytes()))
                .add(element(0x0007, new Tlv().u64(now + LIFETIME).bytes()))
                .add(element(0x0002, new Tlv().u64(accountId).bytes()))
                .add(element(0x0004, new Tlv().str(onlineId, 32).bytes()))
                .add(element(0x0008, new Tlv().str(api.account.getProperty("country"), 4).bytes()))
                .add(element(0x0004, new Tlv().str("un", 4).bytes()))
                .add(element(0x0008, new Tlv().str(serviceId == null ? "" : serviceId, 24).bytes()))
                .add(element(0x3011, new Tlv().u16(dob.getYear()).add(new byte[] {(byte) dob.getMonthValue(), (byte) dob.getDayOfMonth()}).bytes()))
                .add(element(0x0001, new Tlv().u32(0).bytes()))
                .add(element(0x0008, cookie))
                .add(element(0x0008, accountId == 0 ? new byte[0] : entitlements(serviceId)))
                .add(element(0x0000, new byte[0]))
                .bytes();
        byte[] body = element(0x3000, element(0x0000, compound));
        byte[] ticket = new Tlv().add(new byte[] {0x31, 0x00, 0x00, 0x00}).add(body).bytes();
        issued.put(Base64.getEncoder().encodeToString(ticket), accountId);
        return ticket;
    }

    /**
     * The packed entitlements (ticket 3.0) of the products the account owns under this service
     * id (a title's content id): for each, a type byte giving the id length, the id, the grant
     * time. The id is the product's label (its id after "<service id>-", less the 10-character
     * suffix), which the app prefixes with the ticket's service id and a hyphen.
     */
    private byte[] entitlements(String serviceId) {
        Tlv packed = new Tlv();
        String prefix = serviceId + "-";
        for (Map.Entry<String, Long> owned : api.owned.entrySet()) {
            String id = owned.getKey();
            if (serviceId != null && id.startsWith(prefix) && id.length() > prefix.length() + 10) {
                byte[] label = id.substring(prefix.length(), id.length() - 10).getBytes(StandardCharsets.US_ASCII);
                if (label.length <= 8) {
                    packed.add(new byte[] {(byte) label.length}).add(label).u64(owned.getValue());
                }
            }
        }
        return packed.bytes();
    }

    /** A ticket element: u16 tag, u16 length, value. */
    private static byte[] element(int tag, byte[] value) {
        return new Tlv().u16(tag).u16(value.length).add(value).bytes();
    }
}
