/*
 * Sends one purchase record to the game server so it can deliver the game currency, then reports
 * the outcome through an EfunCustomerImpl callback. customer() stores the callback in a shared
 * field and starts a CustomerThread, which posts the fields built by createCustomer to a first
 * address and, if needed, to a second one. Each run ends with at most one successResult or
 * errorResult call, made on the worker thread. destory() clears the callback so that any result
 * still arriving is dropped.
 */
package com.talnora.tstore.request;

import android.content.Context;
import android.util.Log;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.tstore.guide.bean.OrderBean;
import com.talnora.tstore.impl.EfunCustomerImpl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * ================================
 * 类的用途：发放游戏币
 * <p/>
 * 注意事项：直接开线程，不需要handler检测
 * ================================
 */

public class EfunCustomer extends EfunBaseRequest {

    /**
     * Shared by every CustomerThread of this instance; each thread reads it again before each
     * callback, so a later customer() call or destory() changes where a running request reports.
     */
    public EfunCustomerImpl customerImpl = null;


    /**
     * Returns at once; the request runs on a new plain thread, so every callback fires off the
     * calling thread.
     */
    public synchronized void customer(Context context, OrderBean orderBean, EfunCustomerImpl customerImpl) {
        this.customerImpl = customerImpl;
        CustomerThread customerThread = new CustomerThread(orderBean);
        Thread thread = new Thread(customerThread);
        thread.start();
    }

    /**
     * Holds the order for one delivery attempt; all callbacks go through the outer customerImpl
     * field, not a copy.
     */
    class CustomerThread implements Runnable {
        private OrderBean bean;

        public CustomerThread(OrderBean bean) {
            this.bean = bean;
        }

        @Override
        public void run() {
            if (customerImpl != null) {
                customerImpl.beforeRequestInThread();
            }
            // At most two tries: i = 0 uses getAddress1(), i = 1 uses getAddress2(); only an empty
            // reply or an exception on the first try moves on to the second.
            for (int i = 0; i < 2; i++) {
                try {

                    Map<String, String> map = createCustomer(bean);
                    String url = i == 0 ? bean.getAddress1() : bean.getAddress2();
                    url += (url.endsWith("/") ? "" : "/") + "onestore_callbackBySDK.shtml";
                    String result = HttpRequest.post(url, map);
                    // pringLog comes from the base class and receives the address, sent fields and
                    // raw reply.
                    pringLog(url, map, result);
                    if (result != null && !result.equals("")) {//请求返回值为空的状态要另外判断
                        JSONObject jsonObject = new JSONObject(result);

                        if (!jsonObject.has(RESULT_CODE)) {
                            //返回值json解析的数据，不包含返回码的数据
                            if (customerImpl != null) {
                                customerImpl.errorResult(RESULT_CUSTOMER_ERROR, ERROR_JSON_CODE);
                            }
                        } else {
                            String code = jsonObject.getString(RESULT_CODE);

                            // Any other code, even with a valid JSON body, counts as a failure and
                            // is not retried on the second address.
                            if ("0000".equals(code)) {
                                //success
                                if (customerImpl != null) {
                                    customerImpl.successResult(bean);
                                }
                            } else {
                                if (!jsonObject.has(ERROR_MESSAGE)) {
                                    //返回值json解析的数据，不包含错误提示的数据时，返回问题给界面
                                    if (customerImpl != null) {
                                        customerImpl.errorResult(RESULT_CUSTOMER_ERROR, ERROR_JSON_MSG);
                                    }
                                } else {
                                    String msg = jsonObject.getString(ERROR_MESSAGE);
                                    // Falls back to ERROR_JSON_MSG_NULL so the callback never gets
                                    // an empty message.
                                    if (msg == null || "".equals(msg)) {
                                        msg = ERROR_JSON_MSG_NULL;
                                    }
                                    //提示这条msg
                                    if (customerImpl != null) {
                                        customerImpl.errorResult(RESULT_CUSTOMER_ERROR, msg);
                                    }
                                }
                            }

                        }

                    } else {
                        //发放游戏币的返回值为空
                        EfunLogUtil.logI("调用发放游戏币接口返回值为null");
                        //第一次为空时用第二地址重试，完全失败后把返回值为空传递给游戏
                        if (i == 0) {
                            continue;
                        }
                        if (customerImpl != null) {
                            customerImpl.errorResult(RESULT_CUSTOMER_ERROR, ERROR_JSON_NULL);
                        }
                    }

                    // Reached after any non-empty reply, whether it meant success or failure, so
                    // the second address is tried only for empty replies or exceptions.
                    return;
                } catch (Exception e) {
                    //异常时先用第二地址重试，完全失败后上报错误
                    Log.e("efun", "请求发送游戏币失败" + e.getMessage());
                    e.printStackTrace();
                    // A failure on the first try, including bad JSON or a null address, only logs
                    // and moves to the second address; nothing is reported until both tries fail.
                    if (i == 0) {
                        continue;
                    }
                    // An exception without a message is reported as ERROR_EXCEPTION_NULL.
                    String msg = e.getMessage();
                    if (msg == null || "".equals(msg)) {
                        msg = ERROR_EXCEPTION_NULL;
                    }
                    if (customerImpl != null) {
                        customerImpl.errorResult(RESULT_CREATEORDER_ERROR, msg);

                    }
                }

            }
        }
    }

    /**
     * Builds the form fields for the post; HashMap allows a null value from a getter and keeps it.
     */
    private synchronized Map<String, String> createCustomer(OrderBean bean) {
        Map<String, String> map = new HashMap<>();
        map.put("efunOrderId", bean.getEfunOrderId());
        map.put("tstoreOrderId", bean.getTstoreOrderId());
        map.put("packageName", bean.getPackageName());
        map.put("purchaseId", bean.getPurchaseId());
        map.put("purchaseTime", bean.getPurchaseTime());
        map.put("productId", bean.getProductId());
        return map;
    }

    @Override
    public void destory() {
        // Later callbacks see null and are skipped, but a thread already started keeps running its
        // HTTP requests.
        customerImpl = null;
    }
}
