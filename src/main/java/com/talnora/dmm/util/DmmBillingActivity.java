package com.talnora.dmm.util;

import android.app.Activity;
import android.os.Bundle;

import com.dmm.games.billing.DmmBilling;
import com.dmm.games.billing.DmmPayment;
import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.dmm.EfunDmmProxy;
import com.talnora.dmm.bean.EfunDmmOrderBean;
import com.talnora.googlepay.EfunGooglePay;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * DMM 储值界面: 向 Efun 服务器下单, DMM 付款, 服务器确认发货后结算; 结果交给 EfunDmmProxy 保存的回调
 */
public class DmmBillingActivity extends Activity {

    private EfunDmmOrderBean orderBean;
    private boolean reported;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderBean = (EfunDmmOrderBean) getIntent().getSerializableExtra("dmmOrderInfo");
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", orderBean.getUserId());
        params.put("serverCode", orderBean.getServerCode());
        params.put("efunLevel", orderBean.getEfunLevel());
        params.put("creditId", orderBean.getCreditId());
        params.put("productId", orderBean.getProductId());
        params.put("remark", orderBean.getRemark());
        EfunGooglePay.postToPay(this, "dmm_createOrder.shtml", params, new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand command) {
                JSONObject result = EfunGooglePay.parse(command.getResponse());
                if (result == null || !"1000".equals(result.optString("code"))) {
                    EfunLogUtil.logE("efun", "DMM 下单失败: " + command.getResponse());
                    report(null);
                    return;
                }
                DmmBilling.purchase(DmmBillingActivity.this, result.optString("efunOrderId"), orderBean.getProductId(), new DmmBilling.PurchaseListener() {
                    @Override
                    public void onPurchased(DmmPayment payment) {
                        EfunDmmProxy.getInstance().deliver(DmmBillingActivity.this, orderBean.getUserId(), payment, new EfunGooglePay.DeliverCallback() {
                            @Override
                            public void delivered(String efunOrderId) {
                                report(efunOrderId);
                            }
                        });
                    }

                    @Override
                    public void onCancelled() {
                        report(null);
                    }
                });
            }
        });
    }

    /** efunOrderId 为 null 时储值失败 */
    private void report(String efunOrderId) {
        if (reported) {
            return;
        }
        reported = true;
        EfunPayCallBack callBack = EfunDmmProxy.getInstance().getEfunPayCallback();
        if (callBack != null) {
            if (efunOrderId != null) {
                Bundle bundle = new Bundle();
                bundle.putString("efunOrderId", efunOrderId);
                callBack.onPaySuccess(bundle);
            } else {
                callBack.onPayFailure(null);
            }
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        report(null);
        super.onDestroy();
    }
}
