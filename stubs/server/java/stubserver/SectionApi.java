// 应用后端的替身（stand-in for the app's backend）：栏目页与“全部”列表，主界面菜单的两个角标。
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.StubServer.ok;

/**
 * 栏目（sections）下的内容是 courses、albums、meetings 里 sectionId 相同的记录，catId 指向 categories
 * 里的分类（parentId 0 为一级，可以多级）。分类树每一级的第一项是“全部”，id 为上一级的 id（一级为 0），
 * 选它就是不再往下细分——应用把第 0 项当作“不限”，不给它加面包屑。
 */
final class SectionApi {
    static final String ALL = "全部";

    static void register(StubServer s) {
        s.get("/category/list/", SectionApi::categoryList);
        s.get("/category/otherSection/", SectionApi::otherSection);
        s.get("/activity/openingList", SectionApi::activityOpeningList);
        s.get("/activity/hisList", SectionApi::activityHisList);
        s.get("/meeting/openingList", SectionApi::meetingOpeningList);
        s.get("/meeting/hisList", SectionApi::meetingHisList);
        s.get("/product/last", SectionApi::productLast);
        s.get("/user/hasNewMsg", SectionApi::hasNewMsg);
        s.get("/user/hasNewSubscribe", SectionApi::hasNewSubscribe);
    }

    /** 栏目 {id} 的分类树（bean/Column_List：id、name、parentId、next） */
    static JsonObject categoryList(Call c) {
        return ok(level(c.store().list("categories"), c.restId(), 0));
    }

    private static JsonArray level(List<JsonObject> cats, int sectionId, int parentId) {
        JsonArray out = new JsonArray();
        JsonObject all = new JsonObject();
        all.addProperty("id", parentId);
        all.addProperty("name", ALL);
        all.addProperty("parentId", parentId);
        out.add(all);
        for (JsonObject cat : cats)
            if (Store.num(cat, "sectionId") == sectionId && Store.num(cat, "parentId") == parentId) {
                JsonObject o = Store.pick(cat, "id", "name", "parentId");
                JsonArray next = level(cats, sectionId, Store.num(cat, "id"));
                if (next.size() > 1)
                    o.add("next", next);
                out.add(o);
            }
        return out;
    }

    /**
     * 栏目 {id} 的内容（bean/LastProcData），按页给出。lastCatId：0 为整个栏目，否则为该分类及其下级分类。
     * 筛选（应用发的是对话框里各组按钮的序号，0 为不限）：
     * order 0 默认（数据里的顺序）、1 最新发布（addDatetime 从新到旧）、2 最多浏览（viewCount 从多到少）；
     * feeType 1 免费、2 付费（isFree 为 false 且 price 大于 0）；
     * procType 1 视频、2 资料（productType 0 视频课、1 文档课）；
     * showType 1 直播（开课时间未到）、2 录播（开课时间已过）。没有对应字段的记录不符合 procType、showType 筛选。
     */
    static JsonObject otherSection(Call c) {
        Store st = c.store();
        int sectionId = c.restId();
        Set<Integer> cats = subtree(st.list("categories"), c.intParam("lastCatId", 0));
        int fee = c.intParam("feeType", 0), proc = c.intParam("procType", 0), show = c.intParam("showType", 0);
        String now = Store.now();

        List<JsonObject> recs = new ArrayList<JsonObject>();
        Map<JsonObject, Integer> diff = new IdentityHashMap<JsonObject, Integer>();
        String[] tables = {"courses", "albums", "meetings"};
        int[] kinds = {Beans.COURSE, Beans.ALBUM, Beans.MEETING};
        for (int t = 0; t < tables.length; t++)
            for (JsonObject r : HomeApi.visible(st.list(tables[t]))) {
                if (Store.num(r, "sectionId") != sectionId || cats != null && !cats.contains(Store.num(r, "catId")))
                    continue;
                boolean paid = !Store.bool(r, "isFree") && r.has("price") && r.get("price").getAsDouble() > 0;
                if (fee == 1 && paid || fee == 2 && !paid)
                    continue;
                if (proc != 0 && (!r.has("productType") || Store.num(r, "productType") != proc - 1))
                    continue;
                String open = Store.str(r, kinds[t] == Beans.MEETING ? "openDatetime" : "openDt");
                if (show != 0 && (open == null || (open.compareTo(now) > 0) != (show == 1)))
                    continue;
                recs.add(r);
                diff.put(r, kinds[t]);
            }

        int sort = c.intParam("order", 0);
        if (sort == 1)
            recs = Store.newestFirst(recs, "addDatetime");
        else if (sort == 2)
            Collections.sort(recs, new Comparator<JsonObject>() {
                public int compare(JsonObject a, JsonObject b) {
                    return Store.num(b, "viewCount") - Store.num(a, "viewCount");
                }
            });
        JsonArray body = new JsonArray();
        for (JsonObject r : c.page(recs))
            body.add(Beans.lastProc(r, diff.get(r)));
        return ok(body);
    }

