/*
 * Stand-in for the rating server (see /work/tools/WIRE.md): GET /rating/<platform>/<region>/get
 * ?target=<productId>... answers each target's average score and vote counts; POST
 * /rating/<platform>/<region>/vote (target, star 1-5, ticket) records the vote of the ticket's
 * account (a new vote replaces that account's earlier one) and answers the target's block.
 * Votes are kept in memory. A ticket the gateway stand-in did not issue gets status 2 (invalid
 * ticket), a star outside 1-5 status 91 (rating out of bounds).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Rating {
    static final int INVALID_TICKET = 2, OUT_OF_BOUNDS = 91, INVALID_TARGET = 92;
    private final Gateway gateway;
    /** target -> (account id -> stars). */
    private final Map<String, Map<Long, Integer>> votes = new ConcurrentHashMap<>();

    Rating(Gateway gateway) {
        this.gateway = gateway;
    }

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        StringBuilder out = new StringBuilder();
        if (path.endsWith("/get") && "GET".equals(ex.getRequestMethod())) {
            String query = ex.getRequestURI().getRawQuery();
            List<String> targets = new ArrayList<>();
            for (String pair : (query == null ? "" : query).split("&")) {
                Map<String, String> one = NativeApi.form(pair);
                if (one.containsKey("target")) {
                    targets.add(one.get("target"));
                }
            }
            for (String target : targets) {
                if (out.length() > 0) {
                    out.append('\n');
                }
                block(out, target, target.isEmpty() ? INVALID_TARGET : 0);
            }
        } else if (path.endsWith("/vote") && "POST".equals(ex.getRequestMethod())) {
            Map<String, String> form = NativeApi.form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String target = form.getOrDefault("target", "");
            Long voter = form.get("ticket") == null ? null : gateway.issued.get(form.get("ticket"));
            int star = NativeApi.number(form.get("star"), 0);
            int status = 0;
            if (voter == null || voter == 0) {
                status = INVALID_TICKET;
            } else if (star < 1 || star > 5) {
                status = OUT_OF_BOUNDS;
            } else if (target.isEmpty()) {
                status = INVALID_TARGET;
            } else {
                votes.computeIfAbsent(target, t -> new ConcurrentHashMap<>()).put(voter, star);
            }
            block(out, target, status);
        } else {
            StandInServer.reply(ex, 404, new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        StandInServer.reply(ex, 200, out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void block(StringBuilder out, String target, int status) {
        int[] stars = new int[6];
        for (int star : votes.getOrDefault(target, Map.of()).values()) {
            stars[star]++;
        }
        int count = 0;
        int sum = 0;
        for (int s = 1; s <= 5; s++) {
            count += stars[s];
            sum += s * stars[s];
        }
        String score = count == 0 ? "0"
                : BigDecimal.valueOf(sum).divide(BigDecimal.valueOf(count), 2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
        out.append("status=").append(status).append('\n')
                .append("target=").append(target).append('\n')
                .append("score=").append(score).append('\n')
                .append("count=").append(count).append('\n')
                .append("blacklist=0\n");
        for (int s = 1; s <= 5; s++) {
            out.append("star").append(s).append('=').append(stars[s]).append('\n');
        }
    }
}
