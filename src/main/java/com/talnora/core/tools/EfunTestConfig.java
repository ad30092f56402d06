package com.talnora.core.tools;

import android.os.Environment;

import java.io.File;

/**
 * 测试环境开关: 外部存储根目录下有 efunTest 文件时为测试环境
 */
public class EfunTestConfig {

    public static boolean isEfunTest() {
        try {
            return new File(Environment.getExternalStorageDirectory(), "efunTest").exists();
        } catch (Exception e) {
            return false;
        }
    }
}
