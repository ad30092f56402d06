package com.talnora.os.sdk.google;

import android.app.Activity;
import android.os.Bundle;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunToast;
import com.talnora.googlepay.EfunGooglePay;
import com.talnora.googlepay.bean.EfunBaseWalletBean;
import com.talnora.googlepay.bean.EfunWalletBean;
import com.talnora.googlepay.callback.EfunWalletService;
import com.talnora.sdk.entrance.entity.EfunPayEntity;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Google 储值界面: 查询商品, 向 Efun 储值服务器下单, Google Play 购买, 服务器验证发货后消耗; 结果交给 EfunWalletService 的监听者
 */
public class BillingActivity extends Activity implements PurchasesUpdatedListener {

    private EfunPayEntity entity;
    private BillingClient client;
    private SkuDetails skuDetails;
    private boolean reported;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        entity = (EfunPayEntity) getIntent().getSerializableExtra("efunPayEntity");
        client = EfunGooglePay.newClient(this, this);
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    fail("efunGoogleStoreError");
                    return;
                }
                querySku();
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    private void querySku() {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(Collections.singletonList(entity.getProductId()))
                .setType(BillingClient.SkuType.INAPP).build();
        client.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || skuDetailsList == null || skuDetailsList.isEmpty()) {
                    EfunLogUtil.logE("efun", "Google 没有商品: " + entity.getProductId());
                    fail("efunGoogleStoreError");
                    return;
                }
                skuDetails = skuDetailsList.get(0);
                createOrder();
            }
        });
    }

    private void createOrder() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", entity.getUserId());
        params.put("serverCode", entity.getServerCode());
        params.put("creditId", entity.getRoleId());
        params.put("roleName", entity.getRoleName());
        params.put("efunLevel", entity.getRoleLevel());
        params.put("productId", entity.getProductId());
        params.put("payMoney", entity.getPayMoney());
        params.put("payFrom", entity.getPayFrom());
        params.put("remark", entity.getRemark());
        EfunGooglePay.postToPay(this, "google_createOrder.shtml", params, new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand command) {
                JSONObject result = EfunGooglePay.parse(command.getResponse());
                if (result == null || !"1000".equals(result.optString("code"))) {
                    EfunLogUtil.logE("efun", "下单失败: " + command.getResponse());
                    fail("efunGoogleServerError");
                    return;
                }
                BillingFlowParams flow = BillingFlowParams.newBuilder().setSkuDetails(skuDetails)
                        .setObfuscatedAccountId(entity.getUserId()).setObfuscatedProfileId(result.optString("efunOrderId")).build();
                BillingResult launched = client.launchBillingFlow(BillingActivity.this, flow);
                if (launched.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    EfunLogUtil.logE("efun", "Google 购买失败: " + launched.getResponseCode());
                    fail("efunGoogleBuyFailError");
                }
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            report(new EfunBaseWalletBean(false, null));
        } else if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null || purchases.isEmpty()) {
            fail("efunGoogleBuyFailError");
        } else {
            final Purchase purchase = purchases.get(0);
            EfunGooglePay.deliver(this, entity.getUserId(), client, purchase, new EfunGooglePay.DeliverCallback() {
                @Override
                public void delivered(String efunOrderId) {
                    if (efunOrderId == null) {
                        // 未发货的购买留在 Google, 之后补发
                        fail("efunGoogleServerError");
                    } else {
                        String price = String.valueOf(skuDetails.getPriceAmountMicros() / 1000000.0);
                        report(new EfunWalletBean(true, efunOrderId, purchase.getSku(), price));
                    }
                }
            });
        }
    }

    private void fail(String message) {
        String text = EfunResourceUtil.findStringByName(this, message);
        if (!isFinishing() && text.length() > 0) {
            EfunToast.showL(this, text);
        }
        report(new EfunBaseWalletBean(false, null));
    }

    private void report(EfunBaseWalletBean bean) {
        if (reported) {
            return;
        }
        reported = true;
        EfunWalletService.getInstance().notifyWallet(bean);
        finish();
    }

    @Override
    protected void onDestroy() {
        client.endConnection();
        report(new EfunBaseWalletBean(false, null));
        super.onDestroy();
    }
}
