// 应用后端的替身（stand-in for the app's backend）：课程详情、观看权限、购买、加油队伍、权限申请、附件下载。
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static stubserver.StubServer.ok;

/**
 * 课程记录的 access 决定谁能看（见 data.json 的 _codes）；playAuth 按当前用户算出：
 * 0 免费、1 缺身份（去申请权限）、2 未购买（去付款）、3 已获得权限或已购买。只有 0 和 3 答出 playUrl。
 * 购买记录在 purchases {uid, courseId, orderNo, price, payPrice, remark, status 0 未付/1 已付,
 * createDatetime, payDatetime}；/course/buy 只下一张未付的订单，这里没有任何路径把它改成已付。
 */
final class CourseApi {
    static final int FREE = 0, NEED_RIGHTS = 1, NEED_PAY = 2, GRANTED = 3;

    static void register(StubServer s) {
        s.get("/course/detail/", CourseApi::detail);
        s.get("/course/lookLog/", CourseApi::lookLog);
        s.get("/course/brief/", CourseApi::brief);
        s.post("/course/buy/", CourseApi::buy);
        s.get("/course/supportDetail/", CourseApi::supportDetail);
        s.get("/course/supportList/", CourseApi::supportList);
        s.get("/course/applyDetail/", CourseApi::applyDetail);
        s.post("/course/apply/", CourseApi::apply);
        s.get("/download/getCourseAttachOther/", CourseApi::attach);
    }

    /** bean/VideoDetail */
    static JsonObject detail(Call c) {
        Store st = c.store();
        JsonObject course = course(c);
        JsonObject u = c.user();
        int id = Store.num(course, "id");
        int auth = playAuth(st, u, course);
        JsonObject o = Store.pick(course, "id", "title", "cover", "tag", "addDatetime", "support", "billingCycle",
                "price");
        for (String k : new String[] {"viewCount", "praiseCount", "collectCount", "commentCount", "previewSeconds"})
            o.addProperty(k, Store.num(course, k));
        o.addProperty("playAuth", auth);
        o.addProperty("playAuthDesc", auth == FREE ? "免费" : auth == GRANTED ? "已获得观看权限"
                : auth == NEED_RIGHTS ? "需要申请观看权限" : "需要购买");
        if (auth == FREE || auth == GRANTED) {
            o.addProperty("playUrl", c.http() + Store.str(course, "playUrl"));
            if (course.has("attachs"))
                o.add("attachs", course.get("attachs"));
        }
        JsonObject bought = purchase(st, u, course);
        if (bought != null && deadline(bought, course) != null)
            o.addProperty("deadline", format(deadline(bought, course)));
        o.addProperty("hasRight", auth != NEED_RIGHTS);
        o.addProperty("hasBrief", Store.str(course, "brief") != null);
        o.addProperty("hasTitle", false);
        o.addProperty("hasPraise", SocialApi.praised(st, u, Beans.COURSE, id));
        o.addProperty("hasCollect", SocialApi.collected(st, u, Beans.COURSE, id));
        JsonObject author = author(st, u, course);
        if (author != null)
            o.add("subscribe", author);
        return ok(o);
    }

    /** 看了一次：观看数加一，记一条 lookLogs */
    static JsonObject lookLog(Call c) {
        JsonObject course = course(c);
        JsonObject u = c.user();
        course.addProperty("viewCount", Store.num(course, "viewCount") + 1);
        JsonObject log = new JsonObject();
        log.addProperty("uid", u == null ? 0 : Store.num(u, "id"));
        log.addProperty("courseId", Store.num(course, "id"));
        log.addProperty("lookDt", Store.now());
        c.store().add("lookLogs", log);
        return ok(true);
    }

