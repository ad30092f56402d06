package com.bririrex.sdk.utils;

import android.util.Base64;

import java.io.IOException;

/**
 * Base64 编解码 (不换行)
 */
public class SGBase64 {

	public static byte[] decode(String str) throws IOException {
		try {
			return Base64.decode(str, Base64.NO_WRAP);
		} catch (IllegalArgumentException e) {
			throw new IOException(e);
		}
	}

	public static String encodeBytes(byte[] bytes) {
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}
}
