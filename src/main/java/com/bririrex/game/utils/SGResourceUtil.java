package com.bririrex.game.utils;

import android.content.Context;

/**
 * 按名称查找应用资源 id
 */
public class SGResourceUtil {

	private static int get(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getLayout(Context context, String name) {
		return get(context, name, "layout");
	}

	public static int getId(Context context, String name) {
		return get(context, name, "id");
	}

	public static int getStyle(Context context, String name) {
		return get(context, name, "style");
	}

	public static int getString(Context context, String name) {
		return get(context, name, "string");
	}
}
