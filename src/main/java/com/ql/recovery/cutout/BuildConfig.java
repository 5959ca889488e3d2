package com.ql.recovery.cutout;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.ql.recovery.cutout";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "yingyongbao";
    public static final int VERSION_CODE = 10;
    public static final String VERSION_NAME = "2.0.0";
}
