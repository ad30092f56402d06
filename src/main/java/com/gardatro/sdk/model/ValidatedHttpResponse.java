package com.gardatro.sdk.model;

import android.os.Bundle;

import com.gardatro.sdk.util.JsonUtils;

public class ValidatedHttpResponse extends HttpResponse {

	public ValidatedHttpResponse(HttpResponse resp) {
		super(resp.statusCode, resp.headers, resp.body);
		
		// A non-JSON body is replaced by an error payload that keeps the original text
		if (!JsonUtils.isJson(getBodyString())) {
			Bundle payload = new Bundle();
			ApiResult status = new ApiResult(-990001);
			payload.putInt("errno", status.getCode());
			payload.putString("errmsg", status.getMsg());
			payload.putString("_original_data_", resp.getBodyString());
			
			this.body = JsonUtils.bundleToJson(payload).getBytes();
		}

	}
}
