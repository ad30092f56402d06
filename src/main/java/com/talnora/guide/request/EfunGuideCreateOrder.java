/*
 * Posts an order-creation request. requestService validates the base URL and bean, appends the
 * checkout endpoint, builds form fields from the bean with createMap, and returns the reply. A
 * missing or empty reply becomes null. createMap also logs the fields as a query string for
 * tracing.
 */
package com.talnora.guide.request;

import android.util.Log;

import com.talnora.core.http.HttpRequest;
import com.talnora.guide.bean.EfunGuideOrderBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 该类用于请求生成订单
 * */
public class EfunGuideCreateOrder extends EfunBaseGuideRequest {

	@Override
	public String requestService(String url, EfunGuideOrderBean bean) {
		// A null or empty URL and a null bean both return null before any network call, the same
		// result callers get from a failed request.
		if (url == null || "".equals(url)) {
			Log.e("efun", "床单地址为null");
			return null;
		}
		if (bean == null) {
			Log.e("efun", "床单javabean为空");
			return null;
		} else {
			//首先对创单网址进行检查,查看最后是否是/结尾
			if (url.endsWith("/")) {
				url = url + "dynamicPay_checkout.shtml";
			} else {
				url = url + "/dynamicPay_checkout.shtml";
			}
			
			Log.i("efun", "创单地址为:"+url);
			Map<String,String> dataMap = createMap(url, bean);
			String result = HttpRequest.post(url, dataMap);
			Log.i("efun", "EfunGuideCreateOrder创单结果:"+result);
			// An empty reply is normalized to null, so callers test only for null.
			if (result == null || "".equals(result)) {
				return null;
			} else {
				return result;
			}
		}
	}
	/**
	 * Protected so a subclass can supply its own field set. Values come straight from the bean,
	 * and a null getter result puts null into the map.
	 */
	protected Map<String,String> createMap(String url,EfunGuideOrderBean bean) {
		//填充创单所需的必须参数
		Map<String,String> dataMap = new HashMap<String, String>();
		dataMap.put("userId", bean.getUserId());
		dataMap.put("gameCode", bean.getGameCode());
		dataMap.put("serverCode", bean.getServerCode());
		dataMap.put("efunLevel", bean.getEfunLevel());
		dataMap.put("creditId", bean.getCreditId());
		dataMap.put("currency", bean.getMoneyType());
		// flag and language are fixed values. currency and productId come from getMoneyType and
		// getProjectId.
		dataMap.put("flag", "cultureland");
		
		dataMap.put("payFrom", bean.getPayFrom());
		dataMap.put("payType", bean.getPayType());
		dataMap.put("productId", bean.getProjectId());
		dataMap.put("remark", bean.getRemark());
		dataMap.put("language", "ko_KR");
		dataMap.put("roleName", bean.getRoleName());
		
		dataMap.put("packageName", bean.getPackageName());
		dataMap.put("deviceType", bean.getDeviceType());
		dataMap.put("systemVersion", bean.getSystemVersion());
		dataMap.put("versionCode", bean.getVersionCode());
		dataMap.put("versionName", bean.getVersionName());
		dataMap.put("mac", bean.getMac());
		dataMap.put("imei", bean.getImei());
		dataMap.put("androidid", bean.getAndroidId());
		
		// Builds a string used only for logging. "?1=1" lets every field start with "&", and field
		// order follows HashMap iteration, which is unspecified.
		Iterator<String> it = dataMap.keySet().iterator();
		String key;
		StringBuffer sb = new StringBuffer(url);
		sb.append("?1=1");
		while (it.hasNext()) {
			key = it.next();
			sb.append("&").append(key).append("=").append(dataMap.get(key));
		}
		Log.i("efun", sb.toString());
		return dataMap;
	}
}
