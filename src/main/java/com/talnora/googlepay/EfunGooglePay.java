package com.talnora.googlepay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.task.command.impl.EfunPostCmd;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.googlepay.callback.CheckPayCallback;
import com.talnora.googlepay.callback.QueryGoogleSkuDetailsCallback;
import com.talnora.util.SkuDetails;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Google 储值: 记下当前储值的用户与角色; 补发未消耗的订单; 查询商品详情; 向 Efun 储值服务器验证发货
 */
public class EfunGooglePay {

    static String userId;
    static String gameCode;
    static String serverCode;
    static String roleId;
    static String roleName;
    static String roleLevel;

    /** 发货结果: efunOrderId, 失败为 null */
    public interface DeliverCallback {
        void delivered(String efunOrderId);
    }

    public static void setUpGooglePay(Activity activity, String uid, String code, String server, String role, String name, String level) {
        userId = uid;
        gameCode = code;
        serverCode = server;
        roleId = role;
        roleName = name;
        roleLevel = level;
    }

    /** 查询 Google 未消耗的购买, 逐个交 Efun 服务器发货后消耗 */
    public static void checkGooglePayOrders(final Activity activity, String uid, String code, String server, String role, String name,
                                            String level, final CheckPayCallback callback) {
        setUpGooglePay(activity, uid, code, server, role, name, level);
        activity.startService(new Intent(activity, EfunGooglePayService.class));
        final BillingClient client = newClient(activity, null);
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Purchase.PurchasesResult owned = billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                        ? client.queryPurchases(BillingClient.SkuType.INAPP) : null;
                if (owned == null || owned.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    finish(client, callback, CheckPayCallback.CheckPayResult.query_failed);
                } else if (owned.getPurchasesList() == null || owned.getPurchasesList().isEmpty()) {
                    finish(client, callback, CheckPayCallback.CheckPayResult.no_orders);
                } else {
                    deliverAll(activity, client, owned.getPurchasesList(), 0, true, callback);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    private static void deliverAll(final Activity activity, final BillingClient client, final List<Purchase> purchases, final int index,
                                   final boolean allConsumed, final CheckPayCallback callback) {
        if (index == purchases.size()) {
            finish(client, callback, allConsumed ? CheckPayCallback.CheckPayResult.consumed : CheckPayCallback.CheckPayResult.consume_failed);
            return;
        }
        deliver(activity, userId, client, purchases.get(index), new DeliverCallback() {
            @Override
            public void delivered(String efunOrderId) {
                deliverAll(activity, client, purchases, index + 1, allConsumed && efunOrderId != null, callback);
            }
        });
    }

    private static void finish(BillingClient client, CheckPayCallback callback, CheckPayCallback.CheckPayResult result) {
        client.endConnection();
        if (callback != null) {
            callback.checkResult(result);
        }
    }

    /** Efun 储值服务器验证购买 (Google 的签名) 并发货, 发货后消耗这次购买 */
    public static void deliver(Context context, String uid, final BillingClient client, final Purchase purchase, final DeliverCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", uid);
        params.put("purchaseData", purchase.getOriginalJson());
        params.put("dataSignature", purchase.getSignature());
        postToPay(context, "google_verifyOrder.shtml", params, new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand command) {
                final JSONObject result = parse(command.getResponse());
                if (result == null || !"1000".equals(result.optString("code"))) {
                    EfunLogUtil.logE("efunGooglePay", "验证失败: " + command.getResponse());
                    callback.delivered(null);
                    return;
                }
                client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                        boolean consumed = billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
                        callback.delivered(consumed ? result.optString("efunOrderId") : null);
                    }
                });
            }
        });
    }

    public static void getGoogleSkuDetails(Activity activity, final List<String> productIds, final QueryGoogleSkuDetailsCallback callback) {
        final BillingClient client = newClient(activity, null);
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    client.endConnection();
                    callback.failed(billingResult.getDebugMessage());
                    return;
                }
                SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(productIds).setType(BillingClient.SkuType.INAPP).build();
                client.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult result, List<com.android.billingclient.api.SkuDetails> list) {
                        client.endConnection();
                        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                            callback.failed("query sku details: " + result.getResponseCode());
                            return;
                        }
                        Map<String, SkuDetails> details = new HashMap<String, SkuDetails>();
                        try {
                            for (com.android.billingclient.api.SkuDetails sku : list) {
                                details.put(sku.getSku(), new SkuDetails(sku.getOriginalJson()));
                            }
                        } catch (Exception e) {
                            callback.failed(String.valueOf(e));
                            return;
                        }
                        callback.success(details);
                    }
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    public static BillingClient newClient(Context context, PurchasesUpdatedListener listener) {
        if (listener == null) {
            listener = new PurchasesUpdatedListener() {
                @Override
                public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                }
            };
        }
        return BillingClient.newBuilder(context).setListener(listener).enablePendingPurchases().build();
    }

    /** 表单 POST 到储值域名, 签名 md5(appKey + gameCode + timestamp + userId); 回调在主线程 */
    public static void postToPay(Context context, String api, Map<String, String> params, EfunCommandCallBack callBack) {
        sign(context, params);
        EfunPostCmd cmd = new EfunPostCmd(api, params);
        cmd.setPreferredUrl(EfunResConfiguration.getPayPreferredUrl(context));
        cmd.setSparedUrl(EfunResConfiguration.getPaySpareUrl(context));
        cmd.setCallback(callBack);
        EfunCommandExecute.getInstance().asynExecute(context, cmd);
    }

    /** 加上 gameCode、timestamp 与签名 md5(appKey + gameCode + timestamp + userId) */
    public static Map<String, String> sign(Context context, Map<String, String> params) {
        String code = EfunResConfiguration.getGameCode(context);
        String timestamp = String.valueOf(System.currentTimeMillis());
        params.put("gameCode", code);
        params.put("timestamp", timestamp);
        params.put("signature", EfunStringUtil.toMd5(EfunResConfiguration.getAppKey(context) + code + timestamp + params.get("userId"), false));
        return params;
    }

    /** JSON 回复, 没有回复或不是 JSON 时为 null */
    public static JSONObject parse(String response) {
        try {
            return EfunStringUtil.isEmpty(response) ? null : new JSONObject(response);
        } catch (Exception e) {
            return null;
        }
    }
}
