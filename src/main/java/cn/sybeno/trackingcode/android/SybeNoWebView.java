package cn.sybeno.trackingcode.android;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 在不显示的 WebView 里打开追踪请求; 页面通过 SybeNo.trackingCallback(status, sid, expired) 回报结果
 */
class SybeNoWebView extends WebView {

	SybeNoWebView(Context context, final SybeNoLogic logic) {
		super(context);
		getSettings().setJavaScriptEnabled(true);
		addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void trackingCallback(int status, String sid, int expired) {
				logic.NCTrackingCallback(status, sid, expired);
			}
		}, "SybeNo");
		setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				if (request.isForMainFrame()) {
					logic.resetRealRequst();
				}
			}
		});
	}
}
