/*
 * Starts payment channels and forwards payment calls to per-channel implementations. init starts
 * every channel SDK whose config check passes, then tries to load a Google purchase plugin from a
 * class name stored in resources. pay, checkPayOrderPurchase and efunPayProductsInfoWithIDs each
 * ask EfunPayFactory for an IEfunPay built from the entity, keep it in mEfunPay and forward the
 * call. Lifecycle callbacks go only to the most recently created implementation. init should run
 * before pay, because pay can attach the plugin to the entity only if init loaded it.
 */
package com.talnora.interfaces.feature.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.garrilio.aidl.ReportBean;
import com.garrilio.util.LogUtil;
import com.talnora.alipay.entrance.EfunAlipay;
import com.talnora.amazon.pay.impl.EAmazonPayImpl;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.googlepay.EfunGooglePay;
import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.os.extra.IGoolgePruch;
import com.talnora.pay.bluepay.EfunBluePayEntrance;
import com.talnora.pay.upay.impl.EfunUPayImpl;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.entity.EfunBaseEntity;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunQueryProductDetailEntity;
import com.talnora.sdk.entrance.util.EfunSDKUtil;

public class EfunPay extends EfunBaseDelegate implements IEfunPay {

	/**
	 * Replaced on each successful pay, check or query call, so lifecycle events reach only the
	 * latest implementation. It stays null until one of those calls creates one.
	 */
	private IEfunPay mEfunPay;
	/**
	 * Set only when initGooglePurchase loads the plugin; pay attaches it to the entity only when
	 * it is non-null.
	 */
	private IGoolgePruch googlePruch = null;
	
