package com.talnora.interfaces.feature.web;

import android.app.Activity;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.entrance.entity.EfunBaseEntity;

public class EfunWebPageFactory extends BaseFactory {

    private static EfunWebPageFactory instance;

    private EfunWebPageFactory() {
    }

    public static EfunWebPageFactory getInstance() {
        if (instance == null) {
            instance = new EfunWebPageFactory();
        }
        return instance;
    }

    public IEfunWebPage create(Activity activity, EfunBaseEntity entity) {
        String className = WebConfig.getWebClassName(EfunConfigUtil.getMarketCodeConfig(activity));
        Object obj = invoke(className);
        if (obj instanceof IEfunWebPage) {
            return (IEfunWebPage) obj;
        } else {
            throw new RuntimeException("Class not found!!ClassName:" + className);
        }
    }
}
