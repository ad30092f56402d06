/*
 * Holds the SDK's server endpoints in static fields, plus a lazily created singleton that stores
 * the product location and maps result codes to messages. updateProductLocation fills eight of the
 * static URL fields with either the domestic or the test host set, so it must run before those
 * fields are read. The callback and log-upload URLs are instead built on each call from
 * SGVar.location, not from the stored productLocation.
 */
package com.bririrex.game.config;

import com.bririrex.game.model.SGVar;

import java.util.HashMap;
import java.util.Locale;

public class SGConfig {
	public final static String HTTP_GCHAT_BASE = "http://svc.gamesdk.example/control/";
	
    /**
     * These public mutable statics start out null. In this class only frameLoginUrl,
     * frameGetOrderUrl, checkGameVersionURL, encryptionPlatform, changePayMedthod, getPlatformUid,
     * addRoleInfo and upRoleInof are assigned, by updateProductLocation.
     */
    public static  String sendAuthCodeUrl ;         //真实发送短信的服务器
	public static  String resetPwdByOldUrl ;
	public static  String resetpwdbyCodeUrl ;       //手机验证服务器
	public static  String bindURL ;                 //手机绑定
	public static  String mobileBindUrl ;           //手机绑定结果查询
	public static  String fastSignURL ;             //快速登录或注册
	public static  String userInfoUrl ;             //获取用户信息
	public static  String otherBindUrl ;            //第三方账号绑定
	public static  String checkAuthCodeUrl ;        //验证手机验证码
	public static  String inviteFriendUrl ;         //邀请好友
	public static  String cancelOrderURL ;          //取消订单
	public static  String rechargeURL ;             //订单充值
	public static  String logActiveURL;             //激活记录
	public static  String initServerURL;            //初始化服务器地址
	public static  String oauthTokenURL;            //oauth授权第三方登录
	public static  String loginURL;
	public static  String registURL;

	public static  String getInviterUrl;            //获取邀请人
	public static  String frameLoginUrl;            //框架获取登录id地址
	public static  String frameGetOrderUrl;         //框架生成订单号地址
	public static  String checkGameVersionURL;      //检查版本升级地址
	public static  String payUrl;                   //请求支付地址
	public static  String orderInfoUrl;             //查询订单地址
	public static  String encryptionPlatform;       //加密验证地址
	public static  String changePayMedthod;         //切换支付方式
	public static  String tryURL;                   //试玩地址
	public static  String langKey = "cn";          //当前语言(默认中文)
	public static  String getPlatformUid;
	public static  String addRoleInfo;              //创建角色
	public static  String upRoleInof;               //角色升级


	/**
	 * Created on the first instance() call and reused afterwards; the private constructor stops
	 * other classes from building their own.
	 */
	private static SGConfig instance = null;	
	private String productLocation = "";
	
	/**
	 * Raw map from result-code strings to message strings, read by code2msg; an int code is looked
	 * up by its decimal text, so 404 matches the key "404".
	 */
	private HashMap codeMessages = new HashMap();
		
	private SGConfig() {
	}
	
	public static SGConfig instance() {
		if (instance == null) { 
			instance = new SGConfig();
		}
		return instance;
	}
	
	public String code2msg(int code) {
		return code2msg(Integer.toString(code));
	}
	
	/**
	 * Returns an empty string rather than null when the code has no entry.
	 */
	public String code2msg(String code) {
		if (this.codeMessages.containsKey(code)) {
			return (String) this.codeMessages.get(code);
		}
		return "";
	}
	
