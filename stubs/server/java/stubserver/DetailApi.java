// 应用后端的替身（stand-in for the app's backend）：会议、活动、图集、专家的详情与简介页，用户详情页和它的四个列表。
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.html;
import static stubserver.StubServer.ok;

/**
 * 打开详情时内容的 viewCount 加一，登录用户的浏览记进表 views {uid, diff, procId, viewDt}（同一内容只留最近一次）。
 * 用户详情页的四个列表：订阅（subscriptions）、转发（表 shares {uid, diff, procId, shareDt}）、收藏（collections）、
 * 浏览（views 与课程的 lookLogs）。简介页（brief、style）是 WebView 直接载入的 HTML。
 */
final class DetailApi {
    static void register(StubServer s) {
        s.get("/meeting/detail/", DetailApi::meeting);
        s.get("/meeting/brief/", c -> brief(c, Beans.MEETING, "brief"));
        s.get("/meeting/style/", DetailApi::meetingStyle);
        s.get("/activity/detail/", DetailApi::activity);
        s.get("/activity/brief/", c -> brief(c, Beans.ACTIVITY, "detail"));
        s.get("/album/detail/", DetailApi::album);
        s.get("/album/brief/", c -> brief(c, Beans.ALBUM, "brief"));
        s.get("/expert/detail/", DetailApi::expert);
        s.get("/expert/brief/", DetailApi::expertBrief);
        s.get("/expert/products/", DetailApi::products);
        s.get("/expert/userDetail/", DetailApi::userDetail);
        s.get("/expert/userSubscribe/", DetailApi::userSubscribe);
        s.get("/expert/userShare/", DetailApi::userShare);
        s.get("/expert/userCollect/", DetailApi::userCollect);
        s.get("/expert/userView/", DetailApi::userView);
    }

    // ---------------- 详情 ----------------

    /** bean/MeetDetail；cover 答大图 */
    static JsonObject meeting(Call c) {
        JsonObject m = open(c, Beans.MEETING);
        JsonObject o = Store.pick(m, "id", "title", "hasTitle", "hasDetail", "hasBrief", "originalUrl", "hostName",
                "openDatetime");
        o.addProperty("cover", Store.str(m, "coverLg"));
        return common(c, o, m, Beans.MEETING);
    }

    /** bean/ActivityDetail */
    static JsonObject activity(Call c) {
        JsonObject a = open(c, Beans.ACTIVITY);
        return common(c, Beans.lastAct(a), a, Beans.ACTIVITY);
    }

    /** bean/AlbumDetail */
    static JsonObject album(Call c) {
        JsonObject a = open(c, Beans.ALBUM);
        JsonObject o = new JsonObject();
        o.addProperty("albumId", Store.num(a, "id"));
        o.addProperty("albumTitle", Store.str(a, "title"));
        o.addProperty("albumPrice", a.has("price") ? a.get("price").getAsDouble() : 0);
        o.addProperty("albumTag", Store.str(a, "tag"));
        o.addProperty("albumCover", Store.str(a, "cover"));
        o.addProperty("addDatetime", Store.str(a, "addDatetime"));
        o.addProperty("hasBrief", Store.str(a, "brief") != null);
        o.addProperty("hasTitle", Store.bool(a, "hasTitle"));
        return common(c, o, a, Beans.ALBUM);
    }

    /** 计数、当前用户赞过/收藏过、相关课程列表 list */
    private static JsonObject common(Call c, JsonObject o, JsonObject rec, int diff) {
        JsonObject u = c.user();
        int id = Store.num(rec, "id");
        for (String k : Beans.COUNTS)
            o.addProperty(k, Store.num(rec, k));
        o.addProperty("hasPraise", SocialApi.praised(c.store(), u, diff, id));
        o.addProperty("hasCollect", SocialApi.collected(c.store(), u, diff, id));
        JsonArray list = new JsonArray();
        if (rec.has("courseIds"))
            for (JsonElement e : rec.getAsJsonArray("courseIds")) {
                JsonObject course = c.store().byId("courses", e.getAsInt());
                if (course != null && HomeApi.visible(course))
                    list.add(Beans.lastProc(course, Beans.COURSE));
            }
        o.add("list", list);
        return ok(o);
    }

    /** 取 diff 类内容（rest 是 id）：浏览数加一，登录用户记一条浏览 */
    private static JsonObject open(Call c, int diff) {
        JsonObject rec = SocialApi.record(c.store(), diff, c.restId());
        rec.addProperty("viewCount", Store.num(rec, "viewCount") + 1);
        viewed(c.store(), c.user(), diff, Store.num(rec, "id"));
        return rec;
    }

    /** 登录用户（user 可为 null）看了 diff 类的 procId：记进 views，同一内容只留最近一次 */
    static void viewed(Store st, JsonObject user, int diff, int procId) {
        if (user == null)
            return;
        for (JsonObject v : st.list("views"))
            if (Store.num(v, "uid") == Store.num(user, "id") && Store.num(v, "diff") == diff
                    && Store.num(v, "procId") == procId) {
                v.addProperty("viewDt", Store.now());
                return;
            }
        JsonObject v = new JsonObject();
        v.addProperty("uid", Store.num(user, "id"));
        v.addProperty("diff", diff);
        v.addProperty("procId", procId);
        v.addProperty("viewDt", Store.now());
        st.add("views", v);
    }

