// Stand-in for the OneStore IAP SDK's result codes (com.onestore.iap.api.IapResult).
package com.onestore.iap.api;

public enum IapResult {
    RESULT_USER_CANCELED(1, "User pressed back or canceled a dialog"),
    RESULT_ITEM_NOT_OWNED(8, "Failure to consume since item is not owned"),
    RESULT_NEED_LOGIN(10, "The user needs to log in to the OneStore app");

    private final int code;
    private final String description;

    IapResult(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return name() + "(" + code + "): " + description;
    }
}
