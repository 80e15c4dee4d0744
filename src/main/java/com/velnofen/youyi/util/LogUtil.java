/*
 * Wraps android.util.Log and System.out behind one static switch, showLogEnabled, which every
 * method checks before writing. The one-string forms log under the fixed tag "yicool". The forms
 * that take a tag as their first argument log under that tag instead.
 */
package com.velnofen.youyi.util;

import android.util.Log;

public class LogUtil {
    /**
     * Nothing in this class changes this flag after it is initialised, so with the value true
     * every call writes.
     */
    private static boolean showLogEnabled = true;
    private final static String TAG = "yicool";

    /**
     * This method prints to standard output rather than to the Android log, so its output has no
     * tag or level.
     */
    public static void out(String s) {
        if (LogUtil.showLogEnabled) {
            System.out.println(s);
        }
    }

    public static void d(String s) {
        if (LogUtil.showLogEnabled) {
            Log.d(TAG, s);
        }
    }

    public static void i(String s) {
        if (LogUtil.showLogEnabled) {
            Log.i(TAG, s);
        }
    }

    public static void v(String s) {
        if (LogUtil.showLogEnabled) {
            Log.v(TAG, s);
        }
    }

    public static void w(String s) {
        if (LogUtil.showLogEnabled) {
            Log.w(TAG, s);
        }
    }

    public static void e(String s) {
        if (LogUtil.showLogEnabled) {
            Log.e(TAG, s);
        }
    }

    public static void e(String s, Throwable e) {
        if (LogUtil.showLogEnabled) {
            Log.e(TAG, s, e);
        }
    }

    /**
     * The TAG parameter shadows the class constant, so this method and the overloads after it log
     * under the caller's tag.
     */
    public static void d(String TAG, String s) {
        if (LogUtil.showLogEnabled) {
            Log.d(TAG, s);
        }
    }

    public static void i(String TAG, String s) {
        if (LogUtil.showLogEnabled) {
            Log.i(TAG, s);
        }
    }

    public static void v(String TAG, String s) {
        if (LogUtil.showLogEnabled) {
            Log.v(TAG, s);
        }
    }

    public static void w(String TAG, String s) {
        if (LogUtil.showLogEnabled) {
            Log.w(TAG, s);
        }
    }

    public static void e(String TAG, String s) {
        if (LogUtil.showLogEnabled) {
            Log.e(TAG, s);
        }
    }

    public static void e(String TAG, String s, Throwable e) {
        if (LogUtil.showLogEnabled) {
            Log.e(TAG, s, e);
        }
    }

}
