/*
 * Looks up Android resource IDs by name at runtime, with one public method per resource type, each
 * passing its type string to a shared lookup that warns when a name is missing.
 */
package com.gardatro.sdk.util;

import android.content.Context;
import android.util.Log;

public class ResourceUtils {

	private static final String tag = "e";
	
	public static int getDrawableId(Context context, String name) {
		return getResourceId(context, "drawable", name);
	}

    public static int getIdId(Context context, String name) {
        return getResourceId(context, "id", name);
    }

    public static int getStringId(Context context, String name) {
        return getResourceId(context, "string", name);
    }

    public static int getColorId(Context context, String name) {
        return getResourceId(context, "color", name);
    }

    public static int getLayoutId(Context context, String name) {
        return getResourceId(context, "layout", name);
    }

    public static int getStyleId(Context context, String name) {
        return getResourceId(context, "style", name);
    }
	
	/**
	 * Resolves the name against the context's own package; getIdentifier returns 0 when nothing
	 * matches, so a warning is logged but 0 is still returned, leaving callers to check for it.
	 */
	private static int getResourceId(Context context, String type, String name) {
		int resId = context.getResources().getIdentifier(name, type, context.getPackageName());
		if (resId <= 0) {
            Log.w(tag, "bririrex resource " + type + "." + name + " is not defined!");
		}
		return resId;
	}


}
