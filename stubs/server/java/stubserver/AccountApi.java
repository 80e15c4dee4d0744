// 应用后端的替身（stand-in for the app's backend）：/user/* 的注册、验证码、找回密码、绑定手机号与微信；
// 另有微信开放平台的两个 OAuth 接口（/sns/*，系统属性 youyi.wx 把应用里微信的主机指向本服务器）。
package stubserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * 短信验证码记在 smsCodes 表（tel、type、code、sendDt），每个手机号每种用途一条；验证码只发到手机上，答复里不带它，
 * 之后的注册、重置密码、换绑手机号连同用户输入的验证码（参数 code）一起发来，服务器核对它就是发给这个手机号的这种用途的
 * 验证码，用过即作废。
 * 微信：data.json 的 wechat 是登记的应用（appid、secret）和本机微信里登录的微信号（openid、nickname）；
 * 用过的 code 记在 wxCodes 表，发出的 access_token 记在 wxTokens 表。
 */
final class AccountApi {
    /** getSMSCode 的 type：0 注册，1 找回密码，2 更换手机号 */
    static final int REGISTER = 0, RESET = 1, CHANGE_TEL = 2;

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StubServer s) {
        s.post("/user/getSMSCode", AccountApi::getSMSCode);
        s.post("/user/simpleRegister", AccountApi::simpleRegister);
        s.on("PUT", "/user/resetPassword", AccountApi::resetPassword);
        s.get("/user/getRegisterRight", AccountApi::getRegisterRight);
        s.on("PUT", "/user/bindWx", AccountApi::bindWx);
        s.post("/user/bindTel", AccountApi::bindTel);
        s.get("/sns/oauth2/access_token", AccountApi::accessToken);
        s.get("/sns/userinfo", AccountApi::userInfo);
    }

    /** 给 tel 发一个 6 位验证码（答复里不带它）；找回密码要已注册的手机号，注册和换绑要未注册的 */
    static JsonObject getSMSCode(Call c) {
        String tel = c.needParam("tel");
        int type = c.intParam("type", REGISTER);
        JsonObject u = c.store().find("users", "tel", tel);
        if (type == RESET && u == null)
            return fail("该手机号未注册");
        if (type != RESET && u != null)
            return fail("该手机号已注册");
        JsonObject sms = sent(c.store(), tel, type);
        if (sms == null) {
            sms = new JsonObject();
            sms.addProperty("tel", tel);
            sms.addProperty("type", type);
            c.store().add("smsCodes", sms);
        }
        sms.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
        sms.addProperty("sendDt", Store.now());
        return ok();
    }

    /** tel + password（MD5）+ code（发给 tel 的 type 0 验证码）注册；已登录而还没有手机号的（微信）用户，手机号就绑到他名下 */
    static JsonObject simpleRegister(Call c) {
        String tel = c.needParam("tel");
        String pwd = c.needParam("password");
        if (c.store().find("users", "tel", tel) != null)
            return fail("该手机号已注册");
        useCode(c, tel, REGISTER);
        JsonObject u = c.user();
        if (u == null || has(u, "tel")) {
            u = new JsonObject();
            u.addProperty("name", tel);
            u.addProperty("userRole", 1);
            u.addProperty("userAuth", 0);
            u.addProperty("addDatetime", Store.now());
            c.store().add("users", u);
        }
        u.addProperty("tel", tel);
        u.addProperty("passwordMd5", pwd.toLowerCase());
        return ok(Beans.user(c.store(), u));
    }

    /** 找回密码：code 是发给 tel 的 type 1 验证码，换上新密码（MD5） */
    static JsonObject resetPassword(Call c) {
        String tel = c.needParam("tel");
        String pwd = c.needParam("password");
        JsonObject u = c.store().find("users", "tel", tel);
        if (u == null)
            return fail("该手机号未注册");
        useCode(c, tel, RESET);
        u.addProperty("passwordMd5", pwd.toLowerCase());
        return ok(true);
    }

    /** 本会话的用户是否绑定了手机号、微信（bean/BindTel） */
    static JsonObject getRegisterRight(Call c) {
        JsonObject u = c.needUser();
        JsonObject o = new JsonObject();
        o.addProperty("bindTel", has(u, "tel"));
        o.addProperty("bindWx", has(u, "openId"));
        return ok(o);
    }

    /** 把微信 openId 绑到本会话的用户，之后可以用微信登录这个账号 */
    static JsonObject bindWx(Call c) {
        JsonObject u = c.needUser();
        String openId = c.needParam("openId");
        JsonObject other = c.store().find("users", "openId", openId);
        if (other != null && other != u)
            return fail("该微信已绑定其他账号");
        u.addProperty("openId", openId);
        return ok(true);
    }

    /** 本会话的用户换绑手机号：code 是发给新号码的 type 2 验证码，密码（MD5）一并换上 */
    static JsonObject bindTel(Call c) {
        JsonObject u = c.needUser();
        String tel = c.needParam("tel");
        String pwd = c.needParam("password");
        JsonObject other = c.store().find("users", "tel", tel);
        if (other != null && other != u)
            return fail("该手机号已注册");
        useCode(c, tel, CHANGE_TEL);
        u.addProperty("tel", tel);
        u.addProperty("passwordMd5", pwd.toLowerCase());
        return ok(Beans.user(c.store(), u));
    }

    // ---------------- 微信开放平台（答复不套信封，出错时是 errcode/errmsg） ----------------

    /** 用授权 code 换 access_token 和 openid；appid、secret 要是登记的那个应用，code 只能用一次 */
    static JsonObject accessToken(Call c) {
        JsonObject wx = c.store().root.getAsJsonObject("wechat");
        if (!Store.str(wx, "appid").equals(c.param("appid")))
            return wxError(40013, "invalid appid");
        if (!Store.str(wx, "secret").equals(c.param("secret")))
            return wxError(40125, "invalid appsecret");
        String code = c.param("code");
        if (code == null || c.store().find("wxCodes", "code", code) != null)
            return wxError(40029, "invalid code");
        JsonObject used = new JsonObject();
        used.addProperty("code", code);
        c.store().add("wxCodes", used);
        JsonObject token = Store.pick(wx, "openid", "nickname");
        token.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        c.store().add("wxTokens", token);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", Store.str(token, "token"));
        o.addProperty("expires_in", 7200);
        o.addProperty("openid", Store.str(token, "openid"));
        o.addProperty("scope", "snsapi_userinfo");
        return o;
    }

    /** access_token 对应的微信号的 openid 和昵称 */
    static JsonObject userInfo(Call c) {
        JsonObject token = c.store().find("wxTokens", "token", c.param("access_token"));
        if (token == null || !Store.str(token, "openid").equals(c.param("openid")))
            return wxError(40001, "invalid credential, access_token is invalid or not latest");
        return Store.pick(token, "openid", "nickname");
    }

    private static JsonObject wxError(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", code);
        o.addProperty("errmsg", message);
        return o;
    }

    // ---------------- 内部 ----------------

    /** 发给 tel 的 type 用途的验证码记录，没发过为 null */
    private static JsonObject sent(Store st, String tel, int type) {
        for (JsonObject o : st.list("smsCodes"))
            if (tel.equals(Store.str(o, "tel")) && Store.num(o, "type") == type)
                return o;
        return null;
    }

    /** 请求的 code 须是发给 tel 的、未用过的 type 用途的验证码，用掉它 */
    private static void useCode(Call c, String tel, int type) {
        JsonObject sms = sent(c.store(), tel, type);
        if (sms == null || !sms.has("code"))
            throw new StubServer.Fail("请先获取验证码");
        if (!sms.get("code").getAsString().equals(c.param("code")))
            throw new StubServer.Fail("验证码不正确");
        sms.remove("code");
    }

    private static boolean has(JsonObject o, String key) {
        String v = Store.str(o, key);
        return v != null && !v.isEmpty();
    }
}
