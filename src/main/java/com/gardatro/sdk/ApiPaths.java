package com.gardatro.sdk;

/**
 * 接口地址
 */
public class ApiPaths {
	public static final String HOST = "http://api.gardatro.example";

	public static final String LOGIN = HOST + "/user/login";
	public static final String REGISTER = HOST + "/user/register";
	public static final String GUEST_REGISTER = HOST + "/user/guestRegister";
	public static final String GUEST_LOGIN = HOST + "/user/guestLogin";
	public static final String ACCOUNT_TOKEN = HOST + "/user/accountToken";
	public static final String USER_INFO = HOST + "/user/info";
	public static final String REAL_NAME = HOST + "/user/realName";
	public static final String CHANGE_PASSWORD = HOST + "/user/changePassword";
	public static final String CHANGE_PASSWORD_TOKEN = HOST + "/user/resetPassword";
	public static final String BIND_PHONE = HOST + "/user/bindPhone";

	public static final String SEND_SMS = HOST + "/sms/send";
	public static final String SEND_SMS_USER = HOST + "/sms/sendUser";
	public static final String SEND_SMS_BIND = HOST + "/sms/sendBind";
	public static final String VERIFY_SMS_CODE = HOST + "/sms/verify";
	public static final String VERIFY_PHONE_SMS_CODE = HOST + "/sms/verifyPhone";
	public static final String VERIFY_PHONE_CODE = HOST + "/sms/verifyPhoneCode";

	public static final String CREATE_ORDER = HOST + "/pay/createOrder";
	public static final String PAY_CHECK = HOST + "/pay/check";
	public static final String QUERY_ORDER_URL = HOST + "/pay/queryOrder";
}
