/*
 * Shared key strings for the JSON records that LogUtil builds and passes to ConnectionUtil, plus a
 * library version string.
 */
package com.garrilio.util;

public class EasonConstant {

    /** 数据类型 */
    public static final String TYPE = "type";

    /** 数据信息 */
    public static final String DATA = "data";

    /** 配置key集合 */
    public static final String CONFIG_KEYS = "config_keys";

    /** 包名 */
    public static final String PACKAGE_NAME = "package_name";

    /** 配置 */
    public static final String CONFIG = "config";

    /** hashkey */
    public static final String HASHKEY = "HashKey";

    /** 签名信息 */
    public static final String SIGNATURES = "SIGNATURES";

    /** manifest */
    public static final String MANIFEST = "manifest";

    /** sha1 */
    public static final String SHA1 = "sha1";


    /**
     * Field names of each log record built by LogUtil.easonLog and cacheLog: the numeric
     * android.util.Log level, the tag, the message and System.currentTimeMillis() at creation.
     */
    public static final String LOG_TAG = "tag";
    public static final String LOG_LEVEL = "level";
    public static final String LOG_MSG = "msg";
    public static final String LOG_TIMESTAMP = "timestamp";

    /** jar包版本 */
    public static final String JAR_VERSION = "1.0.4";
}
