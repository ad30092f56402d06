/*
 * Shows a user agreement web page inside a fragment. onCreateView inflates a layout found by name,
 * wires a close icon to the activity's back action, and loads a fixed page into a WebView with
 * JavaScript on and caching off. Links followed inside the page open in the same WebView.
 */
package com.gardatro.sdk.view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gardatro.sdk.util.ResourceUtils;

public class UserAgreementFragment extends Fragment {
    
    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Layout and view ids are resolved by name at runtime through ResourceUtils, so these
        // names must match resources packaged with the app.
        View root = inflater.inflate(ResourceUtils.getLayoutId(getActivity(), "ly_fragment_user_agreement_layout"), container, false);
        root.findViewById(ResourceUtils.getIdId(getActivity(), "iv_close")).setOnClickListener(backListener);
        
        WebView webView = (WebView) root.findViewById(ResourceUtils.getIdId(getActivity(), "ly_webview"));
        
        
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);                           // 打开js
        // With no cache, every load fetches from the network, so the page needs connectivity each
        // time.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the url here and returning true keeps navigation inside this WebView.
                view.loadUrl(url); // 载入网页
                return true;
            }
            // 网页加载完毕后回调。
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
            }
        });
    
        webView.loadUrl("https://sdk-vendor.example/user_agreement.html");

        return root;
    }
    
    /**
     * Initialized when the fragment is constructed, so it exists before onCreateView attaches it.
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().onBackPressed();
        }
    };
}
