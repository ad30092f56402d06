package com.jalbenex.seaplus.webview.sdk;

/**
 * The payment channels of the web payment page
 */
public enum Channel
{
    ONE_TWO_CALL("12call", true),
    HAPPY("happy", true),
    MOLPOINTS("molpoints", true),
    TRUEMONEY("truemoney", true),
    CASH_CARD("cashcard", true);
    
    private final String mChannel;
    private final boolean mIsCashCard;
    
    Channel(String pChannel, boolean pIsCashCard)
    {
        mChannel = pChannel;
        mIsCashCard = pIsCashCard;
    }
    
    public String getChannel()
    {
        return mChannel;
    }
    
    /** A cash card carries its own amount: the request needs no price or content */
    public boolean isCashCard()
    {
        return mIsCashCard;
    }
}
