// Stand-in for IGAWorks' common library: the advertising id client (Google Play services' ad id, which this build has not).
package com.igaworks.core;

public class AdvertisingIdClient {

    public static final class AdInfo {
        private final String id;
        private final boolean limitAdTrackingEnabled;

        public AdInfo(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }

        @Override
        public String toString() {
            return "AdInfo{id=" + id + ", limitAdTrackingEnabled=" + limitAdTrackingEnabled + "}";
        }
    }

    public interface ADIDCallbackListener {
        void onResult(AdInfo adInfo);
    }
}
