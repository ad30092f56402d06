package com.talnora.interfaces.feature.track;

import android.app.Activity;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;

public class EfunTrackFactory extends BaseFactory {

    private static EfunTrackFactory instance;

    private EfunTrackFactory() {
    }

    public static EfunTrackFactory getInstance() {
        if (instance == null) {
            instance = new EfunTrackFactory();
        }
        return instance;
    }

    public IEfunTrack create(Activity activity, EfunTrackingEventEntity entity) {
        String className = TrackConfig.getTrackClassName(EfunConfigUtil.getMarketCodeConfig(activity));
        Object obj = invoke(className);
        if (obj instanceof IEfunTrack) {
            return (IEfunTrack) obj;
        } else {
            throw new RuntimeException("Class not found!!ClassName:" + className);
        }
    }
}
