/*
 * Looks up Android resource identifiers by resource name through static methods, each of which
 * calls ResourceHelper.getInstance with the supplied context on every call and forwards the name
 * to the matching lookup there; what comes back for a name that does not exist is decided by
 * ResourceHelper.
 */
package com.game;

import android.content.Context;

/**
 * 主要用于组件工程获取R文件资源信息
 */
public class IDHelper {

    public static int getLayout (Context context, String str){
        return ResourceHelper.getInstance(context).getLayoutId(str);
    }

    public static int getID (Context context, String str){
        return ResourceHelper.getInstance(context).getId(str);
    }

    public static int getDrawable (Context context, String str){
        return ResourceHelper.getInstance(context).getDrawableId(str);
    }

    public static int getAttr (Context context, String str){
        return ResourceHelper.getInstance(context).getAttrId(str);
    }

    public static int getString (Context context, String str){
        return ResourceHelper.getInstance(context).getStringId(str);
    }

    public static int[] getStyleableIntArray (Context context, String str){
        return ResourceHelper.getInstance(context).getStyleableIntArray(str);
    }

    /**
     * Takes the styleable name and then a field name within that styleable, passed on in the same
     * order.
     */
    public static int getStyleableFiledId (Context context, String str, String name){
        return ResourceHelper.getInstance(context).getStyleableFiledId(str,name);
    }
}
