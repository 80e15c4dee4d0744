// 应用后端的替身（stand-in for the app's backend）：审批——身份认证、入群申请、课程观看申请。
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.StubServer.ok;

/**
 * 表 verifies {uid, verifyType, inputNo, image, result, verifyDt, denyReason}：身份认证（/user/uploadVerify 存入）；
 * 表 applies {kind "group"|"course", uid, groupId|courseId, result, reason, denyReason, allowFree, applyDt}。
 * result 0 待审核、1 通过、2 拒绝。只有管理员（userRole 3）能审批。
 * 审批的结果落到申请人身上：认证通过 users.userAuth 加上 0x4（已认证医生），入群通过 users.groups 加上该组，
 * 课程通过加一条 courseRights {uid, courseId, free}；拒绝时收回（“已认证”要他再没有通过的认证）；
 * 每次都给申请人发一条系统消息（type 3）。
 */
final class AdminApi {
    static final int CERTIFIED = 0x4;
    /** 认证的证件（同上传页 UserCertificationActivity 的 verifyType 1～4） */
    static final String[] VERIFY_TYPES = {"未认证", "医生资格证", "医生学历证", "医生学位证", "护士执业证"};
    static final String[] RESULTS = {"待审核", "审核通过", "审核拒绝"};

    static void register(StubServer s) {
        s.get("/verify/list", AdminApi::verifyList);
        s.get("/verify/detail/", AdminApi::verifyDetail);
        s.any("/verify/verifyOK/", c -> verifyDecide(c, 1));
        s.any("/verify/verifyNG/", c -> verifyDecide(c, 2));
        s.get("/apply/groupList", c -> applyList(c, "group"));
        s.get("/apply/groupDetail/", AdminApi::groupDetail);
        s.any("/apply/groupApplyOK/", c -> groupDecide(c, 1));
        s.any("/apply/groupApplyNG/", c -> groupDecide(c, 2));
        s.get("/apply/courseList", c -> applyList(c, "course"));
        s.get("/apply/courseDetail/", AdminApi::courseDetail);
        s.any("/apply/courseApplyOK/", c -> courseDecide(c, 1, false));
        s.any("/apply/courseApplyFree/", c -> courseDecide(c, 1, true));
        s.any("/apply/courseApplyNG/", c -> courseDecide(c, 2, false));
        s.get("/user/hasNewVerify", c -> hasNew(c, "verifies", null, "lastVerifyUptDt", "verifyDt"));
        s.get("/user/hasNewGroupApply", c -> hasNew(c, "applies", "group", "lastGroupApplyUptDt", "applyDt"));
        s.get("/user/hasNewCourseApply", c -> hasNew(c, "applies", "course", "lastCourseApplyUptDt", "applyDt"));
    }

    static JsonObject needAdmin(Call c) {
        return needAdmin(c, "没有审批权限");
    }

    /** 本会话的用户须是管理员，否则答 refusal */
    static JsonObject needAdmin(Call c, String refusal) {
        JsonObject u = c.needUser();
        if (Store.num(u, "userRole") != MessageApi.ADMIN)
            throw new StubServer.Fail(refusal);
        return u;
    }

    // ---------------- 身份认证 ----------------

    /** 认证申请（bean/Authentication），新的在前 */
    static JsonObject verifyList(Call c) {
        needAdmin(c);
        JsonArray body = new JsonArray();
        for (JsonObject v : c.page(Store.newestFirst(c.store().list("verifies"), "verifyDt"))) {
            JsonObject o = new JsonObject();
            o.addProperty("verifyId", Store.num(v, "id"));
            o.addProperty("verifyType", Store.num(v, "verifyType"));
            o.addProperty("verifyTypeName", VERIFY_TYPES[Store.num(v, "verifyType")]);
            o.addProperty("verifyUserId", Store.num(v, "uid"));
            o.addProperty("verifyUserName", Store.str(MessageApi.user(c.store(), Store.num(v, "uid")), "name"));
            o.addProperty("verifyCode", Store.str(v, "inputNo"));
            o.addProperty("verifyImgUrl", Store.str(v, "image"));
            o.addProperty("verifyResult", Store.num(v, "result"));
            o.addProperty("verifyResultTxt", RESULTS[Store.num(v, "result")]);
            body.add(o);
        }
        return ok(body);
    }

