package com.gardatro.sdk;

import android.os.Bundle;

import com.gardatro.sdk.model.ApiResult;
import com.gardatro.sdk.model.HttpResponse;
import com.gardatro.sdk.model.ValidatedHttpResponse;

/**
 * 接口回调
 */
public class ApiCallbacks {

	/** 业务结果回调 */
	public static abstract class ActionCallback {
		public void onResult(ApiResult result) {
			onResult(result, null);
		}

		public abstract void onResult(ApiResult result, Bundle extra);
	}

	/** http 响应回调, 非json的响应体先转成错误json */
	public static abstract class ResponseHandler {
		public void onResponse(HttpResponse resp) {
			onResponse(new ValidatedHttpResponse(resp));
		}

		public abstract void onResponse(ValidatedHttpResponse resp);
	}
}
