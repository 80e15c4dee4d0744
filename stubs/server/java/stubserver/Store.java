// 应用后端的替身（stand-in for the app's backend）：内存里的数据，启动时从 data.json 读入。
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * data.json 的根对象就是全部数据；顶层的数组（users、courses…）是记录表，记录都带整数 id。
 * 处理方法直接读改这些 JsonObject，答复时用 pick 只取 bean 声明的字段。
 */
public final class Store {
    public final JsonObject root;

    private Store(JsonObject root) {
        this.root = root;
    }

    static Store load(Path file) throws IOException {
        Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8);
        try {
            return new Store(JsonParser.parseReader(r).getAsJsonObject());
        } finally {
            r.close();
        }
    }

    /** 记录表 name 的全部记录（活的对象，改了就是改了数据）；没有这张表时先建一张空的 */
    public List<JsonObject> list(String name) {
        JsonArray arr = table(name);
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : arr)
            out.add(e.getAsJsonObject());
        return out;
    }

    public JsonObject byId(String name, int id) {
        for (JsonObject o : list(name))
            if (o.has("id") && o.get("id").getAsInt() == id)
                return o;
        return null;
    }

    /** 第一条 key 等于 value 的记录，没有为 null */
    public JsonObject find(String name, String key, String value) {
        for (JsonObject o : list(name))
            if (value != null && value.equals(str(o, key)))
                return o;
        return null;
    }

    /** 给 item 分配新 id（现有最大 id + 1）并加到表尾 */
    public JsonObject add(String name, JsonObject item) {
        int max = 0;
        for (JsonObject o : list(name))
            if (o.has("id"))
                max = Math.max(max, o.get("id").getAsInt());
        item.addProperty("id", max + 1);
        table(name).add(item);
        return item;
    }

    private JsonArray table(String name) {
        if (!root.has(name))
            root.add(name, new JsonArray());
        return root.getAsJsonArray(name);
    }

    // ---------------- 小工具 ----------------

    /** 只复制 src 里有的这些字段 */
    public static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys)
            if (src.has(k) && !src.get(k).isJsonNull())
                o.add(k, src.get(k).deepCopy());
        return o;
    }

    public static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items)
            a.add(o);
        return a;
    }

    public static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    public static int num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    public static boolean bool(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsBoolean();
    }

    /** 按字符串字段（日期 "yyyy-MM-dd HH:mm:ss" 也可以这样比）从新到旧排序 */
    public static List<JsonObject> newestFirst(List<JsonObject> items, final String key) {
        List<JsonObject> out = new ArrayList<JsonObject>(items);
        Collections.sort(out, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                String x = str(a, key), y = str(b, key);
                return (y == null ? "" : y).compareTo(x == null ? "" : x);
            }
        });
        return out;
    }

    /** 按字符串字段从旧到新排序，相同的按 id */
    public static List<JsonObject> oldestFirst(List<JsonObject> items, final String key) {
        List<JsonObject> out = new ArrayList<JsonObject>(items);
        Collections.sort(out, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                int d = str(a, key).compareTo(str(b, key));
                return d != 0 ? d : num(a, "id") - num(b, "id");
            }
        });
        return out;
    }

    /** 现在的时间，"yyyy-MM-dd HH:mm:ss" */
    public static String now() {
        return new SimpleDateFormat(StubServer.DATE_FORMAT).format(new Date());
    }
}
