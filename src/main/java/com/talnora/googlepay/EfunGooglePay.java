package com.talnora.googlepay;

import android.app.Activity;

/**
 * Google 储值: 记下当前储值的用户与角色
 */
public class EfunGooglePay {

    static String userId;
    static String gameCode;
    static String serverCode;
    static String roleId;
    static String roleName;
    static String roleLevel;

    public static void setUpGooglePay(Activity activity, String uid, String code, String server, String role, String name, String level) {
        userId = uid;
        gameCode = code;
        serverCode = server;
        roleId = role;
        roleName = name;
        roleLevel = level;
    }
}
