package com.velnofen.youyi.util;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * 尺寸换算工具类
 */
public class PixelUtil {

    /**
     * dp 转 px（按屏幕密度）
     */
    public static int dp2px(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics()) + 0.5f);
    }
}
