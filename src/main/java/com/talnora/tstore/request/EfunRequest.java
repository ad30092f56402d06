/*
 * Creates a payment order on a background thread. It posts the bean's order fields to a server
 * endpoint, retries once against a second address when the first reply is empty, and parses the
 * JSON reply. Results reach the caller only through the stored callback: successResult receives
 * the bean carrying the new order id, and errorResult receives a code and a message. Calling
 * destory clears that callback, so a reply that arrives later is dropped.
 */
package com.talnora.tstore.request;

import android.content.Context;
import android.util.Log;

import com.talnora.core.http.HttpRequest;
import com.talnora.tstore.guide.bean.OrderBean;
import com.talnora.tstore.impl.EfunCreateOrderImpl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ================================
 * 类的用途：网络请求(创建订单)
 * <p/>
 * 注意事项：传递出的异常情况：
 * RESULT_CREATEORDER_NULL=返回值为空
 * RESULT_CREATEORDER_ERROR=JSON解析错误（包括服务器返回message错误也在其中）
 * <p>
 * ================================
 */

public class EfunRequest extends EfunBaseRequest {

    /**
     * The worker thread reads this field at each callback rather than its own argument. A new
     * createOrder call therefore also redirects the callbacks of an earlier call that is still
     * running.
     */
    private EfunCreateOrderImpl createOrder = null;

