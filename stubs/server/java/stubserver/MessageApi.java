// 应用后端的替身（stand-in for the app's backend）：私信、给管理员的留言、系统消息、联系我们、新消息提示、统计与财务报告。
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * 表 privateMsgs {fUid, tUid, msg, sendDt}：私信；给管理员的留言也是私信，发给第一位管理员（userRole 3），
 * 与任何一位管理员之间的私信就是“联系我们”里的对话。
 * 表 sysMsgs {uid, type, subType, productType, refId, result, title, msg, remark, msgDt, verNo}：系统消息，
 * type 0 通知、1 新版本、2 课程、3 审批结果（subType 0 课程、2 入群，身份认证没有 subType）；uid 0 发给所有人。
 * 根对象 contact {tel, email, wx, address, hours}：联系我们页。
 * 新消息提示（hasNew*）比较的是应用传来的上次查看时间 lastUptDt：晚于它的就是新的。
 */
final class MessageApi {
    static final int ADMIN = 3;

    static void register(StubServer s) {
        s.get("/message/list", MessageApi::list);
        s.get("/message/detail/", MessageApi::detail);
        s.post("/message/add/", MessageApi::add);
        s.get("/message/admindetail", MessageApi::adminDetail);
        s.post("/message/addAdmin", MessageApi::addAdmin);
        s.get("/sysMsg/andrList", MessageApi::sysMsgs);
        s.get("/base/contactMe", MessageApi::contactMe);
        s.get("/user/hasNewPrivate", MessageApi::hasNewPrivate);
        s.get("/user/hasNewSysMsg", MessageApi::hasNewSysMsg);
        s.get("/user/hasNewRelated", MessageApi::hasNewRelated);
        s.get("/user/statistics", MessageApi::statistics);
        s.get("/user/financialReport", MessageApi::financialReport);
    }

    // ---------------- 私信 ----------------

    /** 我的私信对话（bean/MyMessage），每位对方一条，显示最后一句，新的在前；uid 是对方 */
    static JsonObject list(Call c) {
        int me = Store.num(c.needUser(), "id");
        Map<Integer, JsonObject> last = new LinkedHashMap<Integer, JsonObject>();
        List<JsonObject> msgs = Store.oldestFirst(c.store().list("privateMsgs"), "sendDt");
        Collections.reverse(msgs);
        for (JsonObject m : msgs) {
            int other = Store.num(m, "fUid") == me ? Store.num(m, "tUid") : Store.num(m, "fUid");
            if ((Store.num(m, "fUid") == me || Store.num(m, "tUid") == me) && !last.containsKey(other))
                last.put(other, m);
        }
        JsonArray body = new JsonArray();
        for (Map.Entry<Integer, JsonObject> e : c.page(new ArrayList<Map.Entry<Integer, JsonObject>>(last.entrySet()))) {
            JsonObject u = user(c.store(), e.getKey());
            JsonObject o = Store.pick(u, "header", "name", "hospital");
            o.addProperty("uid", e.getKey());
            o.addProperty("msgId", Store.num(e.getValue(), "id"));
            o.addProperty("tUid", Store.num(e.getValue(), "tUid"));
            o.addProperty("msg", Store.str(e.getValue(), "msg"));
            o.addProperty("sendDtTxt", Store.str(e.getValue(), "sendDt"));
            body.add(o);
        }
        return ok(body);
    }

    /** 与用户 {id} 的对话（bean/MyMessageDetail），按时间先后 */
    static JsonObject detail(Call c) {
        int me = Store.num(c.needUser(), "id");
        int other = c.restId();
        JsonArray body = new JsonArray();
        for (JsonObject m : c.page(between(c.store(), me, other)))
            body.add(detailBean(c.store(), m));
        return ok(body);
    }

    /** 给用户 {id} 发私信（参数 message） */
    static JsonObject add(Call c) {
        JsonObject me = c.needUser();
        int to = c.restId();
        if (c.store().byId("users", to) == null)
            return fail("用户不存在");
        send(c, Store.num(me, "id"), to);
        return ok(true);
    }

