package com.velnofen.youyi.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息工具类。调用方常直接传服务端的 customMessage，它可能为 null：这时没有可提示的内容，不弹出。
 */
public class AppToast {

    /**
     * 短时间提示
     */
    public static void toastShortMessage(Context context, CharSequence message) {
        if (message == null) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 长时间提示
     */
    public static void toastLongMessage(Context context, CharSequence message) {
        if (message == null) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
