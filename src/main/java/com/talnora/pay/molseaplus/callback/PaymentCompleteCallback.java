package com.talnora.pay.molseaplus.callback;

public class PaymentCompleteCallback {

    /** SEA Plus 储值结果 */
    public interface PaymentCompleteListener {

        void onPaySuccess();

        void onPayFail();
    }
}