    /** 分类 id 及其全部下级的 id；0 时为 null（不限） */
    private static Set<Integer> subtree(List<JsonObject> cats, int id) {
        if (id == 0)
            return null;
        Set<Integer> out = new HashSet<Integer>();
        out.add(id);
        for (boolean grew = true; grew; ) {
            grew = false;
            for (JsonObject cat : cats)
                if (out.contains(Store.num(cat, "parentId")) && out.add(Store.num(cat, "id")))
                    grew = true;
        }
        return out;
    }

    /** 未结束的活动（bean/LastActData），开始早的在前 */
    static JsonObject activityOpeningList(Call c) {
        List<JsonObject> open = new ArrayList<JsonObject>();
        for (JsonObject a : Store.newestFirst(HomeApi.visible(c.store().list("activities")), "startDatetime"))
            if (!finished(a))
                open.add(0, a);
        return activities(c, open);
    }

    /** 已结束的活动，新的在前 */
    static JsonObject activityHisList(Call c) {
        List<JsonObject> past = new ArrayList<JsonObject>();
        for (JsonObject a : Store.newestFirst(HomeApi.visible(c.store().list("activities")), "startDatetime"))
            if (finished(a))
                past.add(a);
        return activities(c, past);
    }

    private static boolean finished(JsonObject a) {
        String end = Store.str(a, "endDatetime");
        return end != null && end.compareTo(Store.now()) < 0;
    }

    private static JsonObject activities(Call c, List<JsonObject> list) {
        JsonArray body = new JsonArray();
        for (JsonObject a : c.page(list))
            body.add(Beans.lastAct(a));
        return ok(body);
    }

    /** 今天及以后召开的会议（bean/LastMeetData），早的在前 */
    static JsonObject meetingOpeningList(Call c) {
        List<JsonObject> open = new ArrayList<JsonObject>();
        for (JsonObject m : Store.newestFirst(HomeApi.visible(c.store().list("meetings")), "openDatetime"))
            if (!past(m))
                open.add(0, m);
        return meetings(c, open);
    }

    /** 今天以前召开的会议，新的在前 */
    static JsonObject meetingHisList(Call c) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject m : Store.newestFirst(HomeApi.visible(c.store().list("meetings")), "openDatetime"))
            if (past(m))
                list.add(m);
        return meetings(c, list);
    }

    private static boolean past(JsonObject m) {
        String open = Store.str(m, "openDatetime");
        return open != null && open.compareTo(Store.now().substring(0, 10)) < 0;
    }

    private static JsonObject meetings(Call c, List<JsonObject> list) {
        JsonArray body = new JsonArray();
        for (JsonObject m : c.page(list))
            body.add(Beans.lastMeet(m));
        return ok(body);
    }

    /** 最新的课程与图集（bean/LastProcData），同首页的 lastProcData，按页给出 */
    static JsonObject productLast(Call c) {
        Store st = c.store();
        List<JsonObject> courses = HomeApi.visible(st.list("courses"));
        List<JsonObject> products = new ArrayList<JsonObject>(courses);
        products.addAll(HomeApi.visible(st.list("albums")));
        JsonArray body = new JsonArray();
        for (JsonObject x : c.page(Store.newestFirst(products, "addDatetime")))
            body.add(Beans.lastProc(x, courses.contains(x) ? Beans.COURSE : Beans.ALBUM));
        return ok(body);
    }

    /** lastUptDt 以后有没有发给我的私信或系统消息 */
    static JsonObject hasNewMsg(Call c) {
        int me = Store.num(c.needUser(), "id");
        String since = c.param("lastUptDt", "");
        for (JsonObject m : c.store().list("privateMsgs"))
            if (Store.num(m, "tUid") == me && String.valueOf(Store.str(m, "sendDt")).compareTo(since) > 0)
                return ok(true);
        for (JsonObject m : c.store().list("sysMsgs"))
            if (Store.num(m, "uid") == me && String.valueOf(Store.str(m, "msgDt")).compareTo(since) > 0)
                return ok(true);
        return ok(false);
    }

    /** lastUptDt 以后我订阅的专家有没有新课程 */
    static JsonObject hasNewSubscribe(Call c) {
        int me = Store.num(c.needUser(), "id");
        String since = c.param("lastUptDt", "");
        Set<Integer> experts = new HashSet<Integer>();
        for (JsonObject s : c.store().list("subscriptions"))
            if (Store.num(s, "uid") == me && Store.num(s, "status") == 1)
                experts.add(Store.num(s, "expId"));
        for (JsonObject course : HomeApi.visible(c.store().list("courses")))
            if (experts.contains(Store.num(course, "expertId"))
                    && String.valueOf(Store.str(course, "addDatetime")).compareTo(since) > 0)
                return ok(true);
        return ok(false);
    }
}
