package com.game.platform;

/**
 * 游戏接入 SG 平台的配置
 */
public class PlatformConfig {
	/** SDK 调试模式 */
	public static boolean isDebug = false;
	/** "cn" 正式环境, 其它为测试环境 */
	public static String loginType = "cn";
	/** 游戏 id, 渠道配置文件为 assets/<productId>.properties */
	public static String productId = "twldj";
	/** 与 SG 服务器约定的签名密钥 */
	public static String signKey = "twldj-sg-sign-key";

	/** 抖音 (头条) 统计 */
	public static boolean istt = false;
	public static String ttAppName = "twldj";
	public static String ttChannel = "gardatro";
	public static int ttAppId = 0;
}
