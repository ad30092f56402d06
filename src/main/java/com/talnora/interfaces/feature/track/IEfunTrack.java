package com.talnora.interfaces.feature.track;

import android.app.Activity;

import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;

/**
 * 埋点功能
 */
public interface IEfunTrack {

    void trackingEvent(Activity activity, EfunTrackingEventEntity entity);
}
