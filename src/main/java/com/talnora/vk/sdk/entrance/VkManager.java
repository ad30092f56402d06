package com.talnora.vk.sdk.entrance;

import android.content.Context;

import com.talnora.core.tools.EfunLogUtil;

/**
 * VK 分享模块 (俄语市场)
 */
public class VkManager {

    private static VkManager instance;

    public static synchronized VkManager getInstance() {
        if (instance == null) {
            instance = new VkManager();
        }
        return instance;
    }

    public void vkInit(Context context) {
        EfunLogUtil.logI("VkManager", "init");
    }
}
