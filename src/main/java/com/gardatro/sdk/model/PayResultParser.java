/*
 * Turns a raw payment result string into a status code, a message and one callback. The
 * constructor fills a table from status codes to Chinese messages, and handleResult extracts the
 * code, looks up its message (unknown codes get an unknown-error message) and reports 4 for code
 * 9000 and -4 for every other case, including exceptions.
 */
package com.gardatro.sdk.model;

import com.gardatro.sdk.interfaces.IGardaTroCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 解析支付结果并回调
 */
public class PayResultParser {
	private String resultMessage;
	private String rawResult;
	private Map<String, String> statusMessages;
	
	public PayResultParser(String rawResult){
		this.rawResult = rawResult;
		statusMessages = new HashMap<String, String>();
		statusMessages.put("9000", "支付成功");
		statusMessages.put("4000", "系统异常");
		statusMessages.put("4001", "订单参数错误");
		statusMessages.put("6001", "用户取消支付");
		statusMessages.put("6002", "网络连接异常");
	}
	
    public void handleResult(IGardaTroCallBack call) {
    	try {
    		// Braces are stripped first, so "resultStatus={9000};memo={}" becomes
    		// "resultStatus=9000;memo=" and the text between the keys is "9000".
    		String resultStatus = extractBetween(rawResult.replace("{", "").replace("}", ""), "resultStatus=", ";memo");
			if(statusMessages.containsKey(resultStatus)){
				resultMessage = statusMessages.get(resultStatus);
			} else {
				resultMessage = "未知错误";
			}
        	if ("9000".equals(resultStatus)) {
				if(call != null){
					call.callBack(4,resultMessage);
				}
            } else if ("6001".equals(resultStatus)) {
            	if(call != null){
					call.callBack(-4,resultMessage);
				}
			} else {
				if(call != null){
					call.callBack(-4,resultMessage);
				}
        	}
		} catch (Exception e) {
			e.printStackTrace();
			if(call != null){
				call.callBack(-4,resultMessage);
			}
		}
    }
    
    /**
     * When endKey is not in the text, indexOf gives -1, substring throws, and the whole text comes
     * back, which matches no code.
     */
    private String extractBetween(String text, String startKey, String endKey) {
    	int start = text.indexOf(startKey) + startKey.length();
    	try {
			if(endKey != null){
				return text.substring(start, text.indexOf(endKey));
			} else {
				return text.substring(start);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return text;
    }
}
