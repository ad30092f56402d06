package com.talnora.os.sdk.google;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.googlepay.EfunGooglePay;
import com.talnora.googlepay.bean.EfunBaseWalletBean;
import com.talnora.googlepay.callback.EfunWalletService;
import com.talnora.sdk.entrance.entity.EfunPayEntity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Efun 网页储值: levelType "0" 为 Google 网页储值, "1" 为第三方储值; 页面以 EfunPay.payResult(code, efunOrderId) 告知结果, efunpay://close 为关闭
 */
public class EfunWebGoogleActivity extends Activity {

    private boolean reported;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EfunPayEntity entity = (EfunPayEntity) getIntent().getSerializableExtra("efunPayEntity");
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new PayPage(), "EfunPay");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("efunpay://close")) {
                    report(new EfunBaseWalletBean(false, null));
                    return true;
                }
                return false;
            }
        });
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("userId", entity.getUserId());
        params.put("serverCode", entity.getServerCode());
        params.put("creditId", entity.getRoleId());
        params.put("roleName", entity.getRoleName());
        params.put("efunLevel", entity.getRoleLevel());
        params.put("productId", entity.getProductId());
        params.put("payMoney", entity.getPayMoney());
        params.put("remark", entity.getRemark());
        params.put("levelType", getIntent().getStringExtra("levelType"));
        params.put("language", EfunResConfiguration.getSDKLanguage(this));
        Uri.Builder url = Uri.parse(EfunResConfiguration.getPayPreferredUrl(this)).buildUpon().appendPath("google_webPay.shtml");
        for (Map.Entry<String, String> param : EfunGooglePay.sign(this, params).entrySet()) {
            url.appendQueryParameter(param.getKey(), param.getValue() == null ? "" : param.getValue());
        }
        webView.loadUrl(url.build().toString());
    }

    /** 储值页面调用的接口 */
    class PayPage {
        @JavascriptInterface
        public void payResult(final String code, final String efunOrderId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    report(new EfunBaseWalletBean("1000".equals(code), efunOrderId));
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        report(new EfunBaseWalletBean(false, null));
    }

    private void report(EfunBaseWalletBean bean) {
        if (reported) {
            return;
        }
        reported = true;
        EfunWalletService.getInstance().notifyWallet(bean);
        finish();
    }
}
