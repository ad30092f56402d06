/*
 * Posts the payment step of the order flow. Validation and URL joining match order creation, but
 * the target is the cultureland callback endpoint, and only the control code and order id come
 * from the bean. An empty reply becomes null.
 */
package com.talnora.guide.request;

import android.util.Log;

import com.talnora.core.http.HttpRequest;
import com.talnora.guide.bean.EfunGuideOrderBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 该类用于执行付款操作，纵然是接口访问，也需要获取相关数据
 * **/
public class EfunGuidePayment extends EfunBaseGuideRequest {

	@Override
	public String requestService(String url, EfunGuideOrderBean bean) {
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
				// "base" and "base/" both become "base/dynamicPay_culturelandCallbak.shtml".
				url = url + "dynamicPay_culturelandCallbak.shtml";
			} else {
				url = url + "/dynamicPay_culturelandCallbak.shtml";
			}
			
			Log.i("efun", "创单地址为:"+url);
			Map<String,String> dataMap = createMap(url, bean);
			String result = HttpRequest.post(url, dataMap);
			Log.i("efun", "EfunGuidePayment发布请求结果:"+result);
			if (result == null || "".equals(result)) {
				return null;
			} else {
				return result;
			}
		}
	}
	/**
	 * Sends only two fields, and a null bean field puts null into the map. The query string built
	 * below is only logged.
	 */
	private Map<String,String> createMap(String url,EfunGuideOrderBean bean) {
		Map<String,String> map = new HashMap<String, String>();
		map.put("controlCode", bean.getControlCode());
		map.put("efunOrderId", bean.getEfunOrderId());
		
		Iterator<String> it = map.keySet().iterator();
		StringBuffer sb = new StringBuffer(url);
		sb.append("?1=1");
		String key;
		while (it.hasNext()) {
			key = it.next();
			sb.append("&").append(key).append("=").append(map.get(key));
		}
		Log.i("efun", sb.toString());
		return map;
	}

}
