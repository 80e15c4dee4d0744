/*
 * Holds app-wide constants: relative storage folders, activity request and jump codes, database
 * name and version, paging sizes, and the server base address. The base address is read once from
 * the youyi.http system property when this class is first initialised, falling back to https plus
 * HTTP_IP, and HTTP_API appends /app-rest/rest to it. The property must therefore be set before
 * anything loads this class. CHAT_PICTURE_PATH and IS_CHATACTIVITY_WIDNDOW are not final, so they
 * are mutable state shared across the process.
 */
package com.velnofen.youyi.constant;

/**
 * 静态变量常量类
 */
public class Constant {
    private static final String TAG = "Constant";
    /**
     * 应用包名
     */
    public static final String PACKAGENAME = "com.velnofen.youyi";

    /**
     * Each storage path below is this folder plus a suffix with no leading slash, e.g. COMPRESS is
     * YouYi/compress/, so they are relative and need a base directory to resolve against.
     */
    public static final String PROJECT_FOLDER = "YouYi";

    /**
     * http主机地址
     */
    public static final String HTTP_IP = "www.app-host.example";
    /**
     * http主地址；系统属性 youyi.http 可把它指向别的服务器（例如本机的替身服务器）
     */
    public static final String HTTP = System.getProperty("youyi.http", "https://" + HTTP_IP);
    /**
     * http请求地址
     */
    public static final String HTTP_API = HTTP + "/app-rest/rest";

    public static final String REGISETR_CODE = "register_code";
    /**
     * 文件压缩路径
     */
    public static final String COMPRESS = PROJECT_FOLDER + "/compress/";

    public static final String MyAvatarDir = PROJECT_FOLDER+"/avatar/";

    /**
     * 进入设置密码界面
     */
    public static final int INTO_SET_PASSWORD = 1;
    /**
     * 进入设置新密码界面
     */
    public static final int INTO_SET_NEW_PASSWORD = 2;
    /**
     * 数据库名称
     */
    public static final String DB = "youyi.db";
    public static final int DB_VERSION = 1;

    public static final int REQUESTCODE_UPLOADAVATAR_CAMERA = 1;// 拍照
    public static final int REQUESTCODE_UPLOADAVATAR_LOCATION = 2;// 本地图片
    public static final int REQUESTCODE_UPLOADAVATAR_CROP = 3;// 裁剪结果

    /**
     * These hex literals equal plain 1 and 2, the same values as the avatar camera and local-image
     * codes above, so one result handler receiving both sets could not tell them apart by code
     * alone.
     */
    public static final int REQUESTCODE_TAKE_CAMERA = 0x000001;// 拍照
    public static final int REQUESTCODE_TAKE_LOCAL = 0x000002;// 本地图片
    /**
     * Unlike the other folder paths this one has no trailing slash, so a file name must be joined
     * with a separator.
     */
    public static final String listImgCacheDir = PROJECT_FOLDER +"/Cache";



    public static final int PAGE_SIZE = 10;

    public static final int CART_PAGE_SIZE = 3;
    public static final int CREATE_ALBUM = 5;

    public static final int UPLOAD = 4;

    public static final int REFRESH = 6;

    //版本更新下载文件夹
    public static final String VERSION_UPDATE_FILE_SAVE_PATH = PROJECT_FOLDER +"/update/";

    //聊天图片保存路径
    public static String CHAT_PICTURE_PATH = PROJECT_FOLDER +"/chat_image/";

    //发布信息压缩图片
    public static final String PUBLISH_CONTENT_IMG = PROJECT_FOLDER +"/publish/";


    //跳转
    public static final int JUMP = 1002;

    //跳转目标
    public static final int RANGE = 1001;

    //新增跳转
    public static final int RANGE_Add = 1004;

    //城市跳转
    public static final int RANGE_City = 1005;

    //小区跳转
    public static final int RANGE_Community = 1006;

    //房屋跳转
    public static final int RANGE_House = 1007;

    //商品跳转
    public static final int RANGE_GOODS = 1008;

    //维修跳转
    public static final int RANGE_REPAIR = 1009;

    //物管跳转
    public static final int RANGE_PTC = 1010;

    //缴费跳转
    public static final int RANGE_PAY = 1011;

    //告急跳转
    public static final int RANGE_EMS = 1012;

    //当前窗口是否是聊天界面
    public static boolean IS_CHATACTIVITY_WIDNDOW = false;
}
