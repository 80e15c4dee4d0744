// 应用后端的替身（stand-in for the app's backend）：评论——发表、回复、删除、点赞、各种列表。
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static stubserver.StubServer.ok;

/**
 * 表 comments {id, diff, srcId, uid, comment, commentDt, praiseUids, refId?}：diff 同 Beans，srcId 是被评论的内容，
 * refId 是被回复的评论。评论、回复、删除时内容记录上的 commentCount 跟着加减。
 * 答的都是 bean/MyMessageList 的样子（评论列表、评论详情 bean/CommenyList、消息页的两个列表）。
 */
final class CommentApi {
    /** 热门评论最多几条 */
    static final int HOT = 3;

    static void register(StubServer s) {
        kind(s, "course", Beans.COURSE);
        kind(s, "meeting", Beans.MEETING);
        kind(s, "activity", Beans.ACTIVITY);
        kind(s, "album", Beans.ALBUM);
        s.post("/comment/comment/", CommentApi::reply);
        s.any("/comment/del/", CommentApi::del);
        s.any("/comment/praise/", CommentApi::praise);
        s.get("/comment/list", CommentApi::aboutMe);
        s.get("/comment/myCommects", CommentApi::mine);
    }

    private static void kind(StubServer s, String kind, final int diff) {
        s.post("/" + kind + "/comment/", c -> comment(c, diff));
        s.get("/" + kind + "/commentList/", c -> list(c, diff));
        s.get("/" + kind + "/commentDetail/", c -> detail(c, diff));
    }

    // ---------------- 处理 ----------------

    /** 评论一条内容（rest 是内容 id） */
    static JsonObject comment(Call c, int diff) {
        JsonObject u = c.needUser();
        JsonObject rec = SocialApi.record(c.store(), diff, c.restId());
        add(c, u, diff, Store.num(rec, "id"), null);
        count(rec, 1);
        return ok(true);
    }

    /** 回复一条评论（rest 是评论 id）：回复算在同一内容下 */
    static JsonObject reply(Call c) {
        JsonObject u = c.needUser();
        JsonObject ref = comment(c.store(), c.restId());
        int diff = Store.num(ref, "diff");
        JsonObject rec = SocialApi.record(c.store(), diff, Store.num(ref, "srcId"));
        add(c, u, diff, Store.num(rec, "id"), ref);
        count(rec, 1);
        return ok(true);
    }

    /** 删除自己的评论 */
    static JsonObject del(Call c) {
        JsonObject u = c.needUser();
        JsonObject cm = comment(c.store(), c.restId());
        if (Store.num(cm, "uid") != Store.num(u, "id"))
            throw new StubServer.Fail("只能删除自己的评论");
        c.store().root.getAsJsonArray("comments").remove(cm);
        JsonObject rec = c.store().byId(HomeApi.table(Store.num(cm, "diff")), Store.num(cm, "srcId"));
        if (rec != null)
            count(rec, -1);
        return ok(true);
    }

    /** 给评论点赞，每人一次 */
    static JsonObject praise(Call c) {
        JsonObject u = c.needUser();
        JsonObject cm = comment(c.store(), c.restId());
        if (praised(cm, u))
            throw new StubServer.Fail("您已经赞过了");
        if (!cm.has("praiseUids"))
            cm.add("praiseUids", new JsonArray());
        cm.getAsJsonArray("praiseUids").add(Store.num(u, "id"));
        return ok(true);
    }

    /** 一条内容的全部评论，从新到旧，分页 */
    static JsonObject list(Call c, int diff) {
        JsonObject u = c.user();
        return ok(beans(c.store(), c.page(of(c.store(), diff, c.restId())), u, null));
    }