    public void createOrder(final Context context, final OrderBean bean, final EfunCreateOrderImpl createOrderImpl) {
        this.createOrder = createOrderImpl;

        // Network work runs off the calling thread. Every callback, including
        // beforeRequestInThread, is invoked on this worker thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (createOrder != null) {
                    createOrder.beforeRequestInThread();
                }
                try {
                    Map<String, String> map = createOrderMap(context, bean);
                    String url = bean.getAddress1();
                    String apiName = "onestore_createOrder.shtml";
                    // A slash is added only when missing, so an address ending in /pay or in /pay/
                    // becomes /pay/onestore_createOrder.shtml.
                    url += (url.endsWith("/") ? "" : "/") + apiName;
                    //第一请求
                    String result = HttpRequest.post(url, map);
                    pringLog(url, map, result);

                    // Only a null or empty reply triggers the retry. A non-empty reply that fails
                    // to parse throws JSONException into the catch below and is not retried.
                    if (result != null && !"".equals(result)) {
                        //服务器返回值如下{"result":"0000","efunOrderId":"xxxx"}
                        readJsonValue(result, bean, createOrder);
                    } else {//请求返回值为空，尝试第二次请求
                        //第二次请求地址为第二地址
                        url = bean.getAddress2();
                        // The same parameter map is posted to the second address.
                        url += (url.endsWith("/") ? "" : "/") + apiName;
                        result = HttpRequest.post(url, map);
                        pringLog(url, map, result);
                        if (result != null && !result.equals("")) {
                            //第二次请求的返回值不为空
                            readJsonValue(result, bean, createOrder);
                        } else {
                            //第二次请求返回值为空
                            if (createOrder != null) {
                                // When both attempts come back empty, the failure is reported as
                                // RESULT_CREATEORDER_NULL, distinct from parse or server errors.
                                createOrder.errorResult(RESULT_CREATEORDER_NULL, ERROR_JSON_NULL);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception ends here, such as a network failure, malformed JSON or a null
                    // address. It is reported as RESULT_CREATEORDER_ERROR with the exception's
                    // message, or with a fixed text when the message is empty.
                    Log.e("efun", e.getMessage() == null ? "" : e.getMessage());
                    e.printStackTrace();
                    //提示e.getMessage()
                    String msg = e.getMessage();
                    if (msg == null || "".equals(msg)) {
                        msg = ERROR_EXCEPTION_NULL;
                    }
                    if (createOrder != null) {
                        createOrder.errorResult(RESULT_CREATEORDER_ERROR, msg);
                    }
                }
            }
        }).start();
    }


    /**
     * Ten parameters are sent, keyed by the server's field names.
     */
    private Map<String, String> createOrderMap(Context context, OrderBean bean) {

        //创建订单map
        Map<String, String> map = new HashMap<>();
        //需要参数
        map.put("userId", bean.getUserId());
        map.put("gameCode", bean.getGameCode());
        map.put("productId", bean.getProductId());//商品ID
        map.put("serverCode", bean.getServerCode());
        map.put("efunLevel", bean.getEfunLevel());
        map.put("creditId", bean.getCreditId());
        map.put("moneyType", bean.getMoneyType());//支付币种
        map.put("payFrom", bean.getPayFrom());//来源
        map.put("payType", bean.getPayType()); //支付类型
        map.put("remark", bean.getRemark());
        return map;


    }

    /**
     * Each reply leads to exactly one callback. Result 0000 with a non-empty efunOrderId yields
     * successResult. Every other outcome yields errorResult with RESULT_CREATEORDER_ERROR.
     * Malformed JSON throws and is handled by the caller's catch.
     */
    private void readJsonValue(String result, OrderBean bean, EfunCreateOrderImpl createOrderImpl) throws JSONException {
        //服务器返回值如下{"result":"0000","efunOrderId":"xxxx"}
        JSONObject jsonObject = new JSONObject(result);
        if (!jsonObject.has(RESULT_CODE)) {
            //返回值json解析的数据，不包含返回码的数据
            if (createOrderImpl != null) {
                createOrderImpl.errorResult(RESULT_CREATEORDER_ERROR, ERROR_JSON_CODE);
            }
        } else {
            String code = jsonObject.getString(RESULT_CODE);

            // Success requires the exact string 0000. A numeric result such as 0 reads as "0" and
            // counts as a failure.
            if ("0000".equals(code)) {
                //success
                if (!jsonObject.has(ORDER_NUMBER)) {
                    //返回值json解析的数据，不包含订单号的数据
                    if (createOrderImpl != null) {
                        createOrderImpl.errorResult(RESULT_CREATEORDER_ERROR, ERROR_JSON_ORDER);
                    }
                } else {
                    String orderNumber = jsonObject.getString(ORDER_NUMBER);
                    // An empty order id is treated as a failure, so successResult is only ever
                    // reached with a non-empty id set on the bean.
                    if (orderNumber == null || "".equals(orderNumber)) {
                        //返回的订单号是空，传错误码里的提示给界面
                        if (createOrderImpl != null) {
                            createOrderImpl.errorResult(RESULT_CREATEORDER_ERROR, ERROR_JSON_ORDER_NULL);
                        }
                    } else {
                        //把订单号保存起来
                        bean.setEfunOrderId(orderNumber);
                        if (createOrderImpl != null) {
                            createOrderImpl.successResult(bean);
                        }
                    }
                }

            } else {

                //没有错误码msg
                if (!jsonObject.has(ERROR_MESSAGE)) {
                    //返回值json解析的数据，不包含错误提示的数据时，返给界面
                    if (createOrderImpl != null) {
                        createOrderImpl.errorResult(RESULT_CREATEORDER_ERROR, ERROR_JSON_MSG);
                    }
                } else {
                    String msg = jsonObject.getString(ERROR_MESSAGE);
                    // For example, {"result":"9999","msg":""} reports ERROR_JSON_MSG_NULL, while a
                    // non-empty msg is passed on unchanged.
                    if (msg == null || "".equals(msg)) {
                        msg = ERROR_JSON_MSG_NULL;
                    }
                    //提示这条msg
                    if (createOrderImpl != null) {
                        createOrderImpl.errorResult(RESULT_CREATEORDER_ERROR, msg);
                    }
                }
            }

        }
    }

    /**
     * This only clears the callback. A running thread is not stopped, and the null checks discard
     * its later results.
     */
    @Override
    public void destory() {
        createOrder = null;
    }


}