    /** 一条认证申请（bean/AuthenticationDetail） */
    static JsonObject verifyDetail(Call c) {
        needAdmin(c);
        JsonObject v = record(c, "verifies", null);
        JsonObject o = new JsonObject();
        o.addProperty("verifyId", Store.num(v, "id"));
        o.addProperty("verifyType", Store.num(v, "verifyType"));
        o.addProperty("verifyTypeTxt", VERIFY_TYPES[Store.num(v, "verifyType")]);
        o.addProperty("verifyStatus", Store.num(v, "result"));
        o.addProperty("verifyStatusTxt", RESULTS[Store.num(v, "result")]);
        o.addProperty("verifyCode", Store.str(v, "inputNo"));
        o.addProperty("verifyImage", Store.str(v, "image"));
        o.addProperty("denyReason", Store.str(v, "denyReason"));
        o.addProperty("defaultReason", "证件信息不清晰或与本人资料不符");
        o.add("userInfo", userInfo(c.store(), Store.num(v, "uid")));
        return ok(o);
    }

    /** 认证通过（1）或拒绝（2）：申请人的 userAuth 随之加上“已认证”，或在他再没有通过的认证时去掉 */
    static JsonObject verifyDecide(Call c, int result) {
        needAdmin(c);
        JsonObject v = record(c, "verifies", null);
        JsonObject u = MessageApi.user(c.store(), Store.num(v, "uid"));
        String reason = decide(c, v, result, "证件信息不清晰或与本人资料不符");
        int auth = Store.num(u, "userAuth") & ~CERTIFIED;
        for (JsonObject o : c.store().list("verifies"))
            if (Store.num(o, "uid") == Store.num(v, "uid") && Store.num(o, "result") == 1)
                auth |= CERTIFIED;
        u.addProperty("userAuth", auth);
        MessageApi.sysMsg(c.store(), Store.num(v, "uid"), 3, null, Store.num(v, "id"), result, "身份认证",
                "您的" + VERIFY_TYPES[Store.num(v, "verifyType")] + "认证" + (result == 1 ? "已通过。" : "未通过。"), reason);
        return ok(true);
    }

    // ---------------- 入群与课程申请 ----------------

    /** 入群申请（bean/Group）或课程申请（bean/Video），新的在前 */
    static JsonObject applyList(Call c, String kind) {
        needAdmin(c);
        Store st = c.store();
        JsonArray body = new JsonArray();
        for (JsonObject a : c.page(Store.newestFirst(applies(st, kind), "applyDt"))) {
            JsonObject o = new JsonObject();
            o.addProperty("applyId", Store.num(a, "id"));
            o.addProperty("applyUserId", Store.num(a, "uid"));
            o.addProperty("applyUserName", Store.str(MessageApi.user(st, Store.num(a, "uid")), "name"));
            o.addProperty("applyResult", Store.num(a, "result"));
            o.addProperty("applyResultTxt", RESULTS[Store.num(a, "result")]);
            if (kind.equals("group")) {
                o.addProperty("groupId", Store.num(a, "groupId"));
                o.addProperty("groupName", Store.str(st.byId("groups", Store.num(a, "groupId")), "name"));
            } else {
                o.addProperty("courseId", Store.num(a, "courseId"));
                o.addProperty("courseName", Store.str(st.byId("courses", Store.num(a, "courseId")), "title"));
                o.addProperty("allowFree", Store.bool(a, "allowFree"));
            }
            body.add(o);
        }
        return ok(body);
    }

