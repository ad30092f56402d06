package com.talnora.web.ads.inter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;

/**
 * 公告 / 广告网页: 按屏幕宽、高比例显示的网页窗口; 网页跳转 efun://close 或点击关闭时关闭并回调
 */
public class EfunAdsWeb extends Activity {
    private static final String tag = EfunAdsWeb.class.getSimpleName();
    public static final String EXTRA_URL = "efun_ads_url";
    public static final String EXTRA_WIDTH_RATIO = "efun_ads_width_ratio";
    public static final String EXTRA_HEIGHT_RATIO = "efun_ads_height_ratio";
    public static final String CLOSE_URL = "efun://close";

    public interface CloseCallBack {
        void webViewClosed();
    }

    private static CloseCallBack sCloseCallBack;

    private WebView webView;

    public static void open(Activity activity, String url, float widthRatio, float heightRatio, CloseCallBack closeCallBack) {
        sCloseCallBack = closeCallBack;
        Intent intent = new Intent(activity, EfunAdsWeb.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_WIDTH_RATIO, widthRatio);
        intent.putExtra(EXTRA_HEIGHT_RATIO, heightRatio);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        String url = getIntent().getStringExtra(EXTRA_URL);
        float widthRatio = getIntent().getFloatExtra(EXTRA_WIDTH_RATIO, 1f);
        float heightRatio = getIntent().getFloatExtra(EXTRA_HEIGHT_RATIO, 1f);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.WHITE);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null && url.startsWith(CLOSE_URL)) {
                    finish();
                    return true;
                }
                return false;
            }
        });
        root.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        TextView close = new TextView(this);
        close.setText(EfunResourceUtil.findStringByName(this, "efun_ads_web_close"));
        close.setPadding(24, 12, 24, 12);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        setContentView(root);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        getWindow().setLayout((int) (metrics.widthPixels * widthRatio), (int) (metrics.heightPixels * heightRatio));
        EfunLogUtil.logI(tag, "打开网页 url = " + url);
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
        CloseCallBack callBack = sCloseCallBack;
        sCloseCallBack = null;
        if (callBack != null) {
            callBack.webViewClosed();
        }
    }
}
