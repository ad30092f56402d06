/*
 * Carries one HTTP result as public fields: status code, header map and raw body bytes, with the
 * body decodable as UTF-8 text.
 */
package com.gardatro.sdk.model;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class HttpResponse {
	public int statusCode;
	public Map<String, List<String>> headers;
	public byte[] body;

	public HttpResponse(int statusCode, Map<String, List<String>> headers, byte[] body) {
		this.statusCode = statusCode;
		this.headers = headers;
		this.body = body;
		// A null header map becomes an empty Hashtable, so readers get a map rather than null.
		if (this.headers == null) {
			this.headers = new Hashtable<String, List<String>>();
		}
	}

	public String getBodyString() {
		String bodyString = "";
		try {
			bodyString = new String(body, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return bodyString;
	}
}
