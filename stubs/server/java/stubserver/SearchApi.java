// 应用后端的替身（stand-in for the app's backend）：站内搜索 /search/*。
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static stubserver.StubServer.ok;

/**
 * 在会议、课程与图集的标题和专家的姓名里找搜索词（不分大小写）。
 * 每次 /search/list 记一次：表 searchHot {hotField, hotCount}（所有人的）与登录用户的
 * 表 searchHis {uid, hisField, hisCount, searchDt}。根上的 hotShowCnt 是热门词最多显示几个，0 表示不显示。
 */
final class SearchApi {
    /** 结果页每组先给几条，其余由“更多”分页取 */
    static final int PREVIEW = 3;

    static void register(StubServer s) {
        s.get("/search/searchSet", SearchApi::searchSet);
        s.get("/search/hotFieldList", SearchApi::hotFieldList);
        s.get("/search/hisFieldList", SearchApi::hisFieldList);
        s.on("DELETE", "/search/clearHistory", SearchApi::clearHistory);
        s.get("/search/list", SearchApi::list);
        s.get("/search/meetingList", c -> ok(meetings(c.page(meetings(c)))));
        s.get("/search/productList", c -> ok(products(c, c.page(products(c)))));
        s.get("/search/expertList", c -> ok(experts(c, c.page(experts(c)))));
    }

    /** bean/HotShowCnt */
    static JsonObject searchSet(Call c) {
        JsonObject o = new JsonObject();
        o.addProperty("hotShowCnt", Store.num(c.store().root, "hotShowCnt"));
        return ok(o);
    }

    /** 热门词（bean/SerchHot），次数多的在前，最多 hotShowCnt 个 */
    static JsonObject hotFieldList(Call c) {
        List<JsonObject> hot = new ArrayList<JsonObject>(c.store().list("searchHot"));
        Collections.sort(hot, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                return Store.num(b, "hotCount") - Store.num(a, "hotCount");
            }
        });
        JsonArray body = new JsonArray();
        for (JsonObject h : hot.subList(0, Math.min(hot.size(), Store.num(c.store().root, "hotShowCnt"))))
            body.add(Store.pick(h, "hotField", "hotCount"));
        return ok(body);
    }

    /** 本人的搜索历史（bean/SerchHis），最近搜的在前；未登录的访客没有历史 */
    static JsonObject hisFieldList(Call c) {
        JsonArray body = new JsonArray();
        JsonObject u = c.user();
        if (u != null)
            for (JsonObject h : Store.newestFirst(history(c.store(), Store.num(u, "id")), "searchDt"))
                body.add(Store.pick(h, "hisField", "hisCount"));
        return ok(body);
    }

    /** 清空本人的搜索历史，body 为 true */
    static JsonObject clearHistory(Call c) {
        JsonObject u = c.needUser();
        for (JsonObject h : history(c.store(), Store.num(u, "id")))
            c.store().root.getAsJsonArray("searchHis").remove(h);
        return ok(true);
    }

    /** bean/SerchData：三组各给总数和前 PREVIEW 条；这次搜索记进热门词和本人历史 */
    static JsonObject list(Call c) {
        record(c);
        List<JsonObject> meets = meetings(c), procs = products(c), exps = experts(c);
        JsonObject body = new JsonObject();
        body.add("meetData", group(meets.size(), meetings(first(meets))));
        body.add("courseData", group(procs.size(), products(c, first(procs))));
        body.add("expertData", group(exps.size(), experts(c, first(exps))));
        return ok(body);
    }

    // ---------------- 查找 ----------------

    /** 标题含搜索词的会议，新开的在前 */
    static List<JsonObject> meetings(Call c) {
        return Store.newestFirst(matching(c, c.store().list("meetings"), "title"), "openDatetime");
    }

    /** 标题含搜索词的课程与图集，新加的在前 */
    static List<JsonObject> products(Call c) {
        List<JsonObject> all = matching(c, c.store().list("courses"), "title");
        all.addAll(matching(c, c.store().list("albums"), "title"));
        return Store.newestFirst(all, "addDatetime");
    }

    /** 姓名含搜索词的专家 */
    static List<JsonObject> experts(Call c) {
        return matching(c, c.store().list("experts"), "name");
    }

    private static List<JsonObject> matching(Call c, List<JsonObject> recs, String field) {
        String word = c.param("filter", "").trim().toLowerCase();
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject r : HomeApi.visible(recs)) {
            String v = Store.str(r, field);
            if (!word.isEmpty() && v != null && v.toLowerCase().contains(word))
                out.add(r);
        }
        return out;
    }

    // ---------------- 答复 ----------------

    /** bean/LastMeetData */
    private static JsonArray meetings(List<JsonObject> recs) {
        JsonArray a = new JsonArray();
        for (JsonObject m : recs)
            a.add(Beans.lastMeet(m));
        return a;
    }

    /** bean/LastProcData：课程 diff 2，图集 diff 1 */
    private static JsonArray products(Call c, List<JsonObject> recs) {
        List<JsonObject> courses = c.store().list("courses");
        JsonArray a = new JsonArray();
        for (JsonObject p : recs)
            a.add(Beans.lastProc(p, courses.contains(p) ? Beans.COURSE : Beans.ALBUM));
        return a;
    }

    /** bean/Subscribe：专家与登录用户是否订阅了他 */
    private static JsonArray experts(Call c, List<JsonObject> recs) {
        JsonArray a = new JsonArray();
        JsonObject u = c.user();
        for (JsonObject e : recs) {
            a.add(Beans.subscribe(c.store(), u, e));
        }
        return a;
    }

    /** bean/MeetData、CourseData、ExpertData：total 是找到的条数 */
    private static JsonObject group(int total, JsonArray dataList) {
        JsonObject o = new JsonObject();
        o.addProperty("total", total);
        o.add("dataList", dataList);
        return o;
    }

    private static List<JsonObject> first(List<JsonObject> l) {
        return l.subList(0, Math.min(PREVIEW, l.size()));
    }

    // ---------------- 记录 ----------------

    /** 热门词次数加一（新词从 1 起）；登录时本人历史里这个词次数加一、时间更新 */
    private static void record(Call c) {
        String word = c.param("filter", "").trim();
        if (word.isEmpty())
            return;
        Store st = c.store();
        JsonObject hot = st.find("searchHot", "hotField", word);
        if (hot == null) {
            hot = new JsonObject();
            hot.addProperty("hotField", word);
            st.add("searchHot", hot);
        }
        hot.addProperty("hotCount", Store.num(hot, "hotCount") + 1);
        JsonObject u = c.user();
        if (u == null)
            return;
        JsonObject his = null;
        for (JsonObject h : history(st, Store.num(u, "id")))
            if (word.equals(Store.str(h, "hisField")))
                his = h;
        if (his == null) {
            his = new JsonObject();
            his.addProperty("uid", Store.num(u, "id"));
            his.addProperty("hisField", word);
            st.add("searchHis", his);
        }
        his.addProperty("hisCount", Store.num(his, "hisCount") + 1);
        his.addProperty("searchDt", Store.now());
    }

    private static List<JsonObject> history(Store st, int uid) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject h : st.list("searchHis"))
            if (Store.num(h, "uid") == uid)
                out.add(h);
        return out;
    }
}
