// A plain local stand-in for the app's own server (BaseContext.baseUrl): the A/B-test config and
// the free-message plan. Not the real service. It serves, on loopback only, form POSTs:
//   appMagicCutApi/v1.0.0/abtesting  userid            -> {"keyInfo":[{key: value, ...}]}
//   freePlan/getFreePlanInfo         userId             -> the user's current plan period and counts
//   freePlan/claimIncentive          userId, id (a number of messages) -> {"status"}
//   freePlan/uploadUsageRecord       userId, recordTime... -> {"status"}
// The A/B answer puts each user in one of two groups, a weekly or a daily plan. The free-plan
// counts are kept per user in memory for the user's current period (a week or a day from the
// first request after the last period ended); a new period begins from nothing earned or used.
// Run: java stubs/appserver/AppStandInServer.java [port]   (default port 8766)
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AppStandInServer {
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private final HttpServer server;
    /** Per user: {period start, messages earned, messages used}. */
    private final Map<String, long[]> plans = new HashMap<>();

    private AppStandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on the port (0: any free one). */
    public static AppStandInServer start(int port) throws IOException {
        return new AppStandInServer(port);
    }

    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        AppStandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8766);
        System.out.println("App stand-in server at " + s.baseUrl());
    }

    /** The weekly group gets 20 messages a week, the daily group 5 a day. */
    static boolean weeklyGroup(String userId) {
        return (userId.hashCode() & 1) == 0;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, List<String>> form = urlForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String json;
        synchronized (plans) {
            json = answer(path, form);
        }
        byte[] out = (json == null ? "{\"status\":\"fail\",\"message\":\"bad request\"}" : json)
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(json == null ? 400 : 200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The JSON answer, or null when the request lacks what it needs. */
    private String answer(String path, Map<String, List<String>> form) {
        if (path.equals("/appMagicCutApi/v1.0.0/abtesting")) {
            String user = first(form, "userid");
            if (user == null) return null;
            boolean week = weeklyGroup(user);
            String plan = "{\\\"is_week\\\":" + week + ",\\\"free_count\\\":" + (week ? 20 : 5) + "}";
            return "{\"keyInfo\":[{\"free_plan_chatjoy\":\"" + plan + "\"},{\"chatjoy_Benefit_Switch\":\"true\"}]}";
        }
        String user = first(form, "userId");
        if (user == null || !path.startsWith("/freePlan/")) return null;
        long now = System.currentTimeMillis();
        long[] plan = plans.get(user);
        if (plan == null || now >= plan[0] + (weeklyGroup(user) ? 7 : 1) * DAY) {
            plan = new long[]{now, 0, 0};
            plans.put(user, plan);
        }
        switch (path.substring("/freePlan/".length())) {
            case "getFreePlanInfo":
                return "{\"currentTime\":" + now + ",\"excitationNumber\":" + plan[1]
                        + ",\"imgNumber\":" + plan[2] + ",\"startTime\":" + plan[0] + ",\"status\":\"success\"}";
            case "claimIncentive": {
                long count;
                try {
                    count = Long.parseLong(String.valueOf(first(form, "id")));
                } catch (NumberFormatException e) {
                    count = 0;
                }
                if (count <= 0) return "{\"status\":\"fail\",\"message\":\"no such incentive\"}";
                plan[1] += count;
                return "{\"status\":\"success\",\"message\":\"" + plan[1] + "\"}";
            }
            case "uploadUsageRecord": {
                List<String> times = form.get("recordTime");
                if (times == null) return null;
                plan[2] += times.size();
                return "{\"status\":\"success\",\"message\":\"" + plan[2] + "\"}";
            }
            default:
                return null;
        }
    }

    private static String first(Map<String, List<String>> form, String name) {
        List<String> values = form.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    private static Map<String, List<String>> urlForm(String body) {
        Map<String, List<String>> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.computeIfAbsent(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    k -> new ArrayList<>()).add(URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }
}