    /** 一条内容的精选评论（bean/CommenyList）：专家的、我的、热门的 */
    static JsonObject detail(Call c, int diff) {
        JsonObject u = c.user();
        Store st = c.store();
        List<JsonObject> all = of(st, diff, c.restId());
        List<JsonObject> expert = new ArrayList<JsonObject>(), my = new ArrayList<JsonObject>(),
                hot = new ArrayList<JsonObject>();
        for (JsonObject cm : all) {
            if (st.find("experts", "refUserId", Store.str(cm, "uid")) != null)
                expert.add(cm);
            if (u != null && Store.num(cm, "uid") == Store.num(u, "id"))
                my.add(cm);
            if (praises(cm) > 0)
                hot.add(cm);
        }
        Collections.sort(hot, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                return praises(b) - praises(a);
            }
        });
        JsonObject body = new JsonObject();
        body.add("expert", beans(st, expert, u, null));
        body.add("my", beans(st, my, u, null));
        body.add("hot", beans(st, hot.subList(0, Math.min(HOT, hot.size())), u, null));
        return ok(body);
    }

    /** 与我相关：别人回复我的评论，从新到旧，分页；lastUptDt 之后的算新的 */
    static JsonObject aboutMe(Call c) {
        JsonObject u = c.needUser();
        return ok(beans(c.store(), c.page(related(c.store(), Store.num(u, "id"))), u, c.param("lastUptDt", "")));
    }

    /** 我发表的评论，从新到旧，分页 */
    static JsonObject mine(Call c) {
        JsonObject u = c.needUser();
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject cm : c.store().list("comments"))
            if (Store.num(cm, "uid") == Store.num(u, "id"))
                out.add(cm);
        return ok(beans(c.store(), c.page(newestFirst(out)), u, null));
    }

    // ---------------- 给别处用 ----------------

    /** 别人对 uid 的评论的回复，从新到旧（消息页“与我相关”） */
    static List<JsonObject> related(Store st, int uid) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject cm : st.list("comments")) {
            JsonObject ref = cm.has("refId") ? st.byId("comments", Store.num(cm, "refId")) : null;
            if (ref != null && Store.num(ref, "uid") == uid && Store.num(cm, "uid") != uid)
                out.add(cm);
        }
        return newestFirst(out);
    }

    // ---------------- 内部 ----------------

    private static JsonObject comment(Store st, int id) {
        JsonObject cm = st.byId("comments", id);
        if (cm == null)
            throw new StubServer.Fail("评论不存在或已删除");
        return cm;
    }

    private static void add(Call c, JsonObject u, int diff, int srcId, JsonObject ref) {
        String text = c.param("comment");
        if (text == null || text.trim().isEmpty())
            throw new StubServer.Fail("评论内容不能为空");
        JsonObject cm = new JsonObject();
        cm.addProperty("diff", diff);
        cm.addProperty("srcId", srcId);
        cm.addProperty("uid", Store.num(u, "id"));
        if (ref != null)
            cm.addProperty("refId", Store.num(ref, "id"));
        cm.addProperty("comment", text.trim());
        cm.addProperty("commentDt", Store.now());
        cm.add("praiseUids", new JsonArray());
        c.store().add("comments", cm);
    }

    /** diff 类内容 srcId 下的评论，从新到旧 */
    private static List<JsonObject> of(Store st, int diff, int srcId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject cm : st.list("comments"))
            if (Store.num(cm, "diff") == diff && Store.num(cm, "srcId") == srcId)
                out.add(cm);
        return newestFirst(out);
    }

    /** 从新到旧，同一秒的 id 大的在前 */
    private static List<JsonObject> newestFirst(List<JsonObject> comments) {
        List<JsonObject> out = Store.oldestFirst(comments, "commentDt");
        Collections.reverse(out);
        return out;
    }

    private static int praises(JsonObject cm) {
        return cm.has("praiseUids") ? cm.getAsJsonArray("praiseUids").size() : 0;
    }

    private static boolean praised(JsonObject cm, JsonObject u) {
        if (u == null || !cm.has("praiseUids"))
            return false;
        for (JsonElement e : cm.getAsJsonArray("praiseUids"))
            if (e.getAsInt() == Store.num(u, "id"))
                return true;
        return false;
    }

    private static void count(JsonObject rec, int by) {
        rec.addProperty("commentCount", Math.max(0, Store.num(rec, "commentCount") + by));
    }

    /** lastUptDt 不为 null 时，比它新的评论 isNew */
    private static JsonArray beans(Store st, List<JsonObject> comments, JsonObject viewer, String lastUptDt) {
        JsonArray out = new JsonArray();
        for (JsonObject cm : comments)
            out.add(bean(st, cm, viewer, lastUptDt));
        return out;
    }

    /** bean/MyMessageList */
    static JsonObject bean(Store st, JsonObject cm, JsonObject viewer, String lastUptDt) {
        JsonObject o = new JsonObject();
        int diff = Store.num(cm, "diff");
        o.addProperty("commentId", Store.num(cm, "id"));
        o.addProperty("uid", Store.num(cm, "uid"));
        o.addProperty("srcId", Store.num(cm, "srcId"));
        o.addProperty("diff", diff);
        JsonObject rec = st.byId(HomeApi.table(diff), Store.num(cm, "srcId"));
        if (rec != null)
            o.addProperty("srcName", Store.str(rec, "title"));
        JsonObject author = st.byId("users", Store.num(cm, "uid"));
        if (author != null) {
            o.addProperty("name", Store.str(author, "name"));
            o.addProperty("header", Store.str(author, "header"));
            o.addProperty("hospital", Store.str(author, "hospital"));
        }
        o.addProperty("comment", Store.str(cm, "comment"));
        String dt = Store.str(cm, "commentDt");
        o.addProperty("commentDtTxt", dt == null ? "" : dt.substring(0, Math.min(16, dt.length())));
        o.addProperty("hasPraise", praised(cm, viewer));
        o.addProperty("praiseCount", praises(cm));
        o.addProperty("isNew", lastUptDt != null && dt != null && dt.compareTo(lastUptDt) > 0);
        JsonObject ref = cm.has("refId") ? st.byId("comments", Store.num(cm, "refId")) : null;
        o.addProperty("hasRef", ref != null);
        if (ref != null) {
            o.addProperty("refId", Store.num(ref, "id"));
            o.addProperty("refComment", Store.str(ref, "comment"));
            JsonObject refUser = st.byId("users", Store.num(ref, "uid"));
            if (refUser != null)
                o.addProperty("refName", Store.str(refUser, "name"));
        }
        return o;
    }
}
