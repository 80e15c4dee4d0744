package com.velnofen.youyi.app;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口：保存全局实例，初始化图片加载器
 */
public class AppApplication extends Application {

    private static AppApplication instance;

    public static AppApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // 各界面都通过 ImageLoader.getInstance().displayImage 显示网络图片
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
