/*
 * Stand-in for the store's servers (CDN, native API, auth-ticket gateway, rating server, problem-report
 * endpoint): one small HTTP server on 127.0.0.1. Every url the app builds arrives as
 * /<its own host>/<its own path> (the native API, gateway and rating clients send their own paths); the CDN files are served from stubs/data/cdn/<host>/<path>.
 * Files ending in .dat are signed on the way out with the stand-in's key (stubs/data/signer.pk8),
 * whose certificate the app ships as the asset pssuite.cer: data + version (4) + Base64 signature
 * (354, padded) + reserved (3). The signed files are XML, so the version is "<!--" and the reserved
 * bytes "-->": the signature rides in a trailing comment and the file stays well-formed for the
 * app's XML parsers, which read the whole download.
 * The native API (NativeApi), gateway (Gateway), rating server (Rating) and problem-report endpoint
 * (POST /report.<service>.mobile.games-network.example/report/send_griefreport, kept in reports())
 * have their own handlers. Tests set purchases paid (setPaid) and grant products (grant).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StandInServer {
    /** The native client drops https only on port 80 or 8080. */
    public static final int PORT = 8080;
    private HttpServer http;
    /** Files a test put in place of (or beside) the data files, by path. */
    private final Map<String, byte[]> overrides = new ConcurrentHashMap<>();
    private NativeApi nativeApi;
    private java.util.concurrent.ExecutorService executor;
    /** Problem reports posted, in order, as the XML text received. */
    private final List<String> reports = Collections.synchronizedList(new ArrayList<>());

    public void start() throws IOException {
        nativeApi = new NativeApi(PORT);
        Gateway gateway = new Gateway(nativeApi);
        Rating rating = new Rating(gateway);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        http.createContext("/", this::serveFile);
        http.createContext("/native/", guarded(nativeApi::handle));
        http.createContext("/gateway/", guarded(gateway::handle));
        http.createContext("/rating/", guarded(rating::handle));
        http.createContext("/report.np.mobile.games-network.example/report/send_griefreport", guarded(this::report));
        executor = java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.start();
    }

    /** Billing stand-in: whether a checkout counts as paid (false: checkout answers insufficient funds). */
    public void setPaid(boolean paid) {
        nativeApi.paid = paid;
    }

    /** Makes the stand-in account own this product (as a finished purchase would). */
    public void grant(String productId) {
        if (!nativeApi.catalogue.isProduct(productId)) {
            throw new IllegalArgumentException("not in the catalogue: " + productId);
        }
        nativeApi.owned.put(productId, System.currentTimeMillis());
    }

    /** Product ids the stand-in account owns. */
    public List<String> owned() {
        return new ArrayList<>(nativeApi.owned.keySet());
    }

    /** The problem reports received so far (XML text, oldest first). */
    public List<String> reports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    /** Problem-report endpoint: keeps the report; X-PSM-Status "ok", or "error; reason=<hex>" for a bad one. */
    private void report(HttpExchange ex) throws IOException {
        String xml = new String(ex.getRequestBody().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        if (!"POST".equals(ex.getRequestMethod())) {
            reply(ex, 405, new byte[0]);
            return;
        }
        if (xml.contains("<npgrief") && xml.contains("<ticket>") && xml.contains("<reason>")) {
            reports.add(xml);
            ex.getResponseHeaders().set("X-PSM-Status", "ok");
        } else {
            ex.getResponseHeaders().set("X-PSM-Status", "error; reason=1");
        }
        reply(ex, 200, new byte[0]);
    }

    private interface Handler {
        void handle(HttpExchange ex) throws IOException;
    }

    /** Answers 500 when a handler fails, and logs why, so the app sees a server error rather than a hang. */
    private static com.sun.net.httpserver.HttpHandler guarded(Handler handler) {
        return ex -> {
            try {
                handler.handle(ex);
            } catch (RuntimeException | IOException e) {
                e.printStackTrace();
                try {
                    reply(ex, 500, new byte[0]);
                } catch (IOException alreadyAnswered) {
                    // the reply had started; the client sees a broken one
                }
            } finally {
                ex.close();
            }
        };
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Serves these bytes at this path (e.g. "/downloads.example/pss/store/update/versionInfo.dat"). */
    public void put(String path, byte[] body) {
        overrides.put(path, body);
    }

    /** Serves these bytes, signed, at this path. */
    public void putSigned(String path, byte[] body) {
        overrides.put(path, sign(body));
    }

    private void serveFile(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = overrides.get(path);
        if (body == null && path.endsWith(".psci")) {
            // the signed package manifest of an entitlement, for the account's own products only
            body = nativeApi.catalogue.packageManifest(path.substring(path.lastIndexOf('/') + 1, path.length() - 5));
            body = body == null ? null : sign(body);
        } else if (body == null) {
            // the account pages of every account host are kept in one folder, stubs/data/cdn/account;
            // a title's files are kept under its title key (NPNA00004_00) and answer under its content
            // id too (UP0002-NPNA00004_00-WORDGARDEN000000), by which the download list asks
            body = read("stubs/cdn" + path.replaceFirst("^/account\\.[^/]*/", "/account/")
                    .replaceFirst("/np/[^/-]+-([^/-]+)-[^/]+/", "/np/$1/"));
        }
        if (body == null) {
            reply(ex, 404, new byte[0]);
            return;
        }
        if (path.endsWith(".dat") && !overrides.containsKey(path)) {
            body = sign(body);
        }
        reply(ex, 200, body);
    }

    static byte[] read(String resource) throws IOException {
        try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream(resource)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    static void reply(HttpExchange ex, int status, byte[] body) throws IOException {
        if ("HEAD".equals(ex.getRequestMethod())) {
            // as a web server: the length GET would send, no body
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Appends the version, the signature and the reserved bytes that SignatureVerifier reads. */
    public static byte[] sign(byte[] data) {
        try {
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(read("stubs/signer.pk8")));
            Signature s = Signature.getInstance("SHA256withRSA");
            s.initSign(key);
            s.update(data);
            byte[] sig = Arrays.copyOf(Base64.getMimeEncoder(76, "\n".getBytes()).encode(s.sign()), 354);
            Arrays.fill(sig, Base64.getMimeEncoder(76, "\n".getBytes()).encode(new byte[256]).length, 354, (byte) '\n');
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(data);
            out.write("<!--".getBytes(java.nio.charset.StandardCharsets.US_ASCII));
            out.write(sig);
            out.write("-->".getBytes(java.nio.charset.StandardCharsets.US_ASCII));
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
