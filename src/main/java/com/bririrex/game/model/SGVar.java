package com.bririrex.game.model;

import android.os.Bundle;

/**
 * SDK 运行期的全局变量
 */
public class SGVar {
	public static String productId = "";
	public static String channel = "";
	public static String partner = "";
	public static String advertiseId = "";
	public static String adChannelChildId = "";
	public static String serverId = "";
	public static String serverName = "";
	public static String signKey = "";
	public static String location = "";
	public static String version = "";
	public static String coinName = "";
	public static String productName = "";
	public static String dataAnaChannel = "";
	public static String snsChannelParameter = "";

	public static boolean enableDebug = false;
	public static boolean serverHasInit = false;
	public static boolean platformHasInit = false;
	public static boolean isSupportLogout = true;

	public static int orientation = 2;

	public static SGGameConfig gameConfig;
	/** 下单时附加给服务器的参数 */
	public static Bundle extBundle = new Bundle();
	/** 当前用户, 不为 null */
	public static SGUser meUser = new SGUser();
}
