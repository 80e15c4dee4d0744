// 应用后端的替身（stand-in for the app's backend）：/user/* 登录与用户信息。
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * 用户记录在 data.json 的 users 表：password 写的是明文，启动时换成 passwordMd5（应用发来的就是
 * Utils.MD5(密码)，小写十六进制）；微信用户带 openId。
 */
final class UserApi {
    static void register(StubServer s) {
        s.post("/user/login", UserApi::login);
        s.post("/user/loginByOther", UserApi::loginByOther);
        s.get("/user/getUserInfo", UserApi::getUserInfo);
    }

    /** 载入数据时调用：明文密码换成 passwordMd5 */
    static void hashPasswords(Store st) {
        for (JsonObject u : st.list("users"))
            if (u.has("password")) {
                u.addProperty("passwordMd5", md5(u.get("password").getAsString()));
                u.remove("password");
            }
    }

    /** tel + password（MD5）登录 */
    static JsonObject login(Call c) {
        String tel = c.param("tel");
        JsonObject u = c.store().find("users", "tel", tel);
        if (u == null)
            return fail("用户不存在");
        String pwd = c.param("password", "");
        if (!pwd.equalsIgnoreCase(Store.str(u, "passwordMd5")))
            return fail("密码错误");
        u.addProperty("lastLoginDatetime", Store.now());
        c.login(u);
        return ok(Beans.user(c.store(), u));
    }

    /** 第三方（loginType 1 = 微信）openId 登录；新的 openId 建一个用户，名字用 nickName */
    static JsonObject loginByOther(Call c) {
        String openId = c.needParam("openId");
        JsonObject u = c.store().find("users", "openId", openId);
        if (u == null) {
            u = new JsonObject();
            u.addProperty("openId", openId);
            u.addProperty("loginType", c.intParam("loginType", 1));
            u.addProperty("name", c.param("nickName", "微信用户"));
            u.addProperty("userRole", 1);
            u.addProperty("userAuth", 0);
            u.addProperty("addDatetime", Store.now());
            c.store().add("users", u);
        }
        u.addProperty("lastLoginDatetime", Store.now());
        c.login(u);
        return ok(Beans.user(c.store(), u));
    }

    /** 本会话的用户 */
    static JsonObject getUserInfo(Call c) {
        return ok(Beans.user(c.store(), c.needUser()));
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                b.append(String.format("%02x", x & 0xff));
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
