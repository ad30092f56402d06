/*
 * Korean T store billing screen built on BaseBillingActivity. It hides the title bar and switches
 * to full screen, then copies user, server, role, level and price values from the launching
 * Intent's extras into the inherited bean. It starts a purchase for the passed sku id, reads the
 * app id from a string resource and leaves the product id list empty.
 */
package com.talnora.os.sdk.google;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.tstore.pay.BaseBillingActivity;

public class EfunTstorePayKRActivity extends BaseBillingActivity {
	private String skuPayId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题 、全屏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	protected boolean isDeveloper() {
		return false;
	}

	@Override
	protected void setBundleValue() {
		// The launching Intent must carry extras. Each key is read as a string, and a key that is
		// absent leaves null in the bean.
		Bundle extras = getIntent().getExtras();
		bean.setUserId(extras.getString("userId"));
		bean.setCreditId(extras.getString("creditId"));
		bean.setServerCode(extras.getString("serverCode"));
		bean.setRemark(extras.getString("remark"));
		bean.setEfunRole(extras.getString("roleId"));
		bean.setEfunLevel(extras.getString("level"));
		bean.setPayMoney(extras.getString("money"));
		skuPayId = extras.getString("skuPayId");
		startPayment(skuPayId);
	}

	@Override
	protected void setProductMessage() {
		aid = EfunResourceUtil.findStringByName(this, "TstoreAppId");

		EfunLogUtil.logI("efunkr tstore", "tstore appid --> " + aid);
		pIds = new String[] {};
	}
}
