/*
 * Global mutable settings shared through public static fields: request codes, channel and app IDs,
 * placeholder keys, ROM-name constants, the database name and version, and shared Handler and
 * IWXAPI references. Those references start null and must be assigned before anything uses them.
 */
package com.ql.recovery.cutout.config;

import android.os.Handler;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public class Config {
    public static Boolean AD_OPENNING = true;
    public static String BUGLY_APPID = "YOUR_BUGLY_APP_ID";
    public static int CAMERA_REQUEST_CODE = 18;
    public static int CHANNEL_ID = 12;
    public static String CLIENT_TOKEN = "";
    public static String ID_PHOTO_KEY_BEAUTY = "YOUR_ID_PHOTO_KEY_BEAUTY";
    public static String ID_PHOTO_KEY_CLOTHING = "YOUR_ID_PHOTO_KEY_CLOTHING";
    public static String ID_PHOTO_KEY_GET_PHOTO = "YOUR_ID_PHOTO_KEY_GET_PHOTO";
    public static String ID_PHOTO_KEY_MAKE = "YOUR_ID_PHOTO_KEY_MAKE";
    public static boolean isDebug = false;

    /**
     * These Handlers start null, so any call through them before assignment throws a
     * NullPointerException.
     */
    public static Handler mHandler = null;
    public static Handler mSecondHandler = null;
    public static String PICTURE_PATH = "/Pictures/";

    public static IWXAPI api = null;
    public static int PERMISSION_CAMERA_REQUEST_CODE = 17;
    public static String ROM = "";
    public static final String ROM_EMUI = "EMUI";
    public static final String ROM_FLYME = "FLYME";
    public static final String ROM_MIUI = "MIUI";
    public static final String ROM_OPPO = "OPPO";
    public static final String ROM_OTHER = "OTHER";
    public static final String ROM_VIVO = "VIVO";
    /**
     * Not final, so unlike ROOM_DB_VERSION it cannot be passed as an annotation argument.
     */
    public static String ROOM_DB_NAME = "EnMicroMsg";
    /**
     * Final, because AppDatabase's @Database annotation takes it as a constant.
     */
    public static final int ROOM_DB_VERSION = 3;
    public static String TENCENT_APP_ID = "YOUR_WECHAT_APP_ID";
    public static String USER_ID = "";
    public static String USER_NAME = "";
    public static String WX_PACK_NAME = "com.tencent.mm";
    public static Handler noticeHandler = null;
}
