package com.talnora.dmm;

import android.app.Activity;
import android.content.Context;

import com.dmm.games.billing.DmmBilling;
import com.dmm.games.billing.DmmPayment;
import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.dmm.callback.CheckPayCallback;
import com.talnora.googlepay.EfunGooglePay;
import com.talnora.interfaces.common.EfunDataCenter;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * DMM 储值: 补发 DMM 已付款未结算的储值, 交 Efun 服务器发货后结算; 保存本次储值的回调
 */
public class EfunDmmProxy {

    private static EfunDmmProxy instance;
    private EfunPayCallBack efunPayCallback;

    public static synchronized EfunDmmProxy getInstance() {
        if (instance == null) {
            instance = new EfunDmmProxy();
        }
        return instance;
    }

    public void setEfunPayCallback(EfunPayCallBack efunPayCallback) {
        this.efunPayCallback = efunPayCallback;
    }

    public EfunPayCallBack getEfunPayCallback() {
        return efunPayCallback;
    }

    public void checkDmmOrder(final Activity activity, final CheckPayCallback callback) {
        DmmBilling.queryUnsettled(new DmmBilling.QueryListener() {
            @Override
            public void onResult(List<DmmPayment> unsettled) {
                if (unsettled.isEmpty()) {
                    callback.checkResult(CheckPayCallback.CheckPayResult.no_orders);
                } else {
                    deliverAll(activity, EfunDataCenter.getInstance().getUserId(), unsettled, 0, true, callback);
                }
            }

            @Override
            public void onError(String message) {
                EfunLogUtil.logE("efun", "DMM 查询失败: " + message);
                callback.checkResult(CheckPayCallback.CheckPayResult.query_failed);
            }
        });
    }

    private void deliverAll(final Activity activity, final String userId, final List<DmmPayment> payments, final int index,
                            final boolean allConsumed, final CheckPayCallback callback) {
        if (index == payments.size()) {
            callback.checkResult(allConsumed ? CheckPayCallback.CheckPayResult.consumed : CheckPayCallback.CheckPayResult.consume_failed);
            return;
        }
        deliver(activity, userId, payments.get(index), new EfunGooglePay.DeliverCallback() {
            @Override
            public void delivered(String efunOrderId) {
                deliverAll(activity, userId, payments, index + 1, allConsumed && efunOrderId != null, callback);
            }
        });
    }

    /** Efun 服务器向 DMM 确认付款并发货, 发货后在 DMM 结算 */
    public void deliver(Context context, String userId, final DmmPayment payment, final EfunGooglePay.DeliverCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("efunOrderId", payment.getOrderId());
        params.put("paymentId", payment.getPaymentId());
        EfunGooglePay.postToPay(context, "dmm_checkOrder.shtml", params, new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand command) {
                JSONObject result = EfunGooglePay.parse(command.getResponse());
                boolean delivered = result != null && "1000".equals(result.optString("code")) && DmmBilling.settle(payment.getPaymentId());
                callback.delivered(delivered ? payment.getOrderId() : null);
            }
        });
    }

    public void onDestroy() {
        efunPayCallback = null;
    }
}
