package com.gardatro.sdk.model;

/**
 * SDK 运行时配置与当前用户
 */
public class SdkConfig {
	public static String GAME_CODE = "";
	public static String AD_CHANNEL_ID = "";
	public static String PARTNER_ID = "";
	public static String SERVER_ID = "";
	public static String SIGN_KEY = "";
	public static String gameName = "";

	// 当前用户: 各处按不同的名字读写, 是同一个对象
	public static final GardaTroUser userInfo = new GardaTroUser();
	public static final GardaTroUser currentUser = userInfo;
	public static final GardaTroUser config = userInfo;
	public static final GardaTroUser user = userInfo;

	public static boolean loggedIn;
	public static boolean floatServiceStarted;
}
