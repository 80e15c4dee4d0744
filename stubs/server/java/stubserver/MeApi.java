// 应用后端的替身（stand-in for the app's backend）：“我的”——资料、头像、权限、认证、群组、我的订阅、我的收藏。
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import javax.imageio.ImageIO;

import static stubserver.StubServer.ok;

/**
 * 上传的文件存在表 files {uid, data（base64）}，路径 /upload/{id}.jpg 答回文件本身；头像（users.header）、
 * 认证图片（verifies.image）都是这样的路径。认证表 verifies {uid, verifyType, inputNo, image,
 * result 0 待审/1 通过/2 驳回, denyReason?, verifyDt}；入群申请在 applies {kind "group", uid, groupId,
 * result, reason, denyReason?, applyDt}，成员在 users.groups；群组的 needGroups 是入群条件（别的群组）。
 */
final class MeApi {
    /** 我的订阅里每位专家带几条最新课程 */
    static final int LAST_PRODUCTS = 3;

    static void register(StubServer s) {
        s.get("/user/getRightList", MeApi::getRightList);
        s.get("/base/rankList", MeApi::rankList);
        s.on("PUT", "/user/changeUserInfo", MeApi::changeUserInfo);
        s.post("/user/changeHeader", MeApi::changeHeader);
        s.get("/user/getVerify", MeApi::getVerify);
        s.post("/user/uploadVerify", MeApi::uploadVerify);
        s.get("/upload/", MeApi::file);
        s.get("/img/", MeApi::image);
        s.get("/group/detail/", MeApi::groupDetail);
        s.post("/group/apply/", MeApi::groupApply);
        s.on("DELETE", "/group/quit/", MeApi::groupQuit);
        s.get("/subscribe/mySubscribe", MeApi::mySubscribe);
        s.get("/subscribe/list", MeApi::subscribeList);
        s.get("/collect/list", MeApi::collectList);
    }

    // ---------------- 资料与头像 ----------------

    /** 权限（bean/Permissions）：show 是已有的，hide 是没有的；注册用户（绑了手机）、认证用户（userAuth 0x4）、各群组 */
    static JsonObject getRightList(Call c) {
        JsonObject u = c.needUser();
        JsonArray show = new JsonArray(), hide = new JsonArray();
        right(show, hide, 0, 0, "注册用户", Store.str(u, "tel") != null);
        right(show, hide, 0, 0, "认证用户", (Store.num(u, "userAuth") & AdminApi.CERTIFIED) != 0);
        for (JsonObject g : c.store().list("groups"))
            right(show, hide, Store.num(g, "groupType"), Store.num(g, "id"), Store.str(g, "name"), member(u, Store.num(g, "id")));
        JsonObject body = new JsonObject();
        body.add("show", show);
        body.add("hide", hide);
        return ok(body);
    }