	/**
	 * Reads the plugin class name from string resources and skips loading when it is empty. Any
	 * exception while loading, instantiating, casting or initialising is printed and swallowed, so
	 * init never fails because of the plugin.
	 */
	private void initGooglePurchase(Activity act) {
		String googlePruchClassName = EfunResourceUtil.findStringByName(act, "efungooglepruch_clsname");
		if(!TextUtils.isEmpty(googlePruchClassName)){
			try {
				@SuppressWarnings("rawtypes")
				Class clazz = Class.forName(googlePruchClassName);
				if(clazz !=null){
					// newInstance needs a no-argument constructor, and the loaded class must
					// implement IGoolgePruch or the cast throws into the catch below.
					googlePruch = (IGoolgePruch) clazz.newInstance();
					if(googlePruch != null){
						// The callback deliberately ignores results; the plugin gets the game
						// code, the preferred URL and an empty final argument.
						googlePruch.initGooglePurchPlugBean(new EfunCommandCallBack() {
							@Override
							public void cmdCallBack(EfunCommand command) {
								// 这里不做任何处理
							}
						}, act, EfunResConfiguration.getGameCode(act),EfunResConfiguration.getGamePreferredUrl(act),"");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void init(Activity act) {
		// Each channel check is independent, so several channel SDKs can be initialised in one
		// call.
		if (EfunSDKUtil.isBluemobileImp(act)) {
			EfunBluePayEntrance.getInstance().init(act);
		}

        if(EfunConfigUtil.isAmazon(act)){
            EAmazonPayImpl.getInstance().init(act);
        }

		
		if (EfunSDKUtil.isUPayImp(act)) {
			EfunUPayImpl.getInstance().init(act);
		}
		
		if(EfunConfigUtil.isAliPay(act)) {
			EfunAlipay.getInstance().init(act);
		}
		
		/** google purchase start */
		initGooglePurchase(act);
		/** google purchase end */
	}

	@Override
	public void pay(final Activity activity, EfunPayEntity entity) {

        // In test mode only, this classifies the call into a report without stopping it. Checks
        // run in order and the first match wins, so an off-main-thread call reports error even
        // when the entity is also invalid.
        if(LogUtil.isTestMode()) {
            ReportBean report = new ReportBean();
            report.setKey("pay");
            report.setDescription("模板储值接口");

            if (!isMainThread()) {
                report.setResult("error");
                report.setResultInfo("储值接口未在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName() + ", 当前线程：" + Thread.currentThread().getName());
            } else if (entity == null) {
                report.setResult("error");
                report.setResultInfo("储值接口参数集合EfunPayEntity为空");
            } else if (TextUtils.isEmpty(entity.getUserId()) ||
                    entity.getPayType() == null ||
                    TextUtils.isEmpty(entity.getPayStone()) ||
                    TextUtils.isEmpty(entity.getPayMoney()) ||
                    TextUtils.isEmpty(entity.getServerCode()) ||
                    TextUtils.isEmpty(entity.getRoleId())) {
                report.setResult("error");
                report.setResultInfo("储值接口某些必须的参数为空");
                report.setRemark(entity.toString());
            } else if (EfunPayType.PAY_GOOGLE == entity.getPayType()
                    && TextUtils.isEmpty(entity.getProductId())) {
                report.setResult("error");
                report.setResultInfo("储值接口参数ProductId为空");
                report.setRemark(entity.toString());
            } else if (!TextUtils.isEmpty(entity.getProductId()) &&
                    !TextUtils.isEmpty(entity.getRoleName()) &&
                    !TextUtils.isEmpty(entity.getRemark()) &&
                    !TextUtils.isEmpty(entity.getRoleLevel()) &&
                    !TextUtils.isEmpty(entity.getRoleId()) &&
                    entity.getEfunPayCallBack() != null) {
                // Pass also needs the optional fields and the callback to be set. For example, a
                // complete Google entity with an empty role name falls through to warning.
                report.setResult("pass");
                report.setResultInfo("测试通过");
                report.setRemark(entity.toString());
            } else {
                report.setResult("warning");
                report.setResultInfo("储值接口某些参数为空");
                report.setRemark(entity.toString());
            }
            LogUtil.report(report);
        }

		// Without a user id the call logs "log in first" and returns before any implementation is
		// created, so mEfunPay keeps its previous value.
		if (EfunStringUtil.isEmpty(entity.getUserId())) {
			EfunLogUtil.logE("efun", "请先进行登录操作");
			return;
		}
		/** google purchase start */
		if(googlePruch != null){
			// The plugin is attached before the factory runs, so the created implementation can
			// read it from the entity.
			entity.setGoolgePruch(googlePruch);
		}
		/** google purchase end */
		
		mEfunPay = EfunPayFactory.getInstance().create(activity, entity);
		mEfunPay.pay(activity, entity);
	}

	@Override
	public void checkPayOrderPurchase(final Activity activity,
			EfunCheckPayOrdersEntity entity) {
		// Same login guard as pay: with an empty user id no implementation is created.
		if (EfunStringUtil.isEmpty(entity.getUserId())) {
			EfunLogUtil.logE("efun", "请先进行登录操作");
			return;
		}
		mEfunPay = EfunPayFactory.getInstance().create(activity, entity);
		mEfunPay.checkPayOrderPurchase(activity, entity);
	}

	@Override
	public void efunPayProductsInfoWithIDs(Activity activity,
			EfunQueryProductDetailEntity entity) {
		// A null or finishing activity fails through the entity's callback, if one is set, and
		// returns without touching the factory or mEfunPay.
		if(activity == null || activity.isFinishing()){
			EfunLogUtil.logE("EfunPay", "activity即将销毁");
			if(entity.getCallback()!=null){
				entity.getCallback().failed("activity is null or is finishing.");
			}
			return;
		}
		mEfunPay = EfunPayFactory.getInstance().create(activity, entity);
		mEfunPay.efunPayProductsInfoWithIDs(activity, entity);
	}

	public void setRoleInfo(Activity activity,
			EfunBaseEntity entity) {
		// Passes role information straight to EfunGooglePay rather than through mEfunPay, so it
		// works before any pay call.
		String gameCode = EfunResConfiguration.getGameCode(activity);
		EfunGooglePay.setUpGooglePay(activity,entity.getUserId(),gameCode,entity.getServerCode(),entity.getRoleId(),entity.getRoleName(),entity.getRoleLevel());
	}

	@Override
	public void onDestroy(Activity activity) {
		// Lifecycle callbacks can arrive before any payment call has created an implementation, so
		// each forwarder checks for null.
		if(mEfunPay!=null){
			mEfunPay.onDestroy(activity);
		}
	}

	@Override
	public void onPause(Activity activity) {
		if(mEfunPay!=null){
			mEfunPay.onPause(activity);
		}
	}

	@Override
	public void onResume(Activity activity) {
		if(mEfunPay!=null){
			mEfunPay.onResume(activity);
		}
	}

	@Override
	public void onStop(Activity activity) {
		if(mEfunPay!=null){
			mEfunPay.onStop(activity);
		}
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		if(mEfunPay!=null){
			mEfunPay.onActivityResult(activity, requestCode, resultCode, data);
		}
	}
}
