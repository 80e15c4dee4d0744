package com.velnofen.youyi.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

/**
 * JSON 解析工具类。Date 字段按 "yyyy-MM-dd HH:mm:ss" 解析和输出，与 constant.Utils 的格式一致。
 */
public class GSONUtils {

    private static final Gson gson = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .create();

    /**
     * 空串或无法解析时返回 null（例如本地还没有保存过的用户）。
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (StringUtils.isEmptyAll(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            LogUtil.e("GSONUtils", "json 解析失败: " + json, e);
            return null;
        }
    }

    /**
     * 服务端返回的数据包。调用方拿到结果后直接判断 state，所以空串或无法解析时
     * 返回一个空对象（即 "{}" 的解析结果，state 为 false），而不是 null。
     */
    public static <T> T fromJson(String json, TypeToken<T> token) {
        if (!StringUtils.isEmptyAll(json)) {
            try {
                T result = gson.fromJson(json, token.getType());
                if (result != null) {
                    return result;
                }
            } catch (Exception e) {
                LogUtil.e("GSONUtils", "json 解析失败: " + json, e);
            }
        }
        try {
            return gson.fromJson("{}", token.getType());
        } catch (Exception e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