    /** 一条入群申请（bean/UserGroup） */
    static JsonObject groupDetail(Call c) {
        needAdmin(c);
        JsonObject a = record(c, "applies", "group");
        JsonObject g = c.store().byId("groups", Store.num(a, "groupId"));
        JsonObject o = new JsonObject();
        o.addProperty("groupId", Store.num(g, "id"));
        o.addProperty("groupName", Store.str(g, "name"));
        o.addProperty("groupNotice", Store.str(g, "notice"));
        o.addProperty("groupCondition", String.join("、", MeApi.conditions(c.store(), g)));
        o.add("userInfo", userInfo(c.store(), Store.num(a, "uid")));
        o.add("apply", apply(a, 1, "不符合入群条件"));
        return ok(o);
    }

    /** 入群通过（1）或拒绝（2）：申请人的 groups 随之加上或去掉该组 */
    static JsonObject groupDecide(Call c, int result) {
        needAdmin(c);
        JsonObject a = record(c, "applies", "group");
        JsonObject g = c.store().byId("groups", Store.num(a, "groupId"));
        JsonObject u = MessageApi.user(c.store(), Store.num(a, "uid"));
        if (!u.has("groups"))
            u.add("groups", new JsonArray());
        JsonArray groups = u.getAsJsonArray("groups");
        groups.remove(g.get("id"));
        if (result == 1)
            groups.add(Store.num(g, "id"));
        String reason = decide(c, a, result, "不符合入群条件");
        MessageApi.sysMsg(c.store(), Store.num(a, "uid"), 3, 2, Store.num(g, "id"), result, "入群申请",
                "您申请加入“" + Store.str(g, "name") + "”" + (result == 1 ? "已通过。" : "未通过。"), reason);
        return ok(true);
    }

    /** 一条课程申请（bean/UserVideo） */
    static JsonObject courseDetail(Call c) {
        needAdmin(c);
        Store st = c.store();
        JsonObject a = record(c, "applies", "course");
        JsonObject course = st.byId("courses", Store.num(a, "courseId"));
        JsonObject o = new JsonObject();
        o.addProperty("courseId", Store.num(course, "id"));
        o.addProperty("courseTitle", Store.str(course, "title"));
        o.addProperty("billingModel", billing(course));
        o.addProperty("allowFree", Store.bool(a, "allowFree"));
        JsonArray needs = new JsonArray();
        if (course.has("needGroups"))
            for (JsonElement id : course.getAsJsonArray("needGroups"))
                needs.add(owned(st.byId("groups", id.getAsInt()), true));
        o.add("needs", needs);
        o.add("userInfo", userInfo(st, Store.num(a, "uid")));
        o.add("apply", apply(a, 2, "不符合观看条件"));
        return ok(o);
    }

    /** 课程申请批准（1，free 为免费批准）或拒绝（2）：courseRights 随之加上或去掉 */
    static JsonObject courseDecide(Call c, int result, boolean free) {
        needAdmin(c);
        Store st = c.store();
        JsonObject a = record(c, "applies", "course");
        JsonObject course = st.byId("courses", Store.num(a, "courseId"));
        int uid = Store.num(a, "uid");
        for (JsonObject r : st.list("courseRights"))
            if (Store.num(r, "uid") == uid && Store.num(r, "courseId") == Store.num(course, "id"))
                st.root.getAsJsonArray("courseRights").remove(r);
        if (result == 1) {
            JsonObject r = new JsonObject();
            r.addProperty("uid", uid);
            r.addProperty("courseId", Store.num(course, "id"));
            r.addProperty("free", free);
            st.add("courseRights", r);
        }
        a.addProperty("allowFree", free);
        String reason = decide(c, a, result, "不符合观看条件");
        JsonObject m = MessageApi.sysMsg(st, uid, 3, 0, Store.num(course, "id"), result, "课程权限申请",
                "您申请观看《" + Store.str(course, "title") + "》" + (result == 1 ? (free ? "已免费批准。" : "已批准。") : "未通过。"),
                reason);
        m.addProperty("productType", Store.num(course, "productType"));
        return ok(true);
    }

    // ---------------- 新申请提示 ----------------

