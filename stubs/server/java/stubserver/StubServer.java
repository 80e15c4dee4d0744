// 应用后端的替身（stand-in for the app's backend）：HTTP 服务、路由表、应答信封、会话。
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * 服务 Constant.HTTP_API（HTTP + "/app-rest/rest"）下的全部路径，数据在内存里，启动时从工作目录下的
 * stubs/server/data.json 读入。
 *
 * 加一个路径：在某个 *Api 类的 register 里加一行 s.get("/x/y", XApi::y) 或 s.post(...)，
 * 再写一个 static JsonObject y(Call c) 方法，用 c.param / c.needUser / c.page 读请求，
 * 用 StubServer.ok(body) / fail(msg) 作答。以 "/" 结尾的路径是前缀路由，余下部分在 c.rest
 * （如 "/course/detail/" 收到 "/course/detail/12" 时 c.restId() == 12）。
 */
public final class StubServer {
    public static final String BASE = "/app-rest/rest";
    public static final String COOKIE = "JSESSIONID";
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /** 未登录时的 customCode */
    public static final int NOT_LOGGED_IN = 401;

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().setDateFormat(DATE_FORMAT).create();

    /** 处理一个路径：读 Call，返回信封（ok/fail）。也可抛 Fail。 */
    public interface Handler {
        JsonObject handle(Call c) throws Exception;
    }

    /** 处理中途作答失败：抛出后成为 state=false 的信封 */
    public static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        public Fail(String message) {
            this(1, message);
        }

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final HttpServer http;
    private Store store;
    /** key 为 "GET /user/getUserInfo"，方法 "*" 表示任意方法 */
    private final Map<String, Handler> routes = new LinkedHashMap<String, Handler>();
    /** 会话 id -> 用户 id */
    final Map<String, Integer> sessions = new HashMap<String, Integer>();

    private StubServer(int port, Store store) throws IOException {
        this.store = store;
        UserApi.register(this);
        HomeApi.register(this);
        SectionApi.register(this);
        SocialApi.register(this);
        CourseApi.register(this);
        SearchApi.register(this);
        AccountApi.register(this);
        DetailApi.register(this);
        CommentApi.register(this);
        MeApi.register(this);
        MessageApi.register(this);
        AdminApi.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        // 每个请求一个线程：一个没发完请求体的连接（客户端中途取消）不会挡住别的请求
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /** 在 port 上启动（0 取空闲端口），数据从 data.json 重新读入 */
    public static StubServer start(int port) {
        try {
            return new StubServer(port, load());
        } catch (IOException e) {
            throw new IllegalStateException("stub server failed to start", e);
        }
    }

    private static Store load() throws IOException {
        Store st = Store.load(Paths.get("stubs/server/data.json"));
        UserApi.hashPasswords(st);
        return st;
    }

    /** 数据从 data.json 重新读入，会话全部作废（测试之间用） */
    public synchronized void reset() {
        try {
            store = load();
        } catch (IOException e) {
            throw new IllegalStateException("stub server data unreadable", e);
        }
        sessions.clear();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** 如 http://127.0.0.1:8080，可作系统属性 youyi.http 的值 */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.url());
    }

    // ---------------- 路由表 ----------------

    public void get(String path, Handler h) {
        on("GET", path, h);
    }

    public void post(String path, Handler h) {
        on("POST", path, h);
    }

    public void any(String path, Handler h) {
        on("*", path, h);
    }

    public void on(String method, String path, Handler h) {
        routes.put(method + " " + path, h);
    }

    /** 先找完全相同的路径，再找最长的前缀路由（以 "/" 结尾） */
    private Map.Entry<String, Handler> find(String method, String path) {
        Map.Entry<String, Handler> best = null;
        int bestLen = -1;
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            String key = e.getKey();
            int sp = key.indexOf(' ');
            String m = key.substring(0, sp), p = key.substring(sp + 1);
            if (!m.equals("*") && !m.equals(method))
                continue;
            if (p.equals(path))
                return e;
            if (p.endsWith("/") && path.startsWith(p) && p.length() > bestLen) {
                best = e;
                bestLen = p.length();
            }
        }
        return best;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String full = ex.getRequestURI().getPath();
            // 微信开放平台的 /sns/ 路径（系统属性 youyi.wx 把微信的主机指向这里）不在 BASE 下
            if (!full.startsWith(BASE + "/") && !full.startsWith("/sns/")) {
                send(ex, 404, fail("not found: " + full), null);
                return;
            }
            String path = full.startsWith("/sns/") ? full : full.substring(BASE.length());
            Map.Entry<String, Handler> route = find(method, path);
            if (route == null) {
                System.err.println("[stubserver] no route for " + method + " " + path);
                send(ex, 404, fail("no route: " + method + " " + path), null);
                return;
            }
            String routePath = route.getKey().substring(route.getKey().indexOf(' ') + 1);
            Call c = new Call(this, ex, path, path.substring(Math.min(routePath.length(), path.length())));
            JsonObject answer;
            try {
                synchronized (this) {
                    // 作答里可能有库里的活记录：在锁里拷一份，写出时别的请求改不到它
                    answer = route.getValue().handle(c);
                    answer = answer == null ? null : answer.deepCopy();
                }
            } catch (Fail f) {
                answer = fail(f.code, f.getMessage());
            }
            if (c.rawBody != null)
                sendRaw(ex, c.rawType, c.rawBody);
            else
                send(ex, 200, answer, c.setCookie);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, fail(500, "服务器错误：" + e), null);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, JsonObject answer, String setCookie) throws IOException {
        boolean page = answer.has(HTML);
        byte[] bytes = (page ? answer.get(HTML).getAsString() : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (page ? "text/html" : "application/json") + ";charset=UTF-8");
        if (setCookie != null)
            ex.getResponseHeaders().add("Set-Cookie", setCookie);
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static void sendRaw(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    // ---------------- 会话 ----------------

    String newSession(int userId) {
        String sid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        sessions.put(sid, userId);
        return sid;
    }

    // ---------------- 信封（bean/MessageLogin） ----------------

    /** state=true，body 可以是 JsonElement、Java 对象或 null */
    public static JsonObject ok(Object body) {
        JsonObject o = new JsonObject();
        o.addProperty("state", true);
        o.addProperty("customCode", 0);
        o.addProperty("customMessage", "操作成功");
        JsonElement b = body == null ? JsonNull.INSTANCE
                : body instanceof JsonElement ? (JsonElement) body : GSON.toJsonTree(body);
        if (!b.isJsonNull())
            o.add("body", b);
        return o;
    }

    public static JsonObject ok() {
        return ok(null);
    }

    /** 作答键：答的是一页 HTML（WebView 直接载入的路径），不套信封 */
    static final String HTML = "_html";

    /** 一页 HTML 作答，如 return html("<p>…</p>") */
    public static JsonObject html(String page) {
        JsonObject o = new JsonObject();
        o.addProperty(HTML, page);
        return o;
    }

    public static JsonObject fail(String message) {
        return fail(1, message);
    }

    public static JsonObject fail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("state", false);
        o.addProperty("customCode", code);
        o.addProperty("customMessage", message);
        return o;
    }
}
