// Stand-in for ByteDance's TeaAgent analytics SDK (com.ss.android.common.lib): called members only, records nothing.
package com.ss.android.common.lib;

public class EventUtils {
    public static void setPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                   String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
    }

    public static void setLogin(String method, boolean isSuccess) {
    }

    public static void setRegister(String method, boolean isSuccess) {
    }

    public static void setUpdateLevel(int level) {
    }
}