    // ---------------- 简介页 ----------------

    private static JsonObject brief(Call c, int diff, String field) {
        JsonObject rec = SocialApi.record(c.store(), diff, c.restId());
        return page(Store.str(rec, "title"), Store.str(rec, field));
    }

    /** 会议风采：会议的图片 */
    static JsonObject meetingStyle(Call c) {
        JsonObject m = SocialApi.record(c.store(), Beans.MEETING, c.restId());
        StringBuilder b = new StringBuilder();
        if (m.has("styles"))
            for (JsonElement e : m.getAsJsonArray("styles"))
                b.append("<p><img style=\"width:100%\" src=\"").append(StubServer.BASE).append(e.getAsString())
                        .append("\"/></p>");
        return page(Store.str(m, "title"), b.length() > 0 ? b.toString() : "<p>暂无会议风采</p>");
    }

    static JsonObject expertBrief(Call c) {
        JsonObject e = SocialApi.record(c.store(), Beans.EXPERT, c.restId());
        return page(Store.str(e, "name"), "<p>" + Store.str(e, "hospital") + " " + Store.str(e, "department")
                + "</p><p>" + Store.str(e, "selfIntro") + "</p><p>" + Store.str(e, "expMessage") + "</p>");
    }

    private static JsonObject page(String title, String body) {
        return html("<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"></head>"
                + "<body><h3>" + title + "</h3>" + (body != null ? body : "<p>暂无简介</p>") + "</body></html>");
    }

    // ---------------- 专家 ----------------

    /** bean/UserPublic */
    static JsonObject expert(Call c) {
        JsonObject e = SocialApi.record(c.store(), Beans.EXPERT, c.restId());
        e.addProperty("viewCount", Store.num(e, "viewCount") + 1);
        JsonObject o = Store.pick(e, "id", "refUserId", "name", "hospital", "header", "expMessage");
        for (String k : Beans.COUNTS)
            o.addProperty(k, Store.num(e, k));
        o.addProperty("subscribeCount", Store.num(e, "subscribeCount"));
        o.addProperty("hasSubscribe", SocialApi.subscribed(c.store(), c.user(), Store.num(e, "id")));
        return ok(o);
    }

    /** 专家的课程（bean/LastProcData），从新到旧，分页 */
    static JsonObject products(Call c) {
        int expId = SocialApi.record(c.store(), Beans.EXPERT, c.restId()).get("id").getAsInt();
        List<JsonObject> courses = new ArrayList<JsonObject>();
        for (JsonObject course : HomeApi.visible(c.store().list("courses")))
            if (Store.num(course, "expertId") == expId)
                courses.add(course);
        JsonArray body = new JsonArray();
        for (JsonObject course : c.page(Store.newestFirst(courses, "addDatetime")))
            body.add(Beans.lastProc(course, Beans.COURSE));
        return ok(body);
    }

    // ---------------- 用户详情 ----------------

    private static JsonObject user(Call c) {
        JsonObject u = c.store().byId("users", c.restId());
        if (u == null)
            throw new StubServer.Fail("用户不存在");
        return u;
    }

