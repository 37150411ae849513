// Stand-in for the shop's API server (WatchAds.php, Product_List.php, SearchProduct.php, Search_Suggestion.php, RelatedProductList.php) and its images, served from stubs/data on 127.0.0.1.
package stubs;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;

public class ShopServer {
    public static final int PAGE_SIZE = 10;

    public JsonObject config;
    private final File dataDir;
    private final List<JsonObject> watches = new ArrayList<>();
    private final Map<String, Integer> counts = new HashMap<>();
    private final Map<String, String> lastBodies = new HashMap<>(), lastQueries = new HashMap<>();
    private HttpServer server;

    public ShopServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        config = JsonParser.parseString(read(new File(dataDir, "config.json"))).getAsJsonObject();
        for (JsonElement e : JsonParser.parseString(read(new File(dataDir, "catalogue.json"))).getAsJsonArray()) {
            watches.add(e.getAsJsonObject());
        }
        watches.sort(new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(num(a, "product_id"), num(b, "product_id"));
            }
        });
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    serve(ex);
                } catch (RuntimeException e) {
                    send(ex, 400, "text/plain", ("bad request: " + e.getMessage()).getBytes(StandardCharsets.UTF_8));
                } finally {
                    ex.close();
                }
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized int requests(String route) {
        Integer n = counts.get(route);
        return n == null ? 0 : n;
    }

    /** The body of the last request to the route, as a JSON object. */
    public synchronized JsonObject lastBody(String route) {
        return JsonParser.parseString(lastBodies.get(route)).getAsJsonObject();
    }

    public synchronized String lastQuery(String route) {
        return lastQueries.get(route);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String route = path.substring(path.lastIndexOf('/') + 1);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        synchronized (this) {
            counts.put(route, requests(route) + 1);
            lastBodies.put(route, body);
            lastQueries.put(route, ex.getRequestURI().getRawQuery());
        }
        if (path.startsWith("/img/")) {
            File f = new File(new File(dataDir, "img"), route);
            if (route.isEmpty() || !f.isFile()) {
                send(ex, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "image/png", Files.readAllBytes(f.toPath()));
            }
            return;
        }
        if (route.equals("WatchAds.php")) {
            ok(ex, prefix(config));
            return;
        }
        List<JsonObject> found = new ArrayList<>();
        if (route.equals("Product_List.php")) {
            JsonObject json = body(body, "page_number");
            List<String> subs = new ArrayList<>();
            for (String s : str(json, "sub_category_id").split(",")) {
                if (!s.trim().isEmpty()) {
                    subs.add(s.trim());
                }
            }
            String min = str(json, "min_price"), max = str(json, "max_price");
            for (JsonObject w : watches) {
                double price = Double.parseDouble(w.get("price").getAsString());
                if ((subs.isEmpty() || subs.contains(w.get("sub_category_id").getAsString()))
                        && (min.isEmpty() || price >= Double.parseDouble(min))
                        && (max.isEmpty() || price <= Double.parseDouble(max))) {
                    found.add(w);
                }
            }
            Collections.shuffle(found, new Random(json.has("seed") ? num(json, "seed") : 0));
            found = page(found, num(json, "page_number"));
        } else if (route.equals("SearchProduct.php") || route.equals("Search_Suggestion.php")) {
            JsonObject json = body(body, "text", route.startsWith("Search_") ? "text" : "page_number");
            String text = str(json, "text").toLowerCase(Locale.ROOT);
            for (JsonObject w : watches) {
                if (w.get("product_name").getAsString().toLowerCase(Locale.ROOT).contains(text)) {
                    found.add(w);
                }
            }
            if (route.startsWith("Search_")) {
                // A suggestion needs text to match: blank text answers 404, as an empty list does.
                if (text.isEmpty()) {
                    send(ex, 404, "text/plain", "no suggestions".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                JsonArray texts = new JsonArray();
                for (JsonObject w : found.subList(0, Math.min(8, found.size()))) {
                    JsonObject t = new JsonObject();
                    t.add("text", w.get("product_name"));
                    texts.add(t);
                }
                JsonObject data = new JsonObject();
                data.add("text_list", texts);
                ok(ex, data);
                return;
            }
            found = page(found, num(json, "page_number"));
        } else if (route.equals("RelatedProductList.php")) {
            String id = str(body(body, "product_id"), "product_id");
            String sub = null;
            for (JsonObject w : watches) {
                if (w.get("product_id").getAsString().equals(id)) {
                    sub = w.get("sub_category_id").getAsString();
                }
            }
            for (JsonObject w : watches) {
                if (w.get("sub_category_id").getAsString().equals(sub) && !w.get("product_id").getAsString().equals(id)) {
                    found.add(w);
                }
            }
        } else {
            send(ex, 404, "text/plain", ("unknown route " + route).getBytes(StandardCharsets.UTF_8));
            return;
        }
        // A list with nothing in it (no match, or a page past the end) answers 404.
        if (found.isEmpty()) {
            send(ex, 404, "text/plain", "no products".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonArray list = new JsonArray();
        for (JsonObject w : found) {
            list.add(prefix(w));
        }
        JsonObject data = new JsonObject();
        data.add("product_list", list);
        ok(ex, data);
    }

    private static List<JsonObject> page(List<JsonObject> all, long page) {
        long from = (page - 1) * PAGE_SIZE;
        return page < 1 || from >= all.size() ? new ArrayList<JsonObject>()
                : all.subList((int) from, (int) Math.min(all.size(), from + PAGE_SIZE));
    }

    private static JsonObject body(String body, String... required) {
        JsonElement e = JsonParser.parseString(body);
        for (String name : required) {
            if (!e.isJsonObject() || !e.getAsJsonObject().has(name)) {
                throw new IllegalArgumentException("expected a JSON object with " + name);
            }
        }
        return e.getAsJsonObject();
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    private static long num(JsonObject o, String name) {
        return (long) Double.parseDouble(str(o, name));
    }

    /** Copy of the element with every string value starting with img/ made absolute (comma lists too). */
    private JsonElement prefix(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                copy.add(m.getKey(), prefix(m.getValue()));
            }
            return copy;
        }
        if (e.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                copy.add(prefix(x));
            }
            return copy;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("img/")) {
            String[] parts = e.getAsString().split(",");
            for (int i = 0; i < parts.length; i++) {
                parts[i] = parts[i].trim().startsWith("img/") ? base() + parts[i].trim() : parts[i];
            }
            return new JsonPrimitive(String.join(",", parts));
        }
        return e;
    }

    private void ok(HttpExchange ex, JsonElement data) throws IOException {
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.add("data", data);
        send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }
}
