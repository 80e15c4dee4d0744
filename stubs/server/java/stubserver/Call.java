// 应用后端的替身（stand-in for the app's backend）：一次请求——参数、登录用户、会话、分页。
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Call {
    /** 每页条数的缺省值（同 Constant.PAGE_SIZE） */
    public static final int PAGE_SIZE = 10;

    public final String method;
    /** BASE 之后的路径，如 "/user/login" */
    public final String path;
    /** 前缀路由之后余下的部分，如 "/course/detail/12" 的 "12"；完全匹配时为 "" */
    public final String rest;
    /** 查询串与表单（application/x-www-form-urlencoded）参数，同名取第一个 */
    public final Map<String, String> params = new LinkedHashMap<String, String>();
    /** multipart/form-data 上传的文件字段：字段名 -> 文件内容（文本字段在 params 里） */
    public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

    private final StubServer server;
    private final HttpExchange ex;
    /** 要回给客户端的 Set-Cookie，没有则为 null */
    String setCookie;
    /** 不用信封、直接答的内容（网页、文件），没有则为 null */
    String rawType;
    byte[] rawBody;

    Call(StubServer server, HttpExchange ex, String path, String rest) throws IOException {
        this.server = server;
        this.ex = ex;
        this.method = ex.getRequestMethod();
        this.path = path;
        this.rest = rest;
        parse(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded"))
            parse(new String(readAll(ex.getRequestBody()), "UTF-8"));
        else if (type != null && type.startsWith("multipart/form-data"))
            parseMultipart(readAll(ex.getRequestBody()), type.substring(type.indexOf("boundary=") + 9));
    }

    public Store store() {
        return server.store();
    }

    /** 客户端访问本服务用的地址，如 http://127.0.0.1:8080（取 Host 头） */
    public String http() {
        String host = ex.getRequestHeaders().getFirst("Host");
        return host != null ? "http://" + host : server.url();
    }

    /** 不答信封，直接答 body（如 WebView 加载的网页、下载的文件）；处理方法 return c.raw(...) */
    public JsonObject raw(String contentType, byte[] body) {
        rawType = contentType;
        rawBody = body;
        return null;
    }

    // ---------------- 参数 ----------------

    /** 参数值，没有或为空串时为 null */
    public String param(String name) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? null : v;
    }

    public String param(String name, String def) {
        String v = param(name);
        return v == null ? def : v;
    }

    public int intParam(String name, int def) {
        String v = param(name);
        try {
            return v == null ? def : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** 必须有的参数，缺了就作答失败 */
    public String needParam(String name) {
        String v = param(name);
        if (v == null)
            throw new StubServer.Fail("缺少参数 " + name);
        return v;
    }

    /** 前缀路由后面的数字 id */
    public int restId() {
        String v = rest.endsWith("/") ? rest.substring(0, rest.length() - 1) : rest;
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new StubServer.Fail("无效的 id：" + rest);
        }
    }

    // ---------------- 会话与用户 ----------------

    /** 请求带的会话 id，没有为 null */
    public String sessionId() {
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies == null)
            return null;
        for (String line : cookies)
            for (String part : line.split(";")) {
                String p = part.trim();
                if (p.startsWith(StubServer.COOKIE + "="))
                    return p.substring(StubServer.COOKIE.length() + 1);
            }
        return null;
    }

    /** 本会话登录的用户（data.json 的 users 中的那条记录），未登录为 null */
    public JsonObject user() {
        String sid = sessionId();
        Integer id = sid == null ? null : server.sessions.get(sid);
        return id == null ? null : store().byId("users", id);
    }

    /** 本会话的用户，未登录时作答“请先登录” */
    public JsonObject needUser() {
        JsonObject u = user();
        if (u == null)
            throw new StubServer.Fail(StubServer.NOT_LOGGED_IN, "请先登录");
        return u;
    }

    /** 开一个新会话给 user，并在应答里设置 cookie */
    public void login(JsonObject user) {
        logout();
        String sid = server.newSession(user.get("id").getAsInt());
        setCookie = StubServer.COOKIE + "=" + sid + "; Path=/";
    }

    public void logout() {
        String sid = sessionId();
        if (sid != null)
            server.sessions.remove(sid);
    }

    // ---------------- 分页：start 是已有条数，limit 是每页条数 ----------------

    public int start() {
        return Math.max(0, intParam("start", 0));
    }

    public int limit() {
        int l = intParam("limit", PAGE_SIZE);
        return l > 0 ? l : PAGE_SIZE;
    }

    /** all 里从 start 起最多 limit 条 */
    public <T> List<T> page(List<T> all) {
        int from = Math.min(start(), all.size());
        int to = Math.min(all.size(), from + limit());
        return new ArrayList<T>(all.subList(from, to));
    }

    // ---------------- 内部 ----------------

    private void parse(String raw) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty())
            return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty())
                continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!params.containsKey(k))
                params.put(k, v);
        }
    }

    /** 各段以 "--boundary" 分开，段头与内容之间空一行；带 filename 的段是文件 */
    private void parseMultipart(byte[] body, String boundary) throws UnsupportedEncodingException {
        String all = new String(body, "ISO-8859-1"); // 一字节一字符，文件内容原样保留
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (head < 0 || !name.find() || name.start() > head)
                continue;
            byte[] content = part.substring(head + 4, Math.max(head + 4, part.length() - 2)).getBytes("ISO-8859-1");
            if (part.substring(0, head).contains("filename="))
                files.put(name.group(1), content);
            else if (!params.containsKey(name.group(1)))
                params.put(name.group(1), new String(content, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; )
            out.write(buf, 0, n);
        return out.toByteArray();
    }
}
