package com.jalbenex.seaplus.webview.sdk;

import android.content.Context;

/**
 * Payment with a MOLPoints card on the web payment page
 */
public final class MolPointsRequest extends WebViewRequest
{
    private MolPointsRequest(Context pContext)
    {
        super(pContext);
    }
    
    public static final class Builder extends WebViewRequest.Builder<MolPointsRequest, MolPointsRequest.Builder>
    {
        public Builder(Context pContext)
        {
            super(pContext, Channel.MOLPOINTS);
        }
        
        @Override
        protected MolPointsRequest doBuild(Context pContext)
        {
            return new MolPointsRequest(pContext);
        }
    }
}
