package com.velnofen.youyi.util;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;

/**
 * Cookie 工具类
 */
public class CookieUtils {

    /**
     * 给客户端设置持久化的 cookie 仓库：之后收到的会话 cookie 会保存到 SharedPreferences，
     * 之前保存过的 cookie 也会随请求一起发送。
     */
    public static void saveCookie(AsyncHttpClient client, Context context) {
        PersistentCookieStore cookieStore = new PersistentCookieStore(context);
        client.setCookieStore(cookieStore);
    }
}
