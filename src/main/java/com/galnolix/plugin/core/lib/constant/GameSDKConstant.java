/*
 * Holds process-wide SDK state as mutable statics: login flags, token, notice settings, phone
 * binding and real-name status, plus the fixed SDK version strings. Any code can read or overwrite
 * them, so their values depend on call order.
 */
package com.galnolix.plugin.core.lib.constant;

public class GameSDKConstant {
    public static String GAME_NAME = "";
    public static String GAME_CONFIG = "sdk007_config.json";//游戏配置文件
    //SDK版本号
    public final static String sdkVersion = "1.0.7";
    public final static int sdkVersionCode = 107;


    //用户是否登录
    public static boolean isLogining = false;// 默认未登录
    /**
     * Kept apart from isLogining; both start false.
     */
    public static boolean isLogin = false;// 默认未登录
    public static int is_low_game = 0;
    public static final int POLL_MAX_LOADIMAGE_NUM = 8;
    /**
     * Starts empty until a value is assigned.
     */
    public static String APP_Token = ""; // token
    public static String NoticeUrl = ""; // 公告URL
    public static boolean NoticeSwitch = false; // 是否有公告
    public static boolean isPhoneBind = false;// 是否已绑定手机
    public static boolean isForceBindPhone = false;//是否强制绑定手机号
    public static boolean isCertificate = false;//是否实名认证
    /**
     * Stored as a string and starts at "0".
     */
    public static String initSuccessTime = "0";
    public static String realName = "";
    public static String idCard = "";

    public static String app_download_url = "";//游戏下载地址
    /**
     * true hides the floating ball, false shows it.
     */
    public static boolean hideFloat = false;//是否隐藏悬浮球，true：隐藏悬浮球；false：不隐藏

    /**
     * 小号提示语
     */
    public static String SMALL_TIP = "";
}
