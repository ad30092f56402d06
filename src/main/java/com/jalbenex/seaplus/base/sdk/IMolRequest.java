package com.jalbenex.seaplus.base.sdk;

import org.json.JSONObject;

public interface IMolRequest
{
    void request();
    
    interface OnRequestListener
    {
        void onRequestSuccess(JSONObject result);
        
        void onUserCancel();
        
        void onRequestEvent(int eventCode);
        
        void onRequestError(int errorCode, String error);
    }
}
