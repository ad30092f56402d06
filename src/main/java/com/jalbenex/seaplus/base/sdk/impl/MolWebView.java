package com.jalbenex.seaplus.base.sdk.impl;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalbenex.seaplus.base.sdk.IMolWebView;

public class MolWebView extends WebView implements IMolWebView
{
    private BaseMolWebViewPresenter mMolWebViewPresenter;
    
    public MolWebView(Context pContext)
    {
        super(pContext);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                return mMolWebViewPresenter != null && mMolWebViewPresenter.onUrlLoading(url);
            }
        });
    }
    
    public void setMolWebViewPresenter(BaseMolWebViewPresenter pMolWebViewPresenter)
    {
        mMolWebViewPresenter = pMolWebViewPresenter;
    }
}
