/*
 * Stand-in for the store's native API server (POST /native/<service>/<action>, form fields in,
 * 4-byte header + TLVs out, see Tlv): sign-in against the one account in stubs/account.properties,
 * guest sessions, supported countries, the catalogue in stubs/catalogue.properties (category
 * contents, product info, product info list, search, recommended products), the cart with totals
 * worked out from the catalogue, purchase (refused for lack of funds unless a test set it paid, see
 * StandInServer.setPaid), the account's entitlements (none until a purchase or a test grants one), also
 * as the entitlements of its service.
 * The session rides on a cookie; the protocol version is the one the session was created with,
 * or the request's own "version" field.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class NativeApi {
    // statuses (NativeServerSpec)
    static final int OK = 0x00, BAD_REQUEST = 0x01, VERSION_NOT_SUPPORTED = 0x06, INVALID_COUNTRY = 0x47, SESSION_EXPIRED = 0x05, ACCESS_DENIED = 0x07,
            NO_SUCH_CATEGORY = 0x10, NO_SUCH_PRODUCT = 0x11, INVALID_LOGIN = 0x14, ITEM_ALREADY_IN_CART = 0x19,
            INVALID_SKU = 0x1A, INSUFFICIENT_FUNDS = 0x22, INVALID_PURCHASE = 0x25, CART_EMPTY = 0x26;
    // tags
    static final int ACCOUNT_INFO = 0x005E, FLOW_CONTROL_INFO = 0x005F, CURRENCY_INFO = 0x0016, SIGNIN_ID = 0x105D,
            COUNTRY_NAME = 0x009B, SUB_ACCOUNT = 0x5057, TOPUP_AMOUNT = 0x5015, THOUSAND_SEPARATOR = 0x107D,
            DECIMAL_LETTER = 0x107E, COUNTRY_INFO = 0x005B, LANGUAGE_CODE = 0x105C, WALLET_INFO = 0x002C,
            TRANSACTION_INFO = 0x002F, ACCOUNT_SERVICE_ENTITLEMENT = 0x0072, ENTITLEMENT_NAME = 0x1079, PURCHASE_ITEM_INFO = 0x002E, WALLET_BALANCE_AFTER = 0x802D;
    static final String COOKIE = "NPSESSION";

    /** One session: signed-in account or guest, its protocol version and its cart (SKU ids). */
    static final class Session {
        final boolean guest;
        final String country;
        final String language;
        int version;
        final List<String> cart = new ArrayList<>();

        Session(boolean guest, String country, String language, int version) {
            this.guest = guest;
            this.country = country;
            this.language = language;
            this.version = version;
        }
    }

    final Properties account = new Properties();
    final Catalogue catalogue;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /** Products the account owns, with the time each was granted. */
    final Map<String, Long> owned = new ConcurrentHashMap<>();
    volatile boolean paid;

    NativeApi(int port) throws IOException {
        try (InputStreamReader in = new InputStreamReader(
                StandInServer.class.getClassLoader().getResourceAsStream("stubs/account.properties"), StandardCharsets.UTF_8)) {
            account.load(in);
        }
        catalogue = new Catalogue(port, owned);
    }

    boolean credentialsMatch(String signInId, String password) {
        return account.getProperty("signInId").equalsIgnoreCase(signInId == null ? "" : signInId)
                && account.getProperty("password").equals(password);
    }

    void handle(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            StandInServer.reply(ex, 405, new byte[0]);
            return;
        }
        String path = ex.getRequestURI().getPath();
        String action = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> form = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String sessionId = cookie(ex);
        Session session = sessionId == null ? null : sessions.get(sessionId);
        int version = form.containsKey("version") ? number(form.get("version"), -1)
                : session != null ? session.version : 12;
        if (version < 1) {
            ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
            StandInServer.reply(ex, 200, Tlv.reply(VERSION_NOT_SUPPORTED));
            return;
        }
        if (session != null && form.containsKey("version")) {
            session.version = version;
        }
        byte[] body;
        switch (action) {
            case "crSess.action":
            case "authenticate.action":
                if (!credentialsMatch(form.get("username"), form.get("password"))) {
                    body = Tlv.reply(INVALID_LOGIN);
                    break;
                }
                body = newSession(ex, new Session(false, account.getProperty("country"), account.getProperty("language"), version));
                break;
            case "crGuestSess.action": {
                // the app sends the country as its locale holds it (upper case); codes are matched without case
                String country = form.getOrDefault("account.country", "").toLowerCase(java.util.Locale.ROOT);
                String language = form.getOrDefault("account.language", "");
                if (!catalogue.countries().contains(country)) {
                    body = Tlv.reply(INVALID_COUNTRY);
                } else if (language.isEmpty() || language.length() > 6) {
                    body = Tlv.reply(BAD_REQUEST);
                } else {
                    body = newSession(ex, new Session(true, country, language, version));
                }
                break;
            }
            case "getCountries.action":
                body = Tlv.reply(OK, countries(version));
                break;
            default:
                if (session == null) {
                    body = Tlv.reply(SESSION_EXPIRED);
                } else {
                    body = sessionAction(action, form, session, sessionId, version);
                    if (body == null) {
                        StandInServer.reply(ex, 404, new byte[0]);
                        return;
                    }
                }
        }
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        StandInServer.reply(ex, 200, body);
    }

    private byte[] sessionAction(String action, Map<String, String> form, Session session, String sessionId, int v) {
        switch (action) {
            case "acptEula.action":
                return Tlv.reply(OK);
            case "delSess.action":
                sessions.remove(sessionId);
                return Tlv.reply(OK);
            case "getCat.action": {
                String id = form.get("categoryId");
                if (!catalogue.isCategory(id)) {
                    return Tlv.reply(NO_SUCH_CATEGORY);
                }
                return Tlv.reply(OK, catalogue.category(id, false),
                        range(Catalogue.CONTENT_INFO, catalogue.items(id), form, item -> catalogue.content(item, v)));
            }
            case "getProd.action": {
                String id = form.get("productId");
                return catalogue.isProduct(id) ? Tlv.reply(OK, catalogue.productInfo(id, v)) : Tlv.reply(NO_SUCH_PRODUCT);
            }
            case "getProdList.action": {
                List<byte[]> list = new ArrayList<>();
                for (String id : ids(form.get("productIds"))) {
                    if (catalogue.isProduct(id)) {
                        list.add(catalogue.productThin(id, v, -1));
                    }
                }
                return Tlv.reply(OK, Tlv.list(Catalogue.PRODUCT_THIN_INFO, list));
            }
            case "srchProd.action":
                return productRange(catalogue.search(form.get("queryValue")), form, v, true);
            case "recomProds.action": {
                List<String> related = new ArrayList<>();
                for (String id : ids(form.get("productIds"))) {
                    for (String other : catalogue.related(id)) {
                        if (!related.contains(other)) {
                            related.add(other);
                        }
                    }
                }
                return productRange(related, form, v, false);
            }
            case "getDrm.action": {
                if (session.guest) {
                    return Tlv.reply(ACCESS_DENIED);
                }
                return Tlv.reply(OK, range(Catalogue.DRM_CONTENT_INFO, ownedIds(), form, id -> catalogue.drmContent(id, v, owned.get(id))));
            }
            case "getSrvDetail.action": {
                // the entitlements of a service id: the account's service (account.properties) holds
                // what the account owns, any other service nothing
                if (session.guest) {
                    return Tlv.reply(ACCESS_DENIED);
                }
                List<String> ids = account.getProperty("service", "").equals(form.get("serviceId")) ? ownedIds() : new ArrayList<>();
                return Tlv.reply(OK, range(ACCOUNT_SERVICE_ENTITLEMENT, ids, form, id -> serviceEntitlement(id, v)));
            }
            case "getWal.action":
                return session.guest ? Tlv.reply(ACCESS_DENIED) : Tlv.reply(OK, wallet());
            case "addCart.action":
            case "getCart.action":
            case "remCart.action":
            case "clearCart.action":
            case "purPrev.action":
            case "purch.action":
                return session.guest ? Tlv.reply(ACCESS_DENIED) : cart(action, form, session, v);
            default:
                return null;
        }
    }

    private byte[] cart(String action, Map<String, String> form, Session session, int v) {
        synchronized (session.cart) {
            String sku = form.get("skuId");
            switch (action) {
                case "addCart.action": {
                    String product = catalogue.productOfSku(sku);
                    if (product == null) {
                        return Tlv.reply(INVALID_SKU);
                    }
                    if (owned.containsKey(product)) {
                        return Tlv.reply(INVALID_PURCHASE);
                    }
                    if (session.cart.contains(Catalogue.skuOf(product))) {
                        return Tlv.reply(ITEM_ALREADY_IN_CART);
                    }
                    session.cart.add(Catalogue.skuOf(product));
                    break;
                }
                case "remCart.action":
                    if (!session.cart.remove(sku)) {
                        return Tlv.reply(INVALID_SKU);
                    }
                    break;
                case "clearCart.action":
                    session.cart.clear();
                    break;
                case "purPrev.action":
                    if (session.cart.isEmpty()) {
                        return Tlv.reply(CART_EMPTY);
                    }
                    if (total(session) > wallet(session)) {
                        return Tlv.reply(OK, wallet(), transaction(session, v), Tlv.uint32(TOPUP_AMOUNT, topUp(total(session) - wallet(session))));
                    }
                    break;
                case "purch.action": {
                    if (session.cart.isEmpty()) {
                        return Tlv.reply(CART_EMPTY);
                    }
                    long total = total(session);
                    if (total > 0 && !paid) {
                        return Tlv.reply(INSUFFICIENT_FUNDS);
                    }
                    byte[] done = transaction(session, v);
                    long now = System.currentTimeMillis();
                    for (String item : session.cart) {
                        owned.put(catalogue.productOfSku(item), now);
                    }
                    session.cart.clear();
                    return Tlv.reply(OK, wallet(), done, Tlv.uint32(WALLET_BALANCE_AFTER, wallet(session)));
                }
                default:
                    break;
            }
            return Tlv.reply(OK, wallet(), transaction(session, v));
        }
    }

    private long wallet(Session session) {
        return Long.parseLong(account.getProperty("wallet", "0"));
    }

    private long total(Session session) {
        long total = 0;
        for (String sku : session.cart) {
            total += catalogue.price(catalogue.productOfSku(sku));
        }
        return total;
    }

    /** The smallest top-up amount the account offers that covers the missing amount (else the largest). */
    private long topUp(long missing) {
        long best = 0;
        for (String a : account.getProperty("topups", "").split(",")) {
            long amount = Long.parseLong(a.trim());
            if (best < missing ? amount > best : amount >= missing && amount < best) {
                best = amount;
            }
        }
        return best;
    }

    /**
     * ACCOUNT_SERVICE_ENTITLEMENT: the product's SKU (from version 5), the entitlement id (the SKU),
     * active, granted at, no end, no use limit, the product's name.
     */
    private byte[] serviceEntitlement(String productId, int v) {
        Tlv t = new Tlv();
        if (v >= 5) {
            t.str(Catalogue.skuOf(productId), 57);
        }
        return t.str(Catalogue.skuOf(productId), 49).u32(1).u64(owned.get(productId)).u64(0).u32(0).u32(0)
                .add(Tlv.string(ENTITLEMENT_NAME, catalogue.product(productId, "name"))).as(ACCOUNT_SERVICE_ENTITLEMENT);
    }

    /** WALLET_INFO: amount, last transaction date. */
    private byte[] wallet() {
        return new Tlv().u32(Long.parseLong(account.getProperty("wallet", "0"))).u64(0).as(WALLET_INFO);
    }

    /** TRANSACTION_INFO: subtotal, total, tax (none), LIST of PURCHASE_ITEM_INFO. */
    private byte[] transaction(Session session, int v) {
        List<byte[]> items = new ArrayList<>();
        for (String sku : session.cart) {
            String product = catalogue.productOfSku(sku);
            long price = catalogue.price(product);
            Tlv item = new Tlv().u32(1).u32(price).u32(price).u32(0).u32(0).u32(0);
            if (v >= 5) {
                item.u32(0);
            }
            items.add(item.add(catalogue.skuDetailed(product, v)).as(PURCHASE_ITEM_INFO));
        }
        long total = total(session);
        return new Tlv().u32(total).u32(total).u32(0).add(Tlv.list(PURCHASE_ITEM_INFO, items)).as(TRANSACTION_INFO);
    }

    private byte[] productRange(List<String> ids, Map<String, String> form, int v, boolean scored) {
        int start = number(form.get("startPosition"), 0);
        List<byte[]> page = new ArrayList<>();
        List<String> slice = page(ids, start, number(form.get("maxCountOfResults"), ids.size()));
        for (int i = 0; i < slice.size(); i++) {
            page.add(catalogue.productThin(slice.get(i), v, scored ? ids.size() - start - i : -1));
        }
        return Tlv.reply(OK, Tlv.range(Catalogue.PRODUCT_THIN_INFO, page, start, ids.size()));
    }

    private byte[] newSession(HttpExchange ex, Session session) {
        String id = UUID.randomUUID().toString();
        sessions.put(id, session);
        ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + id + "; Path=/");
        int v = session.version;
        return Tlv.reply(OK, accountInfo(session, v), flowControl(v), Tlv.list(CURRENCY_INFO, List.of(currency(v))),
                Tlv.uint32(SUB_ACCOUNT, session.guest ? 0 : 1));
    }

    /** ACCOUNT_INFO: account id, online id (17), country (3), language (6), level, [rating flag, age], SIGNIN_ID, [COUNTRY_NAME]. */
    private byte[] accountInfo(Session session, int v) {
        Tlv t = new Tlv();
        if (session.guest) {
            t.u64(0).str("", 17).str(session.country, 3).str(session.language, 6).u32(0);
        } else {
            t.u64(Long.parseLong(account.getProperty("accountId"))).str(account.getProperty("onlineId"), 17)
                    .str(session.country, 3).str(session.language, 6).u32(Long.parseLong(account.getProperty("level", "1")));
        }
        if (v >= 3) {
            int age = session.guest ? 0 : Period.between(LocalDate.parse(account.getProperty("dob")), LocalDate.now()).getYears();
            t.u32(Long.parseLong(account.getProperty("ratingFlag", "0"))).u32(age);
        }
        t.add(Tlv.string(SIGNIN_ID, session.guest ? "" : account.getProperty("signInId")));
        if (v >= 12) {
            t.add(countryName(session.language, session.guest ? catalogue.countryName(session.country) : account.getProperty("countryName")));
        }
        return t.as(ACCOUNT_INFO);
    }

    private static byte[] countryName(String language, String name) {
        return new Tlv().str(language, 6).str(name == null ? "" : name, 65).as(COUNTRY_NAME);
    }

    /** FLOW_CONTROL_INFO: ten u32 formats and flags (the fourth the account type), [region], [timezone], [game/video/comic metadata formats]. */
    private byte[] flowControl(int v) {
        Tlv t = new Tlv().u32(0).u32(0).u32(0).u32(Long.parseLong(account.getProperty("accountType", "2")))
                .u32(0).u32(0).u32(0).u32(1).u32(0).u32(0);
        if (v >= 3) {
            t.u32(Long.parseLong(account.getProperty("region", "1")));
        }
        if (v >= 4) {
            t.u32(Integer.parseInt(account.getProperty("timezone", "0")));
        }
        if (v >= 10) {
            t.u32(0).u32(0).u32(0);
        }
        return t.as(FLOW_CONTROL_INFO);
    }

    /** CURRENCY_INFO: code (4), symbol (4), decimals, min charge, max wallet, [symbol position, spacing, tax flag], LIST of TOPUP_AMOUNT, [separators]. */
    private byte[] currency(int v) {
        Tlv t = new Tlv().str(account.getProperty("currency"), 4).str(account.getProperty("currencySymbol"), 4)
                .u16(Integer.parseInt(account.getProperty("decimals", "2")))
                .u32(Long.parseLong(account.getProperty("minCharge", "0"))).u32(Long.parseLong(account.getProperty("maxWallet", "0")));
        if (v >= 3) {
            t.u32(0).u32(0).u32(0);
        }
        List<byte[]> topups = new ArrayList<>();
        for (String a : account.getProperty("topups", "").split(",")) {
            topups.add(Tlv.uint32(TOPUP_AMOUNT, Long.parseLong(a.trim())));
        }
        t.add(Tlv.list(TOPUP_AMOUNT, topups));
        if (v >= 3) {
            t.add(Tlv.string(THOUSAND_SEPARATOR, ",")).add(Tlv.string(DECIMAL_LETTER, "."));
        }
        return t.as(CURRENCY_INFO);
    }

    /** LIST of COUNTRY_INFO: code (3), date format, [store support], LIST of LANGUAGE_CODE, [LIST of COUNTRY_NAME]. */
    private byte[] countries(int v) {
        List<byte[]> list = new ArrayList<>();
        for (String code : catalogue.countries()) {
            Tlv t = new Tlv().str(code, 3).u32(0);
            if (v >= 3) {
                t.u32(1);
            }
            List<byte[]> languages = new ArrayList<>();
            List<byte[]> names = new ArrayList<>();
            for (String language : catalogue.languages(code)) {
                languages.add(Tlv.string(LANGUAGE_CODE, language));
                names.add(countryName(language, catalogue.countryName(code)));
            }
            t.add(Tlv.list(LANGUAGE_CODE, languages));
            if (v >= 10) {
                t.add(Tlv.list(COUNTRY_NAME, names));
            }
            list.add(t.as(COUNTRY_INFO));
        }
        return Tlv.list(COUNTRY_INFO, list);
    }

    // ----- request helpers -----

    /** The products the account owns, in id order. */
    private List<String> ownedIds() {
        List<String> ids = new ArrayList<>(owned.keySet());
        ids.sort(null);
        return ids;
    }

    /** The page of ids the request asks for (startPosition, maxCountOfResults), each written by element, as a RANGE of tag. */
    private static byte[] range(int tag, List<String> ids, Map<String, String> form, java.util.function.Function<String, byte[]> element) {
        int start = number(form.get("startPosition"), 0);
        List<byte[]> page = new ArrayList<>();
        for (String id : page(ids, start, number(form.get("maxCountOfResults"), ids.size()))) {
            page.add(element.apply(id));
        }
        return Tlv.range(tag, page, start, ids.size());
    }

    static <T> List<T> page(List<T> all, int start, int count) {
        if (start >= all.size() || count <= 0) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(Math.max(0, start), Math.min(all.size(), start + count)));
    }

    static int number(String s, int otherwise) {
        try {
            return s == null ? otherwise : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static List<String> ids(String s) {
        return s == null || s.isBlank() ? new ArrayList<>() : Arrays.asList(s.trim().split("[,;| ]+"));
    }

    static Map<String, String> form(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String cookie(HttpExchange ex) {
        List<String> headers = ex.getRequestHeaders().get("Cookie");
        if (headers != null) {
            for (String header : headers) {
                for (String part : header.split(";")) {
                    String[] kv = part.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(COOKIE)) {
                        return kv[1];
                    }
                }
            }
        }
        return null;
    }
}
