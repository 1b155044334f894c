// Stand-in for the app's HTTP backend, used by the tests and the start example; every answer is computed from a data file.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;

public class BackendStandIn {

    private static final String PREFIX = "/svc/service/";

    /** One line of the data file. */
    private static final class Order {
        String day, prov, provName, city, cityName, kind, unit, unitName;
        BigDecimal amount;
    }

    private final List<Order> orders;
    private final HttpServer server;

    private BackendStandIn(List<Order> orders) throws IOException {
        this.orders = orders;
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    /** Reads the data file, binds 127.0.0.1 on an ephemeral port and starts serving. */
    public static BackendStandIn start(File dataFile) throws IOException {
        BackendStandIn s = new BackendStandIn(readOrders(dataFile));
        s.server.start();
        return s;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Routes the JVM's plain-HTTP traffic (the app's backend host included) to this server. */
    public void pointProxyHere() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    private static List<Order> readOrders(File file) throws IOException {
        List<Order> list = new ArrayList<>();
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i).strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] c = line.split("\t");
            if (c.length != 9) throw new IOException(file + ":" + (i + 1) + ": expected 9 tab-separated columns");
            Order o = new Order();
            o.day = c[0]; o.prov = c[1]; o.provName = c[2]; o.city = c[3]; o.cityName = c[4];
            o.kind = c[5]; o.unit = c[6]; o.unitName = c[7];
            try {
                o.amount = new BigDecimal(c[8].strip());
            } catch (NumberFormatException e) {
                throw new IOException(file + ":" + (i + 1) + ": bad amount " + c[8]);
            }
            list.add(o);
        }
        return list;
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            if (path == null || !path.startsWith(PREFIX)) { reply(ex, 404, error("unknown path")); return; }
            path = path.substring(PREFIX.length());
            if (!"POST".equals(ex.getRequestMethod())) { reply(ex, 400, error("POST expected")); return; }
            JSONObject q;
            try (InputStream in = ex.getRequestBody()) {
                q = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                q = null;
            }
            if (q == null) { reply(ex, 400, error("body must be a JSON object")); return; }
            String date = str(q, "date"), area = str(q, "area"), level = str(q, "level");
            switch (path) {
                case "User/Login": login(ex, q); return;
                case "BzStat/GetResTrandStatByGroup": byLevel(ex, level, area, o -> "res".equals(o.kind) && inMonth(o, date)); return;
                case "BzStat/GetMerTrandStatByGroup": byLevel(ex, level, area, o -> "mer".equals(o.kind) && inMonth(o, date)); return;
                case "BzStat/GetFrancTrandStatByGroup": byLevel(ex, level, area, o -> "franc".equals(o.kind) && inMonth(o, date)); return;
                case "BzStat/GetBrandTrandStatByGroup": byLevel(ex, level, area, o -> "brand".equals(o.kind) && inMonth(o, date)); return;
                case "BzStat/GetDayTrandStatByGroup": byLevel(ex, level, area, o -> o.day.equals(date)); return;
                case "BzStat/GetDayTrandStat4Rest":
                    reply(ex, 200, stats(o -> "res".equals(o.kind) && inArea(o, area) && inMonth(o, date), o -> o.day, o -> o.day));
                    return;
                case "BzStat/GetTrandStat4Franc":
                    reply(ex, 200, stats(o -> "franc".equals(o.kind) && inArea(o, area) && inMonth(o, date), o -> o.unit, o -> o.unitName));
                    return;
                default: reply(ex, 404, error("unknown path " + path));
            }
        }
    }

    private void login(HttpExchange ex, JSONObject q) throws IOException {
        if (str(q, "user_name").isEmpty() || str(q, "user_psw").isEmpty()) {
            reply(ex, 401, error("用户名或密码不能为空"));
            return;
        }
        JSONObject r = new JSONObject(true);
        r.put("sid", UUID.randomUUID().toString());
        r.put("city", orders.isEmpty() ? "" : orders.get(0).city);
        reply(ex, 200, r);
    }

    /** level "province": per province; "city": per city of province {@code area}; "unit": per unit of city {@code area}. */
    private void byLevel(HttpExchange ex, String level, String area, Predicate<Order> filter) throws IOException {
        switch (level) {
            case "province": reply(ex, 200, stats(filter, o -> o.prov, o -> o.provName)); break;
            case "city": reply(ex, 200, stats(filter.and(o -> o.prov.equals(area)), o -> o.city, o -> o.cityName)); break;
            case "unit": reply(ex, 200, stats(filter.and(o -> o.city.equals(area)), o -> o.unit, o -> o.unitName)); break;
            default: reply(ex, 400, error("level must be province, city or unit"));
        }
    }

    /** Groups the matching orders by key; rows sorted by key, plus overall totals. */
    private JSONObject stats(Predicate<Order> filter, Function<Order, String> key, Function<Order, String> name) {
        Map<String, List<Order>> groups = new TreeMap<>();
        List<Order> all = new ArrayList<>();
        for (Order o : orders) {
            if (!filter.test(o)) continue;
            groups.computeIfAbsent(key.apply(o), k -> new ArrayList<>()).add(o);
            all.add(o);
        }
        JSONArray rows = new JSONArray();
        for (Map.Entry<String, List<Order>> g : groups.entrySet()) {
            JSONObject row = new JSONObject(true);
            row.put("ga", g.getKey());
            row.put("gan", name.apply(g.getValue().get(0)));
            row.put("opm", distinctUnits(g.getValue()));
            row.put("cnt", g.getValue().size());
            row.put("money", sum(g.getValue()));
            rows.add(row);
        }
        JSONObject r = new JSONObject(true);
        r.put("_olst", rows);
        r.put("tolopen", distinctUnits(all));
        r.put("tolnum", all.size());
        r.put("totmny", sum(all));
        return r;
    }

    private static int distinctUnits(List<Order> list) {
        Set<String> units = new HashSet<>();
        for (Order o : list) units.add(o.unit);
        return units.size();
    }

    private static BigDecimal sum(List<Order> list) {
        BigDecimal total = BigDecimal.ZERO;
        for (Order o : list) total = total.add(o.amount);
        return total.setScale(2, RoundingMode.HALF_UP);
    }

    private static boolean inMonth(Order o, String month) {
        return !month.isEmpty() && o.day.startsWith(month + "-");
    }

    private static boolean inArea(Order o, String area) {
        return o.prov.equals(area) || o.city.equals(area);
    }

    private static String str(JSONObject q, String key) {
        String v = q.getString(key);
        return v == null ? "" : v;
    }

    private static JSONObject error(String msg) {
        JSONObject r = new JSONObject();
        r.put("msg", msg);
        return r;
    }

    private static void reply(HttpExchange ex, int status, JSONObject body) throws IOException {
        byte[] bytes = JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