	public String getCallbackURL() {
		// Only the exact string "cn" picks the domestic host; any other value, null included,
		// picks the sandbox host. The path is the channel segment, then the product id.
		if ("cn".equals(SGVar.location)) {
			String channel;
			// The "mengbao" channel uses SGVar.partner as its path segment. Other channels are
			// lowercased with Locale.ENGLISH so device locale rules cannot change letters: channel
			// "Huawei" with product id 1001 gives .../CallBack/index/huawei/1001. A null
			// SGVar.channel outside this case throws NullPointerException.
			if ("mengbao".equals(SGVar.channel)) {
				channel = SGVar.partner;
			} else {
				channel = SGVar.channel.toLowerCase(Locale.ENGLISH);
			}
			String callbackURL = "http://cn.gamesdk.example/CallBack/index/";
			callbackURL += channel + "/" + SGVar.productId;
			return callbackURL;
		}
		String channel;
		if ("mengbao".equals(SGVar.channel)) {
			channel = SGVar.partner;
		} else {
			channel = SGVar.channel.toLowerCase(Locale.ENGLISH);
		}
		String callbackURL = "http://sandbox.gamesdk.example/CallBack/index/";
		callbackURL += channel + "/" + SGVar.productId;
		return callbackURL;
	}
	
	public String getCallbackURL(String channelName) {
		// Unlike the no-argument form, channelName goes in as given, with no lowercasing and no
		// partner substitution.
		if ("cn".equals(SGVar.location)) {
			return "http://cn.gamesdk.example/CallBack/index/" + channelName + "/" + SGVar.productId;
		} else {
			return "http://sandbox.gamesdk.example/CallBack/index/" + channelName + "/" + SGVar.productId;
		}
	}

    /**
     * 获取当前配置的productLocation
     * @return java.lang.String  productLocation
     */
    public String getProductLocation() {
        return productLocation;
    }

    /**
     * 获取日志上传地址
     */
    public String getUploadLogURL(){
        String uploadLogURL;
        // Chosen by SGVar.location, not productLocation, so it follows whatever that global holds
        // at call time.
        if ("cn".equals(SGVar.location)) {
            uploadLogURL = "http://cn.gamesdk.example/log/log";

        } else {
            uploadLogURL = "http://sandbox.gamesdk.example/log/log";
        }
        return uploadLogURL;
    }

	/**
	 * 设置当前的location
	 */
	public void setProductLocation(String location) {
		this.productLocation = location;
	}

	public boolean updateProductLocation(String location) {
		// The location is stored before the URLs are switched. Only the exact string "cn" selects
		// the domestic set, so "CN", null or any other value falls to the test set. Always returns
		// true.
		this.setProductLocation(location);
		
		if ("cn".equals(location)) {
			// 国内环境
			frameLoginUrl = "http://cn.gamesdk.example/api/index";
			frameGetOrderUrl = "http://cn.gamesdk.example/Getorder/getOrder";
			checkGameVersionURL = "http://cn.gamesdk.example/api/getVersion";
			encryptionPlatform = "http://cn.gamesdk.example/api/platformKey";
			changePayMedthod = "http://cn.gamesdk.example/Mpay/switchOrNot";
			getPlatformUid = "http://cn.gamesdk.example/api/getPlatformUid";
			addRoleInfo = "http://role.gamesdk.example/sdkapi/addRoleInfo";
			upRoleInof = "http://role.gamesdk.example/sdkapi/upRoleInfo";
		} else {
			// 测试环境
			frameLoginUrl = "http://sandbox.gamesdk.example/api/index";
			frameGetOrderUrl = "http://sandbox.gamesdk.example/Getorder/getOrderDemo";
			checkGameVersionURL = "http://sandbox.gamesdk.example/api/getVersion";
			encryptionPlatform = "http://sandbox.gamesdk.example/api/platformKey";
			changePayMedthod = "http://sandbox.gamesdk.example/Mpay/switchOrNot";
			getPlatformUid = "http://sandbox.gamesdk.example/api/getPlatformUid";
			addRoleInfo = "http://role-test.gamesdk.example/sdkapi/addRoleInfo";
			upRoleInof = "http://role-test.gamesdk.example/sdkapi/upRoleInfo";
		}
		return true;
	}

	
}
