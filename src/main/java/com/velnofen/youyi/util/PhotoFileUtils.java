package com.velnofen.youyi.util;

import android.os.Environment;

import com.velnofen.youyi.constant.Constant;

import java.io.File;
import java.io.IOException;

/**
 * 照片文件工具类：照片保存在外部存储的应用目录下
 */
public class PhotoFileUtils {

    /**
     * 外部存储下的应用目录，以 "/" 结尾，可直接拼接文件名
     */
    public static String SDPATH = Environment.getExternalStorageDirectory().getPath()
            + File.separator + Constant.PROJECT_FOLDER + File.separator;

    /**
     * SDPATH 下的文件或目录是否存在
     */
    public static boolean isFileExist(String fileName) {
        File file = new File(SDPATH + fileName);
        return file.exists();
    }

    /**
     * 在 SDPATH 下创建目录（包括不存在的上级目录）
     */
    public static File createSDDir(String dirName) throws IOException {
        File dir = new File(SDPATH + dirName);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("无法创建目录：" + dir.getPath());
        }
        return dir;
    }
}
