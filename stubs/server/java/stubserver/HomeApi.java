// 应用后端的替身（stand-in for the app's backend）：启动与首页用到的 /category/*、/ver/*。
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

final class HomeApi {
    /** 首页每个列表最多几条 */
    static final int HOME_LIST = 4;

    static void register(StubServer s) {
        s.get("/category/sectionList", HomeApi::sectionList);
        s.get("/category/browseTimes", HomeApi::browseTimes);
        s.get("/category/listModuleSort", HomeApi::listModuleSort);
        s.get("/category/hostSection", HomeApi::hostSection);
        s.get("/ver/versionCheck", HomeApi::versionCheck);
    }

    /** 栏目（bean/Column），首页由应用自己加在最前 */
    static JsonObject sectionList(Call c) {
        JsonArray body = new JsonArray();
        for (JsonObject s : c.store().list("sections"))
            body.add(Store.pick(s, "id", "name"));
        return ok(body);
    }

    /** 访客计数：每次访问加一，答第几位访客 */
    static JsonObject browseTimes(Call c) {
        int n = Store.num(c.store().root, "browseTimes") + 1;
        c.store().root.addProperty("browseTimes", n);
        return ok(String.valueOf(n));
    }

    /** 首页模块顺序（ModuleSort {id, name, sort}）：1 活动、2 会议、3 课程与图集 */
    static JsonObject listModuleSort(Call c) {
        JsonArray body = new JsonArray();
        for (JsonObject m : c.store().list("moduleSorts"))
            body.add(Store.pick(m, "id", "name", "sort"));
        return ok(body);
    }

    /** 首页（bean/Main）：轮播、最新课程与图集、最新活动、最新会议 */
    static JsonObject hostSection(Call c) {
        Store st = c.store();
        JsonObject body = new JsonObject();

        JsonArray carousel = new JsonArray();
        for (JsonObject e : st.list("carousel")) {
            JsonObject rec = st.byId(table(Store.num(e, "cType")), Store.num(e, "procId"));
            if (rec != null && visible(rec))
                carousel.add(Beans.carousel(e, rec));
        }
        body.add("carouselData", carousel);

        List<JsonObject> courses = visible(st.list("courses"));
        List<JsonObject> products = new ArrayList<JsonObject>(courses);
        products.addAll(visible(st.list("albums")));
        JsonArray procs = new JsonArray();
        for (JsonObject x : first(Store.newestFirst(products, "addDatetime")))
            procs.add(Beans.lastProc(x, courses.contains(x) ? Beans.COURSE : Beans.ALBUM));
        body.add("lastProcData", procs);

        JsonArray acts = new JsonArray();
        for (JsonObject a : first(Store.newestFirst(visible(st.list("activities")), "startDatetime")))
            acts.add(Beans.lastAct(a));
        body.add("activityData", acts);

        JsonArray meets = new JsonArray();
        for (JsonObject m : first(Store.newestFirst(visible(st.list("meetings")), "openDatetime")))
            meets.add(Beans.lastMeet(m));
        body.add("lastMeetData", meets);
        return ok(body);
    }

    /** 最新版本（bean/Update），platform 1 = Android；versionNo 是版本号（整数），应用拿它和自己的 versionCode 比 */
    static JsonObject versionCheck(Call c) {
        int platform = c.intParam("platform", 1);
        JsonObject latest = null;
        for (JsonObject v : c.store().list("versions"))
            if (Store.num(v, "platform") == platform
                    && (latest == null || Store.num(v, "versionNo") > Store.num(latest, "versionNo")))
                latest = v;
        if (latest == null)
            return fail("暂无版本信息");
        return ok(Store.pick(latest, "versionNo", "platform", "versionDesc", "addDatetime", "isForce"));
    }

    /** 轮播 cType 对应的记录表 */
    static String table(int cType) {
        switch (cType) {
            case Beans.ALBUM: return "albums";
            case Beans.COURSE: return "courses";
            case Beans.MEETING: return "meetings";
            case Beans.EXPERT: return "experts";
            default: return "activities";
        }
    }

    /** status 为 0 的记录是下架/删除的 */
    static boolean visible(JsonObject rec) {
        return !rec.has("status") || Store.num(rec, "status") != 0;
    }

    static List<JsonObject> visible(List<JsonObject> recs) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject r : recs)
            if (visible(r))
                out.add(r);
        return out;
    }

    private static List<JsonObject> first(List<JsonObject> l) {
        return l.subList(0, Math.min(HOME_LIST, l.size()));
    }
}
