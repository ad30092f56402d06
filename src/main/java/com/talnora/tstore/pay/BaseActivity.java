package com.talnora.tstore.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.tstore.guide.bean.OrderBean;
import com.talnora.tstore.pay.click.EfunAlertClick;
import com.onestore.iap.api.PurchaseClient;
import com.onestore.iap.api.PurchaseData;

import java.util.List;

/**
 * onestore储值界面的基类：订单信息、进度框、提示框、储值结果
 * 储值结果以setResult交给启动此界面的储值实现类(EfunPayTstore)
 * */
public abstract class BaseActivity extends Activity {
	protected OrderBean bean;
	private ProgressDialog progressDialog;

	/**
	 * 显示进度框
	 * */
	protected void createDialog(String message, DialogInterface.OnCancelListener cancelListener) {
		dismissDialog();
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(message);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnCancelListener(cancelListener);
		progressDialog.show();
	}

	protected void dismissDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}

	/**
	 * 提示框，点击确定后回调click
	 * */
	protected void alert(String message, final EfunAlertClick alertClick) {
		new AlertDialog.Builder(this)
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton("확인", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						alertClick.click();
					}
				}).show();
	}

	/**
	 * 按名字读取字符串资源，没有配置时使用默认值
	 * */
	protected String getLocalString(String name, String defaultValue) {
		String value = EfunResourceUtil.findStringByName(this, name);
		return value == null || "".equals(value) ? defaultValue : value;
	}

	/**
	 * 储值结果：成功时带回efunOrderId
	 * */
	protected void finishPaymentCallback(boolean success, List<PurchaseData> purchaseDatas) {
		if (success) {
			Intent data = new Intent();
			data.putExtra("efunOrderId", purchaseDatas != null && purchaseDatas.size() > 0
					? purchaseDatas.get(0).getDeveloperPayload() : bean.getEfunOrderId());
			setResult(RESULT_OK, data);
		} else {
			setResult(RESULT_CANCELED);
		}
	}

	/**
	 * 更新或安装onestore服务
	 * */
	protected void updateOrInstallOneStoreService() {
		PurchaseClient.launchUpdateOrInstallFlow(this);
	}
}