    /** 我与管理员的对话（bean/MyAdminMessageDetail），sendType 0 是我发的、1 是管理员发的 */
    static JsonObject adminDetail(Call c) {
        int me = Store.num(c.needUser(), "id");
        List<JsonObject> thread = new ArrayList<JsonObject>();
        for (JsonObject m : Store.oldestFirst(c.store().list("privateMsgs"), "sendDt"))
            if (Store.num(m, "fUid") == me && isAdmin(c.store(), Store.num(m, "tUid"))
                    || Store.num(m, "tUid") == me && isAdmin(c.store(), Store.num(m, "fUid")))
                thread.add(m);
        JsonArray body = new JsonArray();
        for (JsonObject m : c.page(thread)) {
            JsonObject from = user(c.store(), Store.num(m, "fUid"));
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.num(m, "id"));
            o.addProperty("sendType", Store.num(m, "fUid") == me ? 0 : 1);
            o.addProperty("fUid", Store.num(m, "fUid"));
            o.addProperty("fName", Store.str(from, "name"));
            o.addProperty("fHeader", Store.str(from, "header"));
            o.addProperty("fUserRole", Store.num(from, "userRole"));
            o.addProperty("msg", Store.str(m, "msg"));
            o.addProperty("sendDt", Store.str(m, "sendDt"));
            body.add(o);
        }
        return ok(body);
    }

    /** 给管理员留言（参数 message）：发给第一位管理员 */
    static JsonObject addAdmin(Call c) {
        JsonObject me = c.needUser();
        for (JsonObject u : c.store().list("users"))
            if (Store.num(u, "userRole") == ADMIN) {
                send(c, Store.num(me, "id"), Store.num(u, "id"));
                return ok(true);
            }
        return fail("暂无管理员");
    }

    private static void send(Call c, int from, int to) {
        String text = c.param("message", "").trim();
        if (text.isEmpty())
            throw new StubServer.Fail("请输入内容！");
        JsonObject m = new JsonObject();
        m.addProperty("fUid", from);
        m.addProperty("tUid", to);
        m.addProperty("msg", text);
        m.addProperty("sendDt", Store.now());
        c.store().add("privateMsgs", m);
    }

    static List<JsonObject> between(Store st, int a, int b) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject m : Store.oldestFirst(st.list("privateMsgs"), "sendDt")) {
            int f = Store.num(m, "fUid"), t = Store.num(m, "tUid");
            if (f == a && t == b || f == b && t == a)
                out.add(m);
        }
        return out;
    }

    private static JsonObject detailBean(Store st, JsonObject m) {
        JsonObject from = user(st, Store.num(m, "fUid")), to = user(st, Store.num(m, "tUid"));
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.num(m, "id"));
        o.addProperty("fUid", Store.num(m, "fUid"));
        o.addProperty("fName", Store.str(from, "name"));
        o.addProperty("fHeader", Store.str(from, "header"));
        o.addProperty("tUid", Store.num(m, "tUid"));
        o.addProperty("tName", Store.str(to, "name"));
        o.addProperty("tHeader", Store.str(to, "header"));
        o.addProperty("msg", Store.str(m, "msg"));
        o.addProperty("sendDtTxt", Store.str(m, "sendDt"));
        return o;
    }

    // ---------------- 系统消息与联系我们 ----------------

    /** 我的系统消息（bean/MsgSys），新的在前；isNew 看是否晚于 lastUptDt */
    static JsonObject sysMsgs(Call c) {
        String since = c.param("lastUptDt");
        JsonArray body = new JsonArray();
        for (JsonObject m : c.page(Store.newestFirst(sysMsgsOf(c.store(), c.needUser()), "msgDt"))) {
            JsonObject o = Store.pick(m, "id", "type", "subType", "productType", "refId", "result", "title", "msg",
                    "remark", "verNo");
            o.addProperty("msgDtTxt", Store.str(m, "msgDt"));
            o.addProperty("isNew", newer(m, "msgDt", since));
            body.add(o);
        }
        return ok(body);
    }

    static List<JsonObject> sysMsgsOf(Store st, JsonObject user) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject m : st.list("sysMsgs"))
            if (Store.num(m, "uid") == 0 || Store.num(m, "uid") == Store.num(user, "id"))
                out.add(m);
        return out;
    }

    /** 联系我们页（WebView 直接载入），内容取自 contact */
    static JsonObject contactMe(Call c) {
        JsonObject k = c.store().root.getAsJsonObject("contact");
        return StubServer.html("<html><head><meta charset=\"utf-8\"></head><body><h3>联系我们</h3>"
                + "<p>客服电话：" + Store.str(k, "tel") + "</p><p>邮箱：" + Store.str(k, "email") + "</p>"
                + "<p>微信公众号：" + Store.str(k, "wx") + "</p><p>地址：" + Store.str(k, "address") + "</p>"
                + "<p>工作时间：" + Store.str(k, "hours") + "</p></body></html>");
    }

    /** 系统消息、审批结果等由服务端自己发的消息 */
    static JsonObject sysMsg(Store st, int uid, int type, Integer subType, int refId, int result, String title,
            String msg, String remark) {
        JsonObject m = new JsonObject();
        m.addProperty("uid", uid);
        m.addProperty("type", type);
        m.addProperty("subType", subType);
        m.addProperty("refId", refId);
        m.addProperty("result", result);
        m.addProperty("title", title);
        m.addProperty("msg", msg);
        if (remark != null)
            m.addProperty("remark", remark);
        m.addProperty("msgDt", Store.now());
        return st.add("sysMsgs", m);
    }

    // ---------------- 新消息提示 ----------------

    /** lastUptDt 之后有没有发给我的私信 */
    static JsonObject hasNewPrivate(Call c) {
        int me = Store.num(c.needUser(), "id");
        String since = c.param("lastUptDt");
        for (JsonObject m : c.store().list("privateMsgs"))
            if (Store.num(m, "tUid") == me && newer(m, "sendDt", since))
                return ok(true);
        return ok(false);
    }

    /** lastUptDt 之后有没有我的系统消息 */
    static JsonObject hasNewSysMsg(Call c) {
        String since = c.param("lastUptDt");
        for (JsonObject m : sysMsgsOf(c.store(), c.needUser()))
            if (newer(m, "msgDt", since))
                return ok(true);
        return ok(false);
    }

    /** lastUptDt 之后有没有“与我相关”的评论（别人回复我的评论，同 /comment/list） */
    static JsonObject hasNewRelated(Call c) {
        String since = c.param("lastUptDt");
        for (JsonObject m : CommentApi.related(c.store(), Store.num(c.needUser(), "id")))
            if (newer(m, "commentDt", since))
                return ok(true);
        return ok(false);
    }

    /** 记录的时间字段是否晚于 since（没给 since 时都算新的） */
    static boolean newer(JsonObject rec, String key, String since) {
        String t = Store.str(rec, key);
        return since == null || t != null && t.compareTo(since) > 0;
    }

    // ---------------- 管理员报表与专家财务报告 ----------------

    static final String[] CONTENT = {"courses", "meetings", "activities", "albums"};

    /** 管理员报表（bean/Administratorses），从数据算出：下载、浏览、观看、赞、收藏、评论、注册 */
    static JsonObject statistics(Call c) {
        AdminApi.needAdmin(c, "只有管理员能查看报表");
        Store st = c.store();
        JsonObject o = new JsonObject();
        int and = 0, ios = 0;
        for (JsonObject v : st.list("versions")) {
            if (Store.num(v, "platform") == 1)
                and += Store.num(v, "downloadCount");
            else
                ios += Store.num(v, "downloadCount");
        }
        o.addProperty("allDownloadCnt", and + ios);
        o.addProperty("andDownloadCnt", and);
        o.addProperty("iosDownloadCnt", ios);
        int wx = 0;
        for (JsonObject u : st.list("users"))
            if (Store.str(u, "openId") != null)
                wx++;
        o.addProperty("allRegisteUserCnt", st.list("users").size());
        o.addProperty("wxRegisteUserCnt", wx);
        o.addProperty("telRegisteUserCnt", st.list("users").size() - wx);
        o.addProperty("totalBrowseCnt", Store.num(st.root, "browseTimes"));
        o.addProperty("totalViewCnt", sum(st, "viewCount"));
        o.addProperty("totalPraiseCnt", sum(st, "praiseCount"));
        o.addProperty("totalCollectCnt", sum(st, "collectCount"));
        o.addProperty("totalCommentCnt", sum(st, "commentCount"));
        return ok(o);
    }

    private static int sum(Store st, String key) {
        int n = 0;
        for (String table : CONTENT)
            for (JsonObject r : st.list(table))
                n += Store.num(r, key);
        return n;
    }

    static final String[] SIGN = {"未签约", "已申请签约", "已签约", "签约未通过", "申请解约"};

    /**
     * 专家财务报告（bean/Finance）：本人（experts.refUserId）课程的已付购买记录（purchases 里 status 1 的，
     * 金额 payPrice、时间 payDatetime）按月汇总；当月收入扣个人所得税（劳务报酬：超过 800 元的部分按 20%）。
     * 身份证号 idCard、开户银行、户主、账号与签约状态 signStatus 在专家记录上。
     */
    static JsonObject financialReport(Call c) {
        JsonObject u = c.needUser();
        Store st = c.store();
        JsonObject expert = st.find("experts", "refUserId", Store.str(u, "id"));
        if (expert == null)
            return fail("您还不是签约专家");
        Map<String, Double> months = new LinkedHashMap<String, Double>();
        double total = 0;
        for (JsonObject p : Store.newestFirst(st.list("purchases"), "payDatetime")) {
            JsonObject course = st.byId("courses", Store.num(p, "courseId"));
            if (Store.num(p, "status") != 1 || course == null || Store.num(course, "expertId") != Store.num(expert, "id"))
                continue;
            double price = p.get("payPrice").getAsDouble();
            String month = Store.str(p, "payDatetime").substring(0, 7);
            months.put(month, (months.containsKey(month) ? months.get(month) : 0) + price);
            total += price;
        }
        JsonObject o = new JsonObject();
        JsonObject user = new JsonObject();
        user.addProperty("userID", Store.str(expert, "idCard"));
        user.addProperty("userName", Store.str(u, "name"));
        user.addProperty("userHospital", Store.str(u, "hospital"));
        o.add("user", user);
        o.add("bank", Store.pick(expert, "accountName", "accountNo", "bankName"));
        o.addProperty("totalIncomeFmt", money(total));
        int sign = Store.num(expert, "signStatus");
        o.addProperty("signStatus", sign);
        o.addProperty("signStatusTxt", SIGN[sign]);
        String now = Store.now().substring(0, 7);
        double month = months.containsKey(now) ? months.get(now) : 0, tax = month > 800 ? (month - 800) * 0.2 : 0;
        JsonObject current = new JsonObject();
        current.addProperty("balanceDate", now);
        current.addProperty("totalFmt", money(month));
        current.addProperty("taxFmt", money(tax));
        current.addProperty("incomeFmt", money(month - tax));
        o.add("monthIncome", current);
        JsonArray history = new JsonArray();
        for (Map.Entry<String, Double> e : months.entrySet())
            if (!e.getKey().equals(now)) {
                JsonObject h = new JsonObject();
                h.addProperty("balanceDate", e.getKey());
                h.addProperty("balancePayFmt", money(e.getValue()));
                history.add(h);
            }
        o.add("historyMonthIncome", history);
        return ok(o);
    }

    static String money(double v) {
        return String.format("¥%.2f", v);
    }

    // ---------------- 小工具 ----------------

    static JsonObject user(Store st, int id) {
        JsonObject u = st.byId("users", id);
        return u != null ? u : new JsonObject();
    }

    static boolean isAdmin(Store st, int uid) {
        return Store.num(user(st, uid), "userRole") == ADMIN;
    }
}
