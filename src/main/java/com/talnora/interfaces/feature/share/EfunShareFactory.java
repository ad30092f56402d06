package com.talnora.interfaces.feature.share;

import android.app.Activity;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

public class EfunShareFactory extends BaseFactory {

    private static EfunShareFactory instance;

    private EfunShareFactory() {
    }

    public static EfunShareFactory getInstance() {
        if (instance == null) {
            instance = new EfunShareFactory();
        }
        return instance;
    }

    public IEfunShare create(Activity activity, EfunShareEntity entity) {
        String className = ShareConfig.getShareClassName(entity.getShareType());
        Object obj = invoke(className);
        if (obj instanceof IEfunShare) {
            return (IEfunShare) obj;
        } else {
            throw new RuntimeException("Class not found!!ClassName:" + className);
        }
    }
}