    /** 简介页（WebView 加载） */
    static JsonObject brief(Call c) {
        JsonObject course = course(c);
        String brief = Store.str(course, "brief");
        String html = "<html><head><meta charset=\"utf-8\"></head><body>" + (brief != null ? brief : "")
                + "</body></html>";
        return c.raw("text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** 下一张未付的订单（bean/Order）；付款由计费界面负责，这里不会把它改成已付 */
    static JsonObject buy(Call c) {
        JsonObject u = c.needUser();
        JsonObject course = course(c);
        if (!"paid".equals(Store.str(course, "access")))
            throw new StubServer.Fail("该课程无需购买");
        if (purchase(c.store(), u, course) != null)
            throw new StubServer.Fail("您已购买该课程");
        JsonObject order = new JsonObject();
        order.addProperty("uid", Store.num(u, "id"));
        order.addProperty("courseId", Store.num(course, "id"));
        order.addProperty("price", course.get("price").getAsDouble());
        order.addProperty("payPrice", course.get("price").getAsDouble());
        order.addProperty("remark", Store.str(course, "title"));
        order.addProperty("status", 0);
        order.addProperty("createDatetime", Store.now());
        c.store().add("purchases", order);
        order.addProperty("orderNo", "C" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                + String.format("%06d", Store.num(order, "id")));
        return ok(Store.pick(order, "orderNo", "price", "payPrice", "remark", "createDatetime"));
    }

    /** bean/SupportDetail */
    static JsonObject supportDetail(Call c) {
        JsonObject course = course(c);
        JsonObject o = new JsonObject();
        o.addProperty("courseId", Store.num(course, "id"));
        o.addProperty("supportCnt", supports(c.store(), course).size());
        o.addProperty("thanks", Store.str(course, "support"));
        return ok(o);
    }

    /** bean/SupportList，新的在前，分页；匿名的不答出是谁 */
    static JsonObject supportList(Call c) {
        Store st = c.store();
        JsonArray body = new JsonArray();
        for (JsonObject s : c.page(Store.newestFirst(supports(st, course(c)), "supportDt"))) {
            JsonObject o = new JsonObject();
            boolean anonymous = Store.bool(s, "isAnonymous");
            JsonObject u = st.byId("users", Store.num(s, "uid"));
            if (anonymous || u == null) {
                o.addProperty("name", "匿名用户");
                o.addProperty("role", 0);
            } else {
                JsonObject bean = Beans.user(st, u);
                o.addProperty("userId", Store.num(u, "id"));
                o.addProperty("name", Store.str(u, "name"));
                o.addProperty("header", Store.str(u, "header"));
                o.addProperty("hospital", Store.str(u, "hospital"));
                o.addProperty("rank", Store.str(bean, "proRankTxt"));
                o.addProperty("role", Store.num(u, "userAuth"));
            }
            o.addProperty("comment", Store.str(s, "comment"));
            o.addProperty("isAnonymous", anonymous);
            body.add(o);
        }
        return ok(body);
    }

    /** bean/Permission：作者区、必要条件（needGroups）和任一条件（anyGroups），owned 为当前用户是否有该身份 */
    static JsonObject applyDetail(Call c) {
        Store st = c.store();
        JsonObject course = course(c);
        JsonObject u = c.user();
        JsonObject o = new JsonObject();
        o.addProperty("courseId", Store.num(course, "id"));
        JsonObject author = author(st, u, course);
        if (author != null)
            o.add("subscribe", author);
        o.add("necessary", conditions(st, u, course, "needGroups"));
        o.add("conditions", conditions(st, u, course, "anyGroups"));
        return ok(o);
    }

    /** 申请观看权限：存进 applies（kind "course"，reason 是申请理由 remark，result 0 待审） */
    static JsonObject apply(Call c) {
        JsonObject u = c.needUser();
        JsonObject course = course(c);
        Store st = c.store();
        int uid = Store.num(u, "id"), courseId = Store.num(course, "id");
        if (!"rights".equals(Store.str(course, "access")))
            throw new StubServer.Fail("该课程无需申请权限");
        if (hasRights(st, u, course))
            throw new StubServer.Fail("您已有观看权限");
        for (JsonObject a : st.list("applies"))
            if ("course".equals(Store.str(a, "kind")) && Store.num(a, "uid") == uid
                    && Store.num(a, "courseId") == courseId && Store.num(a, "result") == 0)
                throw new StubServer.Fail("您已提交过申请，请耐心等待审核结果");
        String reason = c.param("remark");
        if (reason == null)
            throw new StubServer.Fail("请说明要看此课件的理由！");
        JsonObject a = new JsonObject();
        a.addProperty("kind", "course");
        a.addProperty("uid", uid);
        a.addProperty("courseId", courseId);
        a.addProperty("result", 0);
        a.addProperty("reason", reason);
        a.addProperty("applyDt", Store.now());
        st.add("applies", a);
        return ok(true);
    }

    /** 附件文件（rest 是 fileId）：课程附件里的这个文件 */
    static JsonObject attach(Call c) {
        int fileId = c.restId();
        for (JsonObject course : HomeApi.visible(c.store().list("courses")))
            if (course.has("attachs"))
                for (JsonElement e : course.getAsJsonArray("attachs")) {
                    JsonObject f = e.getAsJsonObject();
                    if (Store.num(f, "fileId") == fileId) {
                        String text = Store.str(f, "fileName") + "\n课程《" + Store.str(course, "title") + "》的附件\n";
                        return c.raw("text/plain;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
                    }
                }
        throw new StubServer.Fail("附件不存在");
    }

    // ---------------- 权限 ----------------

    /** user（可为 null）看 course 的 playAuth */
    static int playAuth(Store st, JsonObject user, JsonObject course) {
        String access = Store.str(course, "access");
        if ("rights".equals(access))
            return hasRights(st, user, course) ? GRANTED : NEED_RIGHTS;
        if ("paid".equals(access))
            return purchase(st, user, course) != null ? GRANTED : NEED_PAY;
        return FREE;
    }

    /** courseRights 里有一条，或有 needGroups 的全部身份、且有 anyGroups（不为空时）里的一个 */
    static boolean hasRights(Store st, JsonObject user, JsonObject course) {
        if (user == null)
            return false;
        int uid = Store.num(user, "id"), courseId = Store.num(course, "id");
        for (JsonObject r : st.list("courseRights"))
            if (Store.num(r, "uid") == uid && Store.num(r, "courseId") == courseId)
                return true;
        for (JsonElement g : groups(course, "needGroups"))
            if (!owns(user, g.getAsInt()))
                return false;
        JsonArray any = groups(course, "anyGroups");
        if (any.size() == 0)
            return true;
        for (JsonElement g : any)
            if (owns(user, g.getAsInt()))
                return true;
        return false;
    }

    /** user 对 course 有效的已付购买记录（已付且未过期），没有为 null */
    static JsonObject purchase(Store st, JsonObject user, JsonObject course) {
        if (user == null)
            return null;
        Date now = new Date();
        for (JsonObject p : st.list("purchases"))
            if (Store.num(p, "uid") == Store.num(user, "id") && Store.num(p, "courseId") == Store.num(course, "id")
                    && Store.num(p, "status") == 1) {
                Date end = deadline(p, course);
                if (end == null || end.after(now))
                    return p;
            }
        return null;
    }

    /** 付款时间加 billingCycle 小时；billingCycle 为 0（不限期）时为 null */
    private static Date deadline(JsonObject purchase, JsonObject course) {
        int hours = Store.num(course, "billingCycle");
        if (hours <= 0)
            return null;
        try {
            Date paid = new SimpleDateFormat(StubServer.DATE_FORMAT).parse(Store.str(purchase, "payDatetime"));
            return new Date(paid.getTime() + hours * 3600000L);
        } catch (ParseException | NullPointerException e) {
            return new Date(0);
        }
    }

    private static String format(Date d) {
        return new SimpleDateFormat(StubServer.DATE_FORMAT).format(d);
    }

    // ---------------- 内部 ----------------

    /** rest 里 id 的课程，没有（或已下架）就作答失败 */
    private static JsonObject course(Call c) {
        return SocialApi.record(c.store(), Beans.COURSE, c.restId());
    }

    /** bean/Subscribe：课程的作者（专家） */
    private static JsonObject author(Store st, JsonObject user, JsonObject course) {
        JsonObject e = st.byId("experts", Store.num(course, "expertId"));
        if (e == null)
            return null;
        return Beans.subscribe(st, user, e);
    }

    private static List<JsonObject> supports(Store st, JsonObject course) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject s : st.list("supports"))
            if (Store.num(s, "courseId") == Store.num(course, "id"))
                out.add(s);
        return out;
    }

    /** bean/Conditions 的列表 */
    private static JsonArray conditions(Store st, JsonObject user, JsonObject course, String key) {
        JsonArray out = new JsonArray();
        for (JsonElement g : groups(course, key)) {
            JsonObject group = st.byId("groups", g.getAsInt());
            if (group == null)
                continue;
            JsonObject o = new JsonObject();
            o.addProperty("groupId", Store.num(group, "id"));
            o.addProperty("groupName", Store.str(group, "name"));
            o.addProperty("groupType", Store.num(group, "groupType"));
            o.addProperty("owned", user != null && owns(user, Store.num(group, "id")));
            out.add(o);
        }
        return out;
    }

    private static JsonArray groups(JsonObject rec, String key) {
        return rec.has(key) && rec.get(key).isJsonArray() ? rec.getAsJsonArray(key) : new JsonArray();
    }

    private static boolean owns(JsonObject user, int groupId) {
        for (JsonElement g : groups(user, "groups"))
            if (g.getAsInt() == groupId)
                return true;
        return false;
    }
}
