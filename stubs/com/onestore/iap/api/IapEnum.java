// Stand-in for the OneStore IAP SDK's enums (com.onestore.iap.api.IapEnum).
package com.onestore.iap.api;

public class IapEnum {

    public enum ProductType {
        IN_APP("inapp");

        private final String type;

        ProductType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
