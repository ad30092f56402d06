package com.talnora.sdk.entrance.entity;

import android.os.Bundle;

/**
 * 埋点事件参数; trackingChannel 为上报渠道的位掩码 (8 AppsFlyer, 4 Facebook, 2 Firebase, 32 SybeNo, 16 Adjust, 64 Efun 广告), 默认全部
 */
public class EfunTrackingEventEntity extends EfunBaseEntity {

    public static final int ALL_TRACKING_CHANNEL = 126;

    private String event;
    private transient Bundle bundle;
    private int trackingChannel;

    private EfunTrackingEventEntity(TrackingEventBuilder builder) {
        super(builder.userId);
        this.event = builder.event;
        this.trackingChannel = builder.trackingChannel;
        this.roleId = builder.roleId;
        this.roleName = builder.roleName;
        this.roleLevel = builder.roleLevel;
        this.serverCode = builder.serverCode;
        this.serverName = builder.serverName;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public int getTrackingChannel() {
        return trackingChannel;
    }

    @Override
    public String toString() {
        return super.toString() + "{event=" + event + ", trackingChannel=" + trackingChannel + ", bundle=" + bundle + "}";
    }

    public static class TrackingEventBuilder {
        private final String event;
        private int trackingChannel = ALL_TRACKING_CHANNEL;
        private String userId;
        private String roleId;
        private String roleName;
        private String roleLevel;
        private String serverCode;
        private String serverName;

        public TrackingEventBuilder(String event) {
            this.event = event;
        }

        public TrackingEventBuilder setTrackingChannel(int trackingChannel) {
            this.trackingChannel = trackingChannel;
            return this;
        }

        public TrackingEventBuilder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public TrackingEventBuilder setRoleInfo(String roleId, String roleName, String roleLevel) {
            this.roleId = roleId;
            this.roleName = roleName;
            this.roleLevel = roleLevel;
            return this;
        }

        public TrackingEventBuilder setServerInfo(String serverCode, String serverName) {
            this.serverCode = serverCode;
            this.serverName = serverName;
            return this;
        }

        public EfunTrackingEventEntity build() {
            return new EfunTrackingEventEntity(this);
        }
    }
}
