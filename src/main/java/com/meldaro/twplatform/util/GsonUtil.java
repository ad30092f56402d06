package com.meldaro.twplatform.util;

import com.google.gson.Gson;

/**
 * 共用的 Gson
 */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
