package com.velnofen.youyi.util;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * null 或长度为 0
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * null、长度为 0 或只有空白字符
     */
    public static boolean isEmptyAll(String str) {
        return str == null || str.trim().length() == 0;
    }
}
