package com.jalbenex.seaplus.base.sdk.impl;

/**
 * The SDK's messages by index (English)
 */
public final class Resources
{
    private static final String[] EN = new String[85];
    
    static
    {
        EN[9] = "Payment successful.";
        EN[10] = "No network connection. Please check your connection and try again.";
        EN[11] = "Unable to connect to the payment server. Please try again later.";
        EN[12] = "Your balance is not enough for this purchase.";
        EN[13] = "This mobile number is not registered for UPoint.";
        EN[14] = "The transaction has expired. Please try again.";
        EN[15] = "The purchase limit for today has been reached.";
        EN[16] = "The transaction was refused by the operator.";
        EN[17] = "The transaction was not found.";
        EN[18] = "The payment service is temporarily unavailable.";
        EN[19] = "The payment could not be completed. Please try again later.";
        EN[57] = "priceId must not be empty.";
        EN[58] = "No SIM card found.";
        EN[59] = "Your mobile operator does not support SMS billing.";
        EN[61] = "serviceId must not be empty.";
        EN[62] = "secretKey must not be empty.";
        EN[63] = "partnerTransactionId must not be empty.";
        EN[64] = "msisdn must not be empty.";
        EN[65] = "operator must not be empty.";
        EN[66] = "amount must not be empty.";
        EN[67] = "item must not be empty.";
        EN[68] = "Send the SMS \"XXX\" to YYY to confirm the payment?";
        EN[69] = "Send";
        EN[70] = "Cancel";
        EN[71] = "The SMS could not be sent.";
        EN[72] = "No SIM card found.";
        EN[73] = "Your mobile operator does not support UPoint.";
        EN[74] = "The payment request was not authorized.";
        EN[75] = "Please enter a valid mobile number (08XXXXXXX).";
        EN[76] = "Mobile number";
        EN[77] = "Next";
        EN[78] = "serviceId must not be empty.";
        EN[79] = "secretKey must not be empty.";
        EN[80] = "orderId must not be empty.";
        EN[81] = "price and currency must not be empty.";
        EN[82] = "content must not be empty.";
        EN[83] = "userId must not be empty.";
        EN[84] = "channel must not be empty.";
    }
    
    public static String getString(int pIndex)
    {
        return EN[pIndex];
    }
}
