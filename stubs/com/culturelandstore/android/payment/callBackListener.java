// Stand-in for the Cultureland store payment SDK's listener (com.culturelandstore.android.payment.callBackListener).
package com.culturelandstore.android.payment;

public interface callBackListener {
    void signInCallBack(String result);

    void productsCallBack(String result);

    void paymentCallBack(String result);

    void openCallBack();

    void closeCallBack(String result);

    void alertStatusCallBack(String result);

    void historyCallBack(String result);
}
