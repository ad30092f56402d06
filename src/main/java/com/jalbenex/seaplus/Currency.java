package com.jalbenex.seaplus;

public enum Currency
{
    THB("THB");
    
    private final String mCurrency;
    
    Currency(String pCurrency)
    {
        mCurrency = pCurrency;
    }
    
    public String getCurrency()
    {
        return mCurrency;
    }
}
