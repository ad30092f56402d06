package com.talnora.interfaces.feature.track.impl;

import android.app.Activity;

import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.track.IEfunTrack;
import com.talnora.interfaces.feature.track.util.EfunEventMgr;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;

/**
 * 埋点实现类 (各市场相同): 按 trackingChannel 分发到各统计渠道
 */
public class EfunTrackImpl extends EfunBaseProduct implements IEfunTrack {

    @Override
    public void trackingEvent(Activity activity, EfunTrackingEventEntity entity) {
        EfunEventMgr.trackEvent(activity, entity);
    }
}