    /** 参数 param 给的时间之后有没有新的申请 */
    static JsonObject hasNew(Call c, String table, String kind, String param, String dateKey) {
        needAdmin(c);
        String since = c.param(param);
        for (JsonObject r : kind == null ? c.store().list(table) : applies(c.store(), kind))
            if (MessageApi.newer(r, dateKey, since))
                return ok(true);
        return ok(false);
    }

    // ---------------- 小工具 ----------------

    static java.util.List<JsonObject> applies(Store st, String kind) {
        java.util.List<JsonObject> out = new java.util.ArrayList<JsonObject>();
        for (JsonObject a : st.list("applies"))
            if (kind.equals(Store.str(a, "kind")))
                out.add(a);
        return out;
    }

    /** 路径里 id 的那条申请（kind 为 null 时不看 kind） */
    private static JsonObject record(Call c, String table, String kind) {
        JsonObject r = c.store().byId(table, c.restId());
        if (r == null || kind != null && !kind.equals(Store.str(r, "kind")))
            throw new StubServer.Fail("申请不存在");
        return r;
    }

    /** 记下审批结果；拒绝时的理由是参数 reason，没有就用 defaultReason，答出这个理由（通过时为 null） */
    private static String decide(Call c, JsonObject r, int result, String defaultReason) {
        r.addProperty("result", result);
        r.addProperty("checkDt", Store.now());
        r.remove("denyReason");
        if (result == 2)
            r.addProperty("denyReason", c.param("reason", defaultReason));
        return Store.str(r, "denyReason");
    }

    /** UserGroup.Apply / UserVideo.Apply */
    private static JsonObject apply(JsonObject a, int type, String defaultReason) {
        JsonObject o = new JsonObject();
        o.addProperty("applyId", Store.num(a, "id"));
        o.addProperty("applyStatus", Store.num(a, "result"));
        o.addProperty("applyType", type);
        o.addProperty("applyResultTxt", RESULTS[Store.num(a, "result")]);
        o.addProperty("applyReason", Store.str(a, "denyReason"));
        o.addProperty("defaultReason", defaultReason);
        o.addProperty("applyRemark", Store.str(a, "reason"));
        return o;
    }

    /** bean/UserInfo：申请人的资料与已有组别 */
    static JsonObject userInfo(Store st, int uid) {
        JsonObject u = MessageApi.user(st, uid);
        JsonObject o = new JsonObject();
        o.addProperty("userId", uid);
        o.addProperty("userName", Store.str(u, "name"));
        o.addProperty("userHeader", Store.str(u, "header"));
        o.addProperty("userHospital", Store.str(u, "hospital"));
        for (JsonObject r : st.list("rankList"))
            if (Store.num(r, "dataVal") == Store.num(u, "professionRank"))
                o.addProperty("userRank", Store.str(r, "dataTxt"));
        JsonArray owneds = new JsonArray();
        if (u.has("groups"))
            for (JsonElement id : u.getAsJsonArray("groups"))
                owneds.add(owned(st.byId("groups", id.getAsInt()), false));
        o.add("owneds", owneds);
        return o;
    }

    /** bean/Owneds */
    private static JsonObject owned(JsonObject g, boolean necessary) {
        JsonObject o = new JsonObject();
        o.addProperty("groupId", Store.num(g, "id"));
        o.addProperty("groupType", Store.num(g, "groupType"));
        o.addProperty("groupName", Store.str(g, "name"));
        o.addProperty("isNecessary", necessary);
        return o;
    }

    /** 课程的计费模式文字 */
    static String billing(JsonObject course) {
        String access = Store.str(course, "access");
        if ("paid".equals(access)) {
            int cycle = Store.num(course, "billingCycle");
            return String.format("付费：¥%.2f，", course.get("price").getAsDouble())
                    + (cycle > 0 ? "有效期" + cycle + "小时" : "永久有效");
        }
        return "rights".equals(access) ? "凭身份观看" : "免费";
    }
}
