/*
 * Shared base for the request classes. It holds the error codes passed to callbacks, the JSON keys
 * read from server replies and the fallback messages reported when a reply is malformed. It also
 * provides a logging helper that rebuilds a request as a query string.
 */
package com.talnora.tstore.request;

import com.talnora.core.tools.EfunLogUtil;

import java.util.Map;

/**
 * ================================
 * 类的用途：网络请求基类
 * ================================
 */

public abstract class EfunBaseRequest {
    /**
     * These codes are handed to errorResult so a listener can tell an empty reply from other
     * failures.
     */
    public static final int RESULT_CREATEORDER_NULL = 1000001;//创建订单，请求返回值为空

    public static final int RESULT_CREATEORDER_ERROR = 1000002;//创建订单，其余异常
    public static final int RESULT_CUSTOMER_ERROR = 1000003;//发放游戏币，其余异常


    protected final String RESULT_CODE = "result";//服务器返回值 返回码的key

    protected final String ERROR_MESSAGE = "msg";//服务器返回值 错误提示的key

    protected final String ORDER_NUMBER = "efunOrderId";//服务器返回值 订单号的key

    protected final String ERROR_JSON_CODE = "JSON format error:code";//错误提示，JSON解析错误：code

    protected final String ERROR_JSON_ORDER = "JSON format error:orderId";//错误提示，JSON解析错误：orderId

    protected final String ERROR_JSON_ORDER_NULL = "The order number is empty";//错误提示：订单号是空

    protected final String ERROR_JSON_MSG = "JSON format error:message";//错误提示，JSON解析错误：message


    protected final String ERROR_JSON_MSG_NULL = "The wrong content of the empty";//错误提示：错误内容为空，服务器有返回值但没有错误提示信息的

    protected final String ERROR_JSON_NULL="Return value is empty";

    protected final String ERROR_EXCEPTION_NULL="Exception";


    /**
     * Subclasses release their callback here so that replies arriving afterwards reach no
     * listener.
     */
    public abstract void destory();

    /**
     * Appends each map entry as key=value, joined by &, in the map's iteration order, after a ?
     * that is added only when url lacks one. For example, url a with map {x=1, y=2} logs
     * a?x=1&y=2>result. Values are not encoded.
     */
    protected synchronized void pringLog(String url, Map<String, String> map, String result) {
        if (!url.endsWith("?")) url += "?";
        boolean isFirst = true;
        for (String key : map.keySet()) {
            String value = map.get(key);
            if (isFirst) {
                isFirst = false;
                url += key + "=" + value;
            } else {
                url += "&" + key + "=" + value;
            }
        }
        EfunLogUtil.logI("efun", url + ">" + result);
    }
}
