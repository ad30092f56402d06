package com.talnora.interfaces.feature.pay.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.guide.BaseEfunGuidestoreActivity;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.pay.IEfunPay;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunQueryProductDetailEntity;

/**
 * <p>文件描述：<p> 韩国Cultureland(Guide商店)储值实现类: 启动游戏的Guide商店界面(清单中BaseEfunGuidestoreActivity的子类),
 * 界面的结果(onActivityResult)交给储值回调
 */
public class EfunPayCulstore extends EfunBaseProduct implements IEfunPay {

	private static final int REQUEST_CODE_CULTURELAND = 0x2916;
	private EfunPayEntity entity;

	@Override
	public void efunPayProductsInfoWithIDs(Activity activity, EfunQueryProductDetailEntity entity) {
		//Cultureland不支持
	}

	@Override
	public void checkPayOrderPurchase(Activity activity, EfunCheckPayOrdersEntity entity) {
		//Cultureland不支持
	}

	@Override
	public void pay(Activity activity, EfunPayEntity entity) {
		this.entity = entity;
		Class<?> guideStore = findGuidestoreActivity(activity);
		if (guideStore == null) {
			EfunLogUtil.logE("efun", "清单中没有Guide商店界面(BaseEfunGuidestoreActivity的子类)");
			if (entity.getEfunPayCallBack() != null) {
				entity.getEfunPayCallBack().onPayFailure(null);
			}
			return;
		}
		Intent intent = new Intent(activity, guideStore);
		intent.putExtra("userId", entity.getUserId());
		intent.putExtra("creditId", entity.getRoleId());
		intent.putExtra("roleId", entity.getRoleId());
		intent.putExtra("serverCode", entity.getServerCode());
		intent.putExtra("remark", entity.getRemark());
		intent.putExtra("level", entity.getRoleLevel());
		intent.putExtra("roleName", entity.getRoleName());
		activity.startActivityForResult(intent, REQUEST_CODE_CULTURELAND);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE_CULTURELAND || entity == null || entity.getEfunPayCallBack() == null) {
			return;
		}
		EfunPayTstore.payResult(entity, resultCode, data);
	}

	private Class<?> findGuidestoreActivity(Activity activity) {
		try {
			ActivityInfo[] activities = activity.getPackageManager()
					.getPackageInfo(activity.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
			for (ActivityInfo info : activities) {
				try {
					Class<?> clazz = Class.forName(info.name, false, activity.getClassLoader());
					if (BaseEfunGuidestoreActivity.class.isAssignableFrom(clazz)) {
						return clazz;
					}
				} catch (ClassNotFoundException e) {
					EfunLogUtil.logE("efun", "清单中的界面不存在:" + info.name);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
