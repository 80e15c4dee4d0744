package com.velnofen.youyi.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * 网络请求工具类：整个应用共用一个异步客户端，所以登录后的会话 cookie 对所有请求都有效。
 */
public class HttpUtil {

    private static AsyncHttpClient client = new AsyncHttpClient();

    public static AsyncHttpClient getClient() {
        return client;
    }

    public static void get(String url, ResponseHandlerInterface handler) {
        client.get(url, handler);
    }

    public static void get(String url, RequestParams params, ResponseHandlerInterface handler) {
        client.get(url, params, handler);
    }

    public static void post(String url, ResponseHandlerInterface handler) {
        client.post(url, handler);
    }

    public static void post(String url, RequestParams params, ResponseHandlerInterface handler) {
        client.post(url, params, handler);
    }

    public static void put(String url, ResponseHandlerInterface handler) {
        client.put(url, handler);
    }

    public static void put(String url, RequestParams params, ResponseHandlerInterface handler) {
        client.put(url, params, handler);
    }

    public static void delete(String url, ResponseHandlerInterface handler) {
        client.delete(url, handler);
    }

    /**
     * 上传文件：调用方已把文件放进 params（字段 "file"），filePath 只是这个文件的本地路径，
     * params 里含文件时 loopj 以 multipart/form-data 提交。
     */
    public static void upLoad(String url, String filePath, RequestParams params,
                              ResponseHandlerInterface handler) {
        client.post(url, params, handler);
    }
}
