/*
 * STAND-IN for the game's own servers (hosts games.example and app-catalog.example), which cannot be
 * reached here. One small HTTP server on 127.0.0.1 that the launcher and the tests start on a free
 * port; Harness.routeHttpsTo(port) sends the code's https requests for those hosts to it, so the
 * app's URLs stay as written. It works from the requests it gets:
 *  - update check: knows the latest version (fields below) and answers "true" with its data only
 *    when the sent version is older;
 *  - number check, register, login: keeps the accounts it registers (in memory), refuses a taken
 *    number, checks passwords; a new account's nightcoin is 0 and is never raised here;
 *  - game catalogue: the JSON array in stubs/server/games.json (read relative to the project folder).
 */
package ir.belnorex.Joker.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import org.json.JSONException;
import org.json.JSONObject;

public final class GameServer {
    public static final String PACKAGE = "ir.belnorex.Joker";
    public static final Path CATALOGUE = Path.of("stubs/server/games.json");

    /** The latest version's data, the stand-in's own setting. */
    public volatile String version = "1.1";
    public volatile String downloadLink = "https://games.example/api/Games/Dowr/joker-1.1.apk";
    public volatile String bazaarLink = "https://bazaar.example/app/ir.belnorex.Joker";
    public volatile String updateType = "2";

    private final HttpServer http;
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final AtomicInteger lastUserId = new AtomicInteger();
    private final AtomicInteger answered = new AtomicInteger();

    private static final class Account {
        final String userId, username, password;
        final int nightcoin = 0;

        Account(String userId, String username, String password) {
            this.userId = userId;
            this.username = username;
            this.password = password;
        }
    }

    public static GameServer start() throws IOException {
        return new GameServer();
    }

    private GameServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        post("/api/Updates/CheckUpdateApkPackage.php", this::checkUpdate);
        post("/api/Player/check_number.php", this::checkNumber);
        post("/api/Player/api_register.php", this::register);
        post("/api/Player/npi_login.php", this::login);
        http.createContext("/wp-content/themes/catalog/API/getApps.php", ex -> reply(ex, 200, Files.readString(CATALOGUE)));
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** How many requests it has answered so far. */
    public int answered() {
        return answered.get();
    }

    public void stop() {
        http.stop(0);
    }

    private JSONObject checkUpdate(Map<String, String> form) {
        if (PACKAGE.equals(form.get("package_name")) && older(form.get("version"), version)) {
            JSONObject data = json("version", version, "download_link", downloadLink,
                    "bazaar_link", bazaarLink, "update_type", updateType);
            return json("status", "true", "message", "A new version is out", "data", data);
        }
        return json("status", "false", "message", "No update", "data", new JSONObject());
    }

    private JSONObject checkNumber(Map<String, String> form) {
        boolean taken = accounts.containsKey(form.get("number"));
        return json("status", String.valueOf(taken), "message", taken ? "This number is taken" : "This number is free");
    }

    private JSONObject register(Map<String, String> form) {
        Account account = new Account(String.valueOf(lastUserId.incrementAndGet()), form.get("username"), form.get("password"));
        if (accounts.putIfAbsent(form.get("number"), account) != null) {
            return json("status", "false", "message", "This number is already registered", "user_id", "");
        }
        return json("status", "true", "message", "Registered", "user_id", account.userId);
    }

    private JSONObject login(Map<String, String> form) {
        Account account = accounts.get(form.get("number"));
        if (account == null || !account.password.equals(form.get("password"))) {
            return json("status", "false", "message", "Wrong number or password", "nightcoin", "0");
        }
        return json("status", "true", "message", "Welcome " + account.username,
                "nightcoin", String.valueOf(account.nightcoin));
    }

    /** True when version a is older than b, compared number by number ("1.9" is older than "1.10"). */
    static boolean older(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) return p < q;
        }
        return false;
    }

    /** A POST path whose url-encoded form (what Volley's getParams sends) is answered with JSON. */
    private void post(String path, Function<Map<String, String>, JSONObject> handler) {
        http.createContext(path, ex -> {
            try {
                reply(ex, 200, handler.apply(form(ex)).toString());
            } catch (RuntimeException e) {
                reply(ex, 400, String.valueOf(e));
            }
        });
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static JSONObject json(Object... keysAndValues) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }

    private void reply(HttpExchange ex, int code, String body) throws IOException {
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
        answered.incrementAndGet();
    }
}