    private static void right(JsonArray show, JsonArray hide, int type, int id, String name, boolean owned) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("id", id);
        o.addProperty("name", name);
        o.addProperty("owned", owned);
        (owned ? show : hide).add(o);
    }

    /** 职称（bean/RankList） */
    static JsonObject rankList(Call c) {
        JsonArray body = new JsonArray();
        for (JsonObject r : c.store().list("rankList"))
            body.add(Store.pick(r, "dataTxt", "dataVal"));
        return ok(body);
    }

    /** 改本人资料：带了哪个字段就改哪个（空串即清空） */
    static JsonObject changeUserInfo(Call c) {
        JsonObject u = c.needUser();
        for (String k : new String[]{"name", "hospital", "department", "specialty", "birthday", "wxNo", "selfIntro"})
            if (c.params.containsKey(k))
                u.addProperty(k, c.params.get(k));
        for (String k : new String[]{"professionRank", "gender"})
            if (c.param(k) != null)
                u.addProperty(k, c.intParam(k, 0));
        return ok(true);
    }

    /** 上传头像（multipart 字段 file），答新头像的路径 */
    static JsonObject changeHeader(Call c) {
        JsonObject u = c.needUser();
        String path = save(c, u);
        u.addProperty("header", path);
        return ok(path);
    }

    /** 存下上传的 file 字段，答它的路径 /upload/{id}.jpg */
    private static String save(Call c, JsonObject u) {
        byte[] data = c.files.get("file");
        if (data == null || data.length == 0)
            throw new StubServer.Fail("请选择图片");
        JsonObject f = new JsonObject();
        f.addProperty("uid", Store.num(u, "id"));
        f.addProperty("data", Base64.getEncoder().encodeToString(data));
        return "/upload/" + Store.num(c.store().add("files", f), "id") + ".jpg";
    }

    /** 上传过的文件本身 */
    static JsonObject file(Call c) {
        JsonObject f = c.store().byId("files", idOf(c.rest));
        if (f == null)
            throw new StubServer.Fail("文件不存在");
        return c.raw("image/jpeg", Base64.getDecoder().decode(Store.str(f, "data")));
    }

    /** 数据里的图片 /img/…（封面、轮播、头像、证件）：一张纯色的 PNG，颜色随路径而变 */
    static JsonObject image(Call c) throws IOException {
        BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        int rgb = c.rest.hashCode();
        for (int i = 0; i < 160 * 120; i++)
            img.setRGB(i % 160, i / 160, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return c.raw("image/png", out.toByteArray());
    }

    private static int idOf(String name) {
        try {
            return Integer.parseInt(name.replaceAll("\\..*$", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------------- 认证 ----------------

    /** 本人各类认证最新的一条（bean/GetVerify） */
    static JsonObject getVerify(Call c) {
        int uid = Store.num(c.needUser(), "id");
        JsonObject latest = new JsonObject();
        for (JsonObject v : c.store().list("verifies"))
            if (Store.num(v, "uid") == uid)
                latest.add(String.valueOf(Store.num(v, "verifyType")), v);
        JsonArray body = new JsonArray();
        for (String type : latest.keySet()) {
            JsonObject v = latest.getAsJsonObject(type);
            JsonObject o = new JsonObject();
            o.addProperty("verifyType", Store.num(v, "verifyType"));
            o.addProperty("userVerifyCode", Store.str(v, "inputNo"));
            o.addProperty("userVerifyImg", Store.str(v, "image"));
            o.addProperty("verifyStatus", Store.num(v, "result"));
            o.addProperty("denyReason", Store.str(v, "denyReason"));
            body.add(o);
        }
        return ok(body);
    }

    /** 上传一项认证（verifyType 1 医生资格证、2 学历证、3 学位证、4 护士执业证，inputNo，图片 file），待后台审核 */
    static JsonObject uploadVerify(Call c) {
        JsonObject u = c.needUser();
        int type = c.intParam("verifyType", 0);
        if (type < 1 || type > 4)
            throw new StubServer.Fail("认证类型不对");
        JsonObject v = new JsonObject();
        v.addProperty("uid", Store.num(u, "id"));
        v.addProperty("verifyType", type);
        v.addProperty("inputNo", c.needParam("inputNo"));
        v.addProperty("image", save(c, u));
        v.addProperty("result", 0);
        v.addProperty("verifyDt", Store.now());
        c.store().add("verifies", v);
        return ok(Store.str(v, "image"));
    }

    // ---------------- 群组 ----------------

    /** 群组详情（bean/GroupDetail）：status 是本人的状态，成员 1，否则看最近一次申请（0 待审、2 驳回），没有为空 */
    static JsonObject groupDetail(Call c) {
        JsonObject u = c.needUser();
        JsonObject g = group(c);
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.num(g, "id"));
        o.addProperty("groupName", Store.str(g, "name"));
        o.addProperty("groupNotice", Store.str(g, "notice"));
        o.add("conditionList", StubServer.GSON.toJsonTree(conditions(c.store(), g)));
        JsonObject apply = lastApply(c.store(), u, Store.num(g, "id"));
        if (apply != null) {
            o.addProperty("remark", Store.str(apply, "reason"));
            o.addProperty("denyReason", Store.str(apply, "denyReason"));
        }
        if (member(u, Store.num(g, "id")))
            o.addProperty("status", 1);
        else if (apply != null && Store.num(apply, "result") != 1)
            o.addProperty("status", Store.num(apply, "result"));
        return ok(o);
    }

    /** 申请入群（remark 是申请说明），待后台审核 */
    static JsonObject groupApply(Call c) {
        JsonObject u = c.needUser();
        int id = Store.num(group(c), "id");
        JsonObject last = lastApply(c.store(), u, id);
        if (member(u, id))
            throw new StubServer.Fail("您已在该群组中");
        if (last != null && Store.num(last, "result") == 0)
            throw new StubServer.Fail("您的申请正在审核中");
        JsonObject a = new JsonObject();
        a.addProperty("kind", "group");
        a.addProperty("uid", Store.num(u, "id"));
        a.addProperty("groupId", id);
        a.addProperty("result", 0);
        a.addProperty("reason", c.param("remark", ""));
        a.addProperty("applyDt", Store.now());
        c.store().add("applies", a);
        return ok(true);
    }

    /** 退群 */
    static JsonObject groupQuit(Call c) {
        JsonObject u = c.needUser();
        int id = Store.num(group(c), "id");
        if (!member(u, id))
            throw new StubServer.Fail("您不在该群组中");
        JsonArray groups = u.getAsJsonArray("groups");
        for (int i = groups.size() - 1; i >= 0; i--)
            if (groups.get(i).getAsInt() == id)
                groups.remove(i);
        return ok(true);
    }

    private static JsonObject group(Call c) {
        JsonObject g = c.store().byId("groups", c.restId());
        if (g == null)
            throw new StubServer.Fail("群组不存在");
        return g;
    }

    /** 入群条件：needGroups 里各群组的名字 */
    static List<String> conditions(Store st, JsonObject g) {
        List<String> names = new ArrayList<String>();
        if (g.has("needGroups"))
            for (JsonElement id : g.getAsJsonArray("needGroups"))
                names.add(Store.str(st.byId("groups", id.getAsInt()), "name"));
        return names;
    }

    static boolean member(JsonObject u, int groupId) {
        if (u.has("groups"))
            for (JsonElement g : u.getAsJsonArray("groups"))
                if (g.getAsInt() == groupId)
                    return true;
        return false;
    }

    private static JsonObject lastApply(Store st, JsonObject u, int groupId) {
        JsonObject last = null;
        for (JsonObject a : st.list("applies"))
            if ("group".equals(Store.str(a, "kind")) && Store.num(a, "uid") == Store.num(u, "id")
                    && Store.num(a, "groupId") == groupId)
                last = a;
        return last;
    }

    // ---------------- 订阅与收藏 ----------------

    /** 我订阅的专家（bean/MySubscribe），新订阅的在前，每位带最新的几条课程 */
    static JsonObject mySubscribe(Call c) {
        int uid = Store.num(c.needUser(), "id");
        List<JsonObject> mine = new ArrayList<JsonObject>();
        for (JsonObject s : c.store().list("subscriptions"))
            if (Store.num(s, "uid") == uid && Store.num(s, "status") == 1
                    && c.store().byId("experts", Store.num(s, "expId")) != null)
                mine.add(s);
        JsonArray body = new JsonArray();
        for (JsonObject s : c.page(Store.newestFirst(mine, "subscribeDt"))) {
            JsonObject e = c.store().byId("experts", Store.num(s, "expId"));
            JsonObject o = Store.pick(e, "header", "hospital", "name");
            o.addProperty("subscribeId", Store.num(s, "id"));
            o.addProperty("expId", Store.num(e, "id"));
            o.addProperty("userId", uid);
            o.addProperty("subscribeDt", Store.str(s, "subscribeDt"));
            o.addProperty("status", Store.num(s, "status"));
            List<JsonObject> courses = new ArrayList<JsonObject>();
            for (JsonObject x : HomeApi.visible(c.store().list("courses")))
                if (Store.num(x, "expertId") == Store.num(e, "id"))
                    courses.add(x);
            JsonArray last = new JsonArray();
            for (JsonObject x : Store.newestFirst(courses, "addDatetime"))
                if (last.size() < LAST_PRODUCTS)
                    last.add(Beans.lastProc(x, Beans.COURSE));
            o.add("lastProducts", last);
            body.add(o);
        }
        return ok(body);
    }

    /** 专家列表（bean/Subscribe），filter 在姓名、医院、科室、专长里找；hasSubscribe 看本人是否订阅了 */
    static JsonObject subscribeList(Call c) {
        JsonObject u = c.user();
        String filter = c.param("filter");
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject e : HomeApi.visible(c.store().list("experts"))) {
            String text = Store.str(e, "name") + Store.str(e, "hospital") + Store.str(e, "department") + Store.str(e, "specialty");
            if (filter == null || text.contains(filter))
                found.add(e);
        }
        JsonArray body = new JsonArray();
        for (JsonObject e : c.page(found)) {
            body.add(Beans.subscribe(c.store(), u, e));
        }
        return ok(body);
    }

    /** 我的收藏（bean/LastCollection），新收藏的在前；diff 1 图集、2 课程、3 会议、7 活动 */
    static JsonObject collectList(Call c) {
        int uid = Store.num(c.needUser(), "id");
        List<JsonObject> mine = new ArrayList<JsonObject>();
        for (JsonObject m : c.store().list("collections")) {
            JsonObject rec = c.store().byId(HomeApi.table(Store.num(m, "diff")), Store.num(m, "procId"));
            if (Store.num(m, "uid") == uid && Store.num(m, "diff") != Beans.EXPERT && rec != null && HomeApi.visible(rec))
                mine.add(m);
        }
        JsonArray body = new JsonArray();
        for (JsonObject m : c.page(Store.newestFirst(mine, "collectDt"))) {
            int diff = Store.num(m, "diff");
            JsonObject rec = c.store().byId(HomeApi.table(diff), Store.num(m, "procId"));
            JsonObject o = Store.pick(rec, "hostName", "productType", "hospName", "openDt", "title", "isFree", "price",
                    "cover", "bg");
            for (String k : Beans.COUNTS)
                o.addProperty(k, Store.num(rec, k));
            if (diff == Beans.MEETING)
                o.addProperty("openDt", Store.str(rec, "openDatetime"));
            o.addProperty("collectDt", Store.str(m, "collectDt"));
            o.addProperty("uid", uid);
            o.addProperty("procId", Store.num(m, "procId"));
            o.addProperty("diff", diff);
            o.addProperty("collectId", Store.num(m, "id"));
            body.add(o);
        }
        return ok(body);
    }
}
