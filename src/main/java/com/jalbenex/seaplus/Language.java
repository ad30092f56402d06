package com.jalbenex.seaplus;

public enum Language
{
    EN(0), TH(1), MS(2), ID(3), VI(4);
    
    private final int mLanguageId;
    
    Language(int pLanguageId)
    {
        mLanguageId = pLanguageId;
    }
    
    public int getLanguageId()
    {
        return mLanguageId;
    }
}