    /** uid 在 table 里的记录，按 dateKey 从新到旧 */
    private static List<JsonObject> rows(Store st, String table, int uid, String dateKey) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject r : st.list(table))
            if (Store.num(r, "uid") == uid && (!table.equals("subscriptions") || Store.num(r, "status") == 1))
                out.add(r);
        return Store.newestFirst(out, dateKey);
    }

    /** bean/UserDetail：四个计数就是四个列表的条数 */
    static JsonObject userDetail(Call c) {
        JsonObject u = user(c);
        int uid = Store.num(u, "id");
        JsonObject o = Store.pick(u, "id", "name", "hospital", "department", "specialty", "selfIntro", "userAuth",
                "header", "wxNo");
        if (Store.str(u, "wxNo") != null && Store.str(u, "wxNo").isEmpty())
            o.remove("wxNo");
        JsonObject exp = c.store().find("experts", "refUserId", String.valueOf(uid));
        if (exp != null)
            o.addProperty("expId", Store.num(exp, "id"));
        o.addProperty("subscribeCount", rows(c.store(), "subscriptions", uid, "subscribeDt").size());
        o.addProperty("shareCount", shares(c.store(), uid).size());
        o.addProperty("collectCount", collects(c.store(), uid).size());
        o.addProperty("viewCount", views(c.store(), uid).size());
        return ok(o);
    }

    /** 订阅的专家（bean/Subscribe）；hasSubscribe 是看的人是否也订阅了 */
    static JsonObject userSubscribe(Call c) {
        JsonObject viewer = c.user();
        JsonArray body = new JsonArray();
        for (JsonObject s : c.page(rows(c.store(), "subscriptions", Store.num(user(c), "id"), "subscribeDt"))) {
            JsonObject e = c.store().byId("experts", Store.num(s, "expId"));
            if (e == null)
                continue;
            body.add(Beans.subscribe(c.store(), viewer, e));
        }
        return ok(body);
    }

    /** 转发过的课程、图集、会议、专家（bean/CarouselData） */
    static JsonObject userShare(Call c) {
        JsonArray body = new JsonArray();
        for (JsonObject s : c.page(shares(c.store(), Store.num(user(c), "id")))) {
            JsonObject entry = new JsonObject();
            entry.addProperty("cType", Store.num(s, "diff"));
            entry.addProperty("procId", Store.num(s, "procId"));
            JsonObject rec = c.store().byId(HomeApi.table(Store.num(s, "diff")), Store.num(s, "procId"));
            if (Store.num(s, "diff") == Beans.EXPERT)
                entry.addProperty("bg", Store.str(rec, "header"));
            JsonObject o = Beans.carousel(entry, rec);
            o.addProperty("hasSubscribe", Store.num(s, "diff") == Beans.EXPERT
                    && SocialApi.subscribed(c.store(), c.user(), Store.num(rec, "id")));
            body.add(o);
        }
        return ok(body);
    }

    /** 收藏（bean/LastCollection）；下架的内容 isDelete */
    static JsonObject userCollect(Call c) {
        JsonArray body = new JsonArray();
        for (JsonObject m : c.page(collects(c.store(), Store.num(user(c), "id")))) {
            int diff = Store.num(m, "diff");
            JsonObject rec = c.store().byId(HomeApi.table(diff), Store.num(m, "procId"));
            JsonObject o = Store.pick(rec, "title", "hostName", "hospName", "productType", "cover", "bg", "isFree",
                    "price", "openDt");
            if (diff == Beans.MEETING)
                o.addProperty("openDt", Store.str(rec, "openDatetime"));
            else if (diff == Beans.ACTIVITY)
                o.addProperty("openDt", Store.str(rec, "startDatetime"));
            for (String k : Beans.COUNTS)
                o.addProperty(k, Store.num(rec, k));
            o.addProperty("diff", diff);
            o.addProperty("procId", Store.num(m, "procId"));
            o.addProperty("collectId", Store.num(m, "id"));
            o.addProperty("uid", Store.num(m, "uid"));
            o.addProperty("collectDt", Store.str(m, "collectDt"));
            o.addProperty("isDelete", !HomeApi.visible(rec));
            body.add(o);
        }
        return ok(body);
    }

    /** 看过的课程、图集、会议（bean/LastProcData） */
    static JsonObject userView(Call c) {
        JsonArray body = new JsonArray();
        for (JsonObject v : c.page(views(c.store(), Store.num(user(c), "id")))) {
            int diff = Store.num(v, "diff");
            body.add(Beans.lastProc(c.store().byId(HomeApi.table(diff), Store.num(v, "procId")), diff));
        }
        return ok(body);
    }

    /** 还在的内容的记录，diff 在 kinds 之中 */
    private static List<JsonObject> existing(Store st, List<JsonObject> rows, int... kinds) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject r : rows)
            for (int k : kinds)
                if (Store.num(r, "diff") == k && st.byId(HomeApi.table(k), Store.num(r, "procId")) != null)
                    out.add(r);
        return out;
    }

    private static List<JsonObject> shares(Store st, int uid) {
        return existing(st, rows(st, "shares", uid, "shareDt"), Beans.ALBUM, Beans.COURSE, Beans.MEETING, Beans.EXPERT);
    }

    private static List<JsonObject> collects(Store st, int uid) {
        return existing(st, rows(st, "collections", uid, "collectDt"), Beans.ALBUM, Beans.COURSE, Beans.MEETING,
                Beans.ACTIVITY);
    }

    /** 看过的图集、会议（views）和课程（CourseApi 记的 lookLogs {uid, courseId, lookDt}，同一课程只算最近一次） */
    private static List<JsonObject> views(Store st, int uid) {
        List<JsonObject> all = new ArrayList<JsonObject>(st.list("views"));
        for (JsonObject log : Store.newestFirst(st.list("lookLogs"), "lookDt")) {
            boolean seen = false;
            for (JsonObject v : all)
                seen |= Store.num(v, "uid") == Store.num(log, "uid") && Store.num(v, "diff") == Beans.COURSE
                        && Store.num(v, "procId") == Store.num(log, "courseId");
            if (seen)
                continue;
            JsonObject v = new JsonObject();
            v.addProperty("uid", Store.num(log, "uid"));
            v.addProperty("diff", Beans.COURSE);
            v.addProperty("procId", Store.num(log, "courseId"));
            v.addProperty("viewDt", Store.str(log, "lookDt"));
            all.add(v);
        }
        List<JsonObject> mine = new ArrayList<JsonObject>();
        for (JsonObject v : all)
            if (Store.num(v, "uid") == uid)
                mine.add(v);
        return existing(st, Store.newestFirst(mine, "viewDt"), Beans.ALBUM, Beans.COURSE, Beans.MEETING);
    }
}
