/*
 * Maps a payment type to the fully qualified name of the class that implements it and returns the
 * name as a string. Each name is the shared package prefix plus a simple class name, and several
 * payment types share one implementation. A null type, or a type with no case in the switch,
 * raises a RuntimeException instead of returning a value.
 */
package com.talnora.interfaces.feature.pay;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.sdk.entrance.constant.EfunPayType;

public class PayConfig {

    private static final String TAG = PayConfig.class.getSimpleName();

    /**
     * The prefix ends with a dot, so appending a simple name gives a fully qualified class name.
     */
    private static final String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.pay.impl.";
    private static final String CLASS_NAME_MIMO_PAY = CLASS_PACKAGE_NAME + "EfunPayMP";
    private static final String CLASS_NAME_UPAY = CLASS_PACKAGE_NAME + "EfunPayUP";
    private static final String CLASS_NAME_ALIPAY = CLASS_PACKAGE_NAME + "EfunPayAli";
    private static final String CLASS_NAME_WX = CLASS_PACKAGE_NAME + "EfunPayWx";
    private static final String CLASS_NAME_SAMS = CLASS_PACKAGE_NAME + "EfunPaySams";
    private static final String CLASS_NAME_AMAZON = CLASS_PACKAGE_NAME + "EfunPayAmazon";
    private static final String CLASS_NAME_GOOGLE_PAY = CLASS_PACKAGE_NAME + "EfunPayGoogle";
    /**
     * This name equals the Google one, so PAY_THIRD_PLATFORM resolves to the same class as
     * PAY_GOOGLE.
     */
    private static final String CLASS_NAME_THIRD_PLATFORM = CLASS_PACKAGE_NAME + "EfunPayGoogle";
    private static final String CLASS_NAME_BLUE_MOBILE = CLASS_PACKAGE_NAME + "EfunPayBM";
    private static final String CLASS_NAME_FORTUMO = CLASS_PACKAGE_NAME + "EfunPayFTM";
    private static final String CLASS_NAME_TH_PLUS = CLASS_PACKAGE_NAME + "EfunPayThPlus";
    private static final String CLASS_NAME_NGAN = CLASS_PACKAGE_NAME + "EfunPayNgan";
    private static final String CLASS_NAME_CULTRUELAND = CLASS_PACKAGE_NAME + "EfunPayCulstore";
    private static final String CLASS_NAME_DMM = CLASS_PACKAGE_NAME + "EfunPayDmm";
    private static final String CLASS_NAME_TSTORE = CLASS_PACKAGE_NAME + "EfunPayTstore";

    /**
     * Returns a class name string only; the class is neither loaded nor checked for existence
     * here.
     */
    public static String getPayClassName(EfunPayType payType) {
        // A null type is logged and then rejected with the same "configuration error" exception as
        // an unknown type, so callers never receive null.
        if (payType == null) {
            EfunLogUtil.logE(TAG + ":payType 没有初始化！！！");
            throw new RuntimeException("配置有误！！");
        }

        String targetPath;

        switch (payType) {
            case PAY_CULTURELAND:
                targetPath = CLASS_NAME_CULTRUELAND;
                break;
            case PAY_TSTROE:
                targetPath = CLASS_NAME_TSTORE;
                break;
            case PAY_ALI://阿里渠道支付
                targetPath = CLASS_NAME_ALIPAY;
                break;
            case PAY_WX://微信渠道支付
                targetPath = CLASS_NAME_WX;
                break;
            case PAY_SAMS:
                targetPath = CLASS_NAME_SAMS;
                break;
            case PAY_AMAZON:
                targetPath = CLASS_NAME_AMAZON;
                break;
            // Google web and Google payments fall through to the same case and share one
            // implementation.
            case PAY_GOOGLE_WEB:
            case PAY_GOOGLE:
                targetPath = CLASS_NAME_GOOGLE_PAY;
                break;
            case PAY_THIRD_PLATFORM:
                targetPath = CLASS_NAME_THIRD_PLATFORM;
                break;
            // The four MP types share one class; for example, PAY_MP_UPOINT yields
            // "com.talnora.interfaces.feature.pay.impl.EfunPayMP".
            case PAY_MP_ATM_BCA://MP
            case PAY_MP_ATM_BERSAMA:
            case PAY_MP_UPOINT:
            case PAY_MP_XL_AIRTIME:
                targetPath = CLASS_NAME_MIMO_PAY;
                break;
            case PAY_FTM:
                targetPath = CLASS_NAME_FORTUMO;
                break;
            // All seventeen BM types listed here fall through to one implementation, whatever
            // their SMS, card, offline or bank variant.
            case PAY_BM_12CALL:
            case PAY_BM_TRUEMONEY:
            case PAY_BM_SMS:
            case PAY_BM_HAPPY:
            case PAY_BM_SMS_XL:
            case PAY_BM_SMS_TELKOMSEL:
            case PAY_BM_CARD_MOGPLAY:
            case PAY_BM_CARD_TELKOMSEL:
            case PAY_BM_OFFLINE_ATM:
            case PAY_BM_OFFLINE_OTC:
            case PAY_BM_SMS_VN:
            case PAY_BM_CARD_HOPE:
            case PAY_BM_CARD_MOBIFONE:
            case PAY_BM_CARD_VIETTEL:
            case PAY_BM_CARD_VINAFONE:
            case PAY_BM_CARD_VTC:
            case PAY_BM_BANK_VN:
                targetPath = CLASS_NAME_BLUE_MOBILE;
                break;
            // The six THPLUS types, SMS and card alike, share one implementation.
            case PAY_THPLUS_SMS:
            case PAY_THPLUS_CARD_12CALL:
            case PAY_THPLUS_CARD_HAPPY:
            case PAY_THPLUS_CARD_MOLPOINTS:
            case PAY_THPLUS_CARD_TRUEMONEY:
            case PAY_THPLUS_CARDS:
                targetPath = CLASS_NAME_TH_PLUS;
                break;
            case PAY_DMM:
                targetPath = CLASS_NAME_DMM;
                break;
            // The SMS, card and bank variants of UP all map to one class.
            case PAY_UP_SMS:
            case PAY_UP_CARD:
            case PAY_UP_BANK:
                targetPath = CLASS_NAME_UPAY;
                break;
            // Bank and each carrier card of NGAN all map to one class.
            case PAY_NGAN_BANK:
            case PAY_NGAN_CARD_MOBIFONE:
            case PAY_NGAN_CARD_VIETTEL:
            case PAY_NGAN_CARD_VINAPHONE:
                targetPath = CLASS_NAME_NGAN;
                break;
            // Any enum constant without a case here, including ones added to EfunPayType later,
            // throws at runtime rather than at compile time.
            default:
                throw new RuntimeException("配置有误！！");
        }

        return targetPath;
    }
}
