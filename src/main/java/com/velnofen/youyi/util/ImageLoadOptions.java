package com.velnofen.youyi.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 图片加载参数
 */
public class ImageLoadOptions {

    /**
     * role 中的认证位（与评论列表中 role 的用法相同：值 4 这一位表示已认证用户）
     */
    private static final int ROLE_CERTIFIED = 4;

    /**
     * 已认证用户头像外圈的颜色
     */
    private static final int CERTIFIED_RING_COLOR = 0xFFFFA200;

    private static DisplayImageOptions.Builder baseBuilder() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }

    /**
     * 普通图片，没有占位图
     */
    public static DisplayImageOptions getDefaultOptions() {
        return baseBuilder().build();
    }

    /**
     * 普通图片，加载中、地址为空、加载失败时都显示 resId
     */
    public static DisplayImageOptions getDefaultOptions(int resId) {
        return baseBuilder()
                .showImageOnLoading(resId)
                .showImageForEmptyUri(resId)
                .showImageOnFail(resId)
                .build();
    }

    /**
     * 头像：圆角半径为 radiusPx
     */
    public static DisplayImageOptions getHeaderOptions(int radiusPx) {
        return baseBuilder()
                .displayer(new RoundedBitmapDisplayer(radiusPx))
                .build();
    }

    /**
     * 当前用户自己的头像：与 getHeaderOptions 一样按 radiusPx 做圆角，
     * role 带认证位时改为圆形头像并加一圈认证色外框。role 可以为 null。
     */
    public static DisplayImageOptions getHeaderOptionsOther(int radiusPx, Integer role) {
        if (role != null && (role & ROLE_CERTIFIED) == ROLE_CERTIFIED) {
            float ringWidth = Math.max(1, radiusPx / 10);
            return baseBuilder()
                    .displayer(new CircleBitmapDisplayer(CERTIFIED_RING_COLOR, ringWidth))
                    .build();
        }
        return getHeaderOptions(radiusPx);
    }
}
