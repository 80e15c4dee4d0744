// 应用后端的替身（stand-in for the app's backend）：点赞、收藏、订阅、转发（各种内容共用一套做法）。
package stubserver;

import com.google.gson.JsonObject;

import static stubserver.StubServer.ok;

/**
 * 表 praises {uid, diff, procId}、collections {uid, diff, procId, collectDt}、
 * subscriptions {uid, expId, subscribeDt, status}；diff 同 Beans（1 图集、2 课程、3 会议、6 专家、7 活动）。
 * 记录上的 praiseCount、collectCount、subscribeCount、shareCount 随之增减。
 * 详情页用 praised / collected / subscribed 答 hasPraise、hasCollect、hasSubscribe。
 */
final class SocialApi {
    static void register(StubServer s) {
        praise(s, "/course/praise/", "/praise/cancelCourse/", Beans.COURSE);
        praise(s, "/meeting/praise/", "/praise/cancelMeeting/", Beans.MEETING);
        praise(s, "/activity/praise/", "/praise/cancelActivity/", Beans.ACTIVITY);
        praise(s, "/album/praise/", "/praise/cancelAlbum/", Beans.ALBUM);
        collect(s, "/collect/courseCollect/", "/collect/delCourse/", Beans.COURSE);
        collect(s, "/collect/meetCollect/", "/collect/delMeet/", Beans.MEETING);
        collect(s, "/collect/actCollect/", "/collect/delAct/", Beans.ACTIVITY);
        collect(s, "/collect/albumCollect/", "/collect/delAlbum/", Beans.ALBUM);
        s.any("/subscribe/add/", SocialApi::subscribe);
        s.any("/subscribe/del/", SocialApi::unsubscribe);
        share(s, "/share/shareCourse/", Beans.COURSE);
        share(s, "/share/shareMeeting/", Beans.MEETING);
        share(s, "/share/shareActivity/", Beans.ACTIVITY);
        share(s, "/share/shareAlbum/", Beans.ALBUM);
        share(s, "/share/shareExpert/", Beans.EXPERT);
    }

    private static void praise(StubServer s, String add, String cancel, final int diff) {
        s.any(add, c -> mark(c, "praises", diff, "praiseCount", true));
        s.any(cancel, c -> mark(c, "praises", diff, "praiseCount", false));
    }

    private static void collect(StubServer s, String add, String del, final int diff) {
        s.any(add, c -> mark(c, "collections", diff, "collectCount", true));
        s.any(del, c -> mark(c, "collections", diff, "collectCount", false));
    }

    private static void share(StubServer s, String path, final int diff) {
        s.any(path, c -> share(c, diff));
    }

    // ---------------- 给详情页用 ----------------

    /** user（可为 null）是否赞过 diff 类的 procId */
    static boolean praised(Store st, JsonObject user, int diff, int procId) {
        return user != null && mark(st, "praises", Store.num(user, "id"), diff, procId) != null;
    }

    static boolean collected(Store st, JsonObject user, int diff, int procId) {
        return user != null && mark(st, "collections", Store.num(user, "id"), diff, procId) != null;
    }

    /** user（可为 null）是否订阅了专家 expId */
    static boolean subscribed(Store st, JsonObject user, int expId) {
        return user != null && subscription(st, Store.num(user, "id"), expId) != null;
    }

    // ---------------- 处理 ----------------

    /** 加（on）或去掉一条赞/收藏，记录上的 countKey 跟着加减；body 为 true 表示做成了 */
    static JsonObject mark(Call c, String table, int diff, String countKey, boolean on) {
        JsonObject u = c.needUser();
        int id = c.restId();
        JsonObject rec = record(c.store(), diff, id);
        int uid = Store.num(u, "id");
        JsonObject old = mark(c.store(), table, uid, diff, id);
        if (on) {
            if (old != null)
                throw new StubServer.Fail(table.equals("praises") ? "您已经赞过了" : "您已经收藏过了");
            JsonObject m = new JsonObject();
            m.addProperty("uid", uid);
            m.addProperty("diff", diff);
            m.addProperty("procId", id);
            if (table.equals("collections"))
                m.addProperty("collectDt", Store.now());
            c.store().add(table, m);
        } else {
            if (old == null)
                throw new StubServer.Fail(table.equals("praises") ? "您还没有赞过" : "您还没有收藏");
            remove(c.store(), table, old);
        }
        count(rec, countKey, on ? 1 : -1);
        return ok(true);
    }

