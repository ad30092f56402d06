package com.game;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * 按名称查找应用包内的资源 id
 */
public class ResourceHelper {

    private static ResourceHelper instance;
    private final Context context;

    private ResourceHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ResourceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ResourceHelper(context);
        }
        return instance;
    }

    private int getIdentifier(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public int getLayoutId(String name) {
        return getIdentifier(name, "layout");
    }

    public int getId(String name) {
        return getIdentifier(name, "id");
    }

    public int getDrawableId(String name) {
        return getIdentifier(name, "drawable");
    }

    public int getAttrId(String name) {
        return getIdentifier(name, "attr");
    }

    public int getStringId(String name) {
        return getIdentifier(name, "string");
    }

    private Object getStyleableField(String name) {
        try {
            Field field = Class.forName(context.getPackageName() + ".R$styleable").getField(name);
            return field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public int[] getStyleableIntArray(String name) {
        return (int[]) getStyleableField(name);
    }

    public int getStyleableFiledId(String styleable, String attr) {
        Object value = getStyleableField(styleable + "_" + attr);
        return value == null ? 0 : (Integer) value;
    }
}
