// Stand-in for DMM GAMES' payment SDK (a payment: DMM's id, the game's order id, the product).
package com.dmm.games.billing;

public class DmmPayment {
    private final String paymentId;
    private final String orderId;
    private final String productId;

    DmmPayment(String paymentId, String orderId, String productId) {
        this.paymentId = paymentId;
        this.orderId = orderId;
        this.productId = productId;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }
}
