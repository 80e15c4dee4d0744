package com.velnofen.youyi.constant;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 公共方法
 */
public class Common {

    /**
     * 当前应用的版本号（versionCode），取不到时返回 -1
     */
    public static int getVerCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
