/*
 * Copies a response and, when its body is not valid JSON, swaps in a JSON envelope carrying the
 * -990001 result's status, message and lang plus the original text, so SGDataJson.init can still
 * read it.
 */
package com.bririrex.sdk.net;

import android.os.Bundle;

import com.bririrex.game.model.SGResult;
import com.bririrex.sdk.utils.SGJson;

public class SGResponseJson extends SGResponse {

	public SGResponseJson(SGResponse response) {
		super(response.status, response.headers, response.body);
		String bodyString = bodyString();
		if (!SGJson.valid(bodyString)) {
			Bundle bd = new Bundle();
			SGResult r = new SGResult(-990001);
			bd.putInt("status", r.getCode());
			bd.putString("message", r.getMsg());
			bd.putString("lang", r.getMsgLocal());
			bd.putString("_original_data_", response.bodyString());
			body = SGJson.jsonString(bd).getBytes();
		}
	}
}