    /** 订阅专家（rest 是专家 id） */
    static JsonObject subscribe(Call c) {
        JsonObject u = c.needUser();
        int expId = c.restId();
        JsonObject exp = record(c.store(), Beans.EXPERT, expId);
        int uid = Store.num(u, "id");
        if (subscription(c.store(), uid, expId) != null)
            throw new StubServer.Fail("您已经订阅过了");
        JsonObject m = new JsonObject();
        m.addProperty("uid", uid);
        m.addProperty("expId", expId);
        m.addProperty("subscribeDt", Store.now());
        m.addProperty("status", 1);
        c.store().add("subscriptions", m);
        count(exp, "subscribeCount", 1);
        return ok("订阅成功");
    }

    static JsonObject unsubscribe(Call c) {
        JsonObject u = c.needUser();
        int expId = c.restId();
        JsonObject exp = record(c.store(), Beans.EXPERT, expId);
        JsonObject old = subscription(c.store(), Store.num(u, "id"), expId);
        if (old == null)
            throw new StubServer.Fail("您还没有订阅");
        remove(c.store(), "subscriptions", old);
        count(exp, "subscribeCount", -1);
        return ok("取消订阅成功");
    }

    /** 转发：答 bean/Share，链接指向该内容的简介页；shareCount 加一 */
    static JsonObject share(Call c, int diff) {
        int id = c.restId();
        JsonObject rec = record(c.store(), diff, id);
        JsonObject o = new JsonObject();
        String title = Store.str(rec, diff == Beans.EXPERT ? "name" : "title");
        o.addProperty("title", title);
        String desc = Store.str(rec, diff == Beans.EXPERT ? "selfIntro" : "hostName");
        o.addProperty("desc", desc != null ? desc : title);
        String img = Store.str(rec, diff == Beans.EXPERT ? "header" : "cover");
        o.addProperty("imgUrl", img == null ? null : c.http() + img);
        o.addProperty("link", c.http() + StubServer.BASE + "/" + kind(diff) + "/brief/" + id);
        count(rec, "shareCount", 1);
        return ok(o);
    }

    // ---------------- 内部 ----------------

    /** diff 类的记录 id，没有（或已下架）就作答失败 */
    static JsonObject record(Store st, int diff, int id) {
        JsonObject rec = st.byId(HomeApi.table(diff), id);
        if (rec == null || !HomeApi.visible(rec))
            throw new StubServer.Fail("内容不存在或已下架");
        return rec;
    }

    private static String kind(int diff) {
        switch (diff) {
            case Beans.ALBUM: return "album";
            case Beans.COURSE: return "course";
            case Beans.MEETING: return "meeting";
            case Beans.EXPERT: return "expert";
            default: return "activity";
        }
    }

    private static JsonObject mark(Store st, String table, int uid, int diff, int procId) {
        for (JsonObject m : st.list(table))
            if (Store.num(m, "uid") == uid && Store.num(m, "diff") == diff && Store.num(m, "procId") == procId)
                return m;
        return null;
    }

    private static JsonObject subscription(Store st, int uid, int expId) {
        for (JsonObject m : st.list("subscriptions"))
            if (Store.num(m, "uid") == uid && Store.num(m, "expId") == expId && Store.num(m, "status") == 1)
                return m;
        return null;
    }

    private static void count(JsonObject rec, String key, int by) {
        rec.addProperty(key, Math.max(0, Store.num(rec, key) + by));
    }

    private static void remove(Store st, String table, JsonObject item) {
        st.root.getAsJsonArray(table).remove(item);
    }
}
