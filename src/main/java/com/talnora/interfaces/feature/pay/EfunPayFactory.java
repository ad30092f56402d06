package com.talnora.interfaces.feature.pay;

import android.app.Activity;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.entity.EfunBaseEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;

public class EfunPayFactory extends BaseFactory {

    private static EfunPayFactory instance;

    private EfunPayFactory() {
    }

    public static EfunPayFactory getInstance() {
        if (instance == null) {
            instance = new EfunPayFactory();
        }
        return instance;
    }

    /** 储值按储值方式选择实现类; 补单、查询商品没有储值方式, 由 Google 储值处理 */
    public IEfunPay create(Activity activity, EfunBaseEntity entity) {
        EfunPayType payType = entity instanceof EfunPayEntity ? ((EfunPayEntity) entity).getPayType() : EfunPayType.PAY_GOOGLE;
        String className = PayConfig.getPayClassName(payType);
        Object obj = invoke(className);
        if (obj instanceof IEfunPay) {
            return (IEfunPay) obj;
        } else {
            throw new RuntimeException("Class not found!!ClassName:" + className);
        }
    }
}
