/*
 * Routes share requests to a platform-specific delegate that EfunShareFactory builds from the
 * share entity. The most recently created delegate is kept so that onActivityResult can pass
 * results back to it. In test mode, share first reports a check of the calling thread and the
 * entity. Calls made off the main thread are turned away through showMsg.
 */
package com.talnora.interfaces.feature.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.garrilio.aidl.ReportBean;
import com.garrilio.util.LogUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.talnora.sdk.entrance.util.EfunSDKUtil;
import com.talnora.vk.sdk.entrance.VkManager;

public class EfunShare extends EfunBaseDelegate implements IEfunShare {
	public static final int SHARE_TWITTER = 3681;
	public static final int SHARE_WECHAT = 3682;
	public static final int SHARE_GPLUS = 3680;
	public static final int SHARE_WHATSAPP = 3683;
	public static final int SHARE_LINE = 3684;
	public static final int SHARE_INSTARRAM = 3685;
	/**
	 * Set by share and shouldShareWithType; null until one of them creates a delegate.
	 */
	private IEfunShare mEfunShareDelegate;


	@Override
	public void onApplicationCreate(Context context) {
		// VK is initialised only when the context reports a VK implementation.
		if (EfunSDKUtil.isVKImp(context)) { //VK平台初始化
			VkManager.getInstance().vkInit(context);
		}
	}

	@Override
	public void share(Activity mActivity, EfunShareEntity mEfunShareEntity) {
		//模板接口调试日志
		if (LogUtil.isTestMode()) {
			ReportBean bean = new ReportBean();
			bean.setKey("share");
			bean.setDescription("模板分享接口");
			// Checks run in order (thread, null entity, null share type), and only the first
			// failure is reported; reporting never stops the call.
			if (!isMainThread()) {
				bean.setResult("error");
				bean.setResultInfo("分享接口未在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName() + ", 当前线程：" + Thread.currentThread().getName());
			} else if (mEfunShareEntity == null){
				bean.setResult("error");
				bean.setResultInfo("分享接口参数集合EfunShareEntity为空");
			} else if (null == mEfunShareEntity.getShareType()) {
				bean.setResult("error");
				bean.setResultInfo("分享接口参数:分享类型为空");
				bean.setRemark(mEfunShareEntity.toString());
			} else {
				bean.setResult("pass");
				bean.setResultInfo("测试通过");
				bean.setRemark(mEfunShareEntity.toString());
			}
			LogUtil.report(bean);
		}
		
		// Returns before creating a delegate, so the stored one stays unchanged.
		if (!isMainThread()) { //是否位主线程调用
			showMsg(mActivity);
			return;
		}
		EfunLogUtil.logD("EfunShare", "EfunShareEntity --> " + mEfunShareEntity.toString());
		mEfunShareDelegate = EfunShareFactory.getInstance().create(mActivity, mEfunShareEntity);
		mEfunShareDelegate.share(mActivity, mEfunShareEntity);
	}


	@Override
	public boolean shouldShareWithType(Activity mActivity, EfunShareType mEfunShareType) {
		// Only the share type is set, which is enough for the factory to choose a delegate.
		EfunShareEntity entity = new EfunShareEntity(mEfunShareType,null,null,null,null,null,null,false,null,null,null,null);
		// Replaces the stored delegate, so later results go to this one.
		mEfunShareDelegate = EfunShareFactory.getInstance().create(mActivity, entity);
		return mEfunShareDelegate.shouldShareWithType(mActivity, mEfunShareType);
	}

	@Override
	public void init(Activity act) { } //分享暂不支持此接口

	@Override
	public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
		if (mEfunShareDelegate != null) { mEfunShareDelegate.onActivityResult(act, requestCode, resultCode, data); }
	}
}
