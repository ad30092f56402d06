package com.talnora.interfaces.feature.login;

import android.app.Activity;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.entrance.entity.EfunBaseEntity;

public class EfunLoginFactory extends BaseFactory {

    private static EfunLoginFactory instance;

    private EfunLoginFactory() {
    }

    public static EfunLoginFactory getInstance() {
        if (instance == null) {
            instance = new EfunLoginFactory();
        }
        return instance;
    }

    public IEfunLogin create(Activity activity) {
        String className = LoginConfig.getLoginClassName(EfunConfigUtil.getMarketCodeConfig(activity));
        Object obj = invoke(className);
        if (obj instanceof IEfunLogin) {
            return (IEfunLogin) obj;
        } else {
            throw new RuntimeException("Class not found!!ClassName:" + className);
        }
    }

    public IEfunLogin create(Activity activity, EfunBaseEntity entity) {
        return create(activity);
    }
}
