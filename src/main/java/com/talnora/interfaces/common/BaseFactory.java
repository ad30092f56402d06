package com.talnora.interfaces.common;

import com.talnora.core.tools.EfunLogUtil;

/**
 * 工厂基类: 按类名创建实现类
 */
public class BaseFactory {

    /** 类不存在或不能创建时返回 null */
    protected Object invoke(String className) {
        try {
            return Class.forName(className).newInstance();
        } catch (Exception e) {
            EfunLogUtil.logE("BaseFactory", "can not create " + className + ": " + e);
            return null;
        }
    }
}
