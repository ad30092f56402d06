/*
 * Forwards platform calls to a market-specific IEfunPlatform, but only when init found the
 * integrate_platform string resource set to "Y" in any letter case. The methods that open a
 * feature (onCreate, resumePlatform, showPlatform, customerService, customerServiceFaq) get an
 * implementation from EfunPlatformFactroy and store it in mEfunPlatform. The other lifecycle and
 * teardown methods forward only when an implementation is already stored. So init must run first,
 * and callbacks that arrive before any opening call are dropped. In test mode, customerService and
 * showPlatform also grade their input into a ReportBean and pass it to LogUtil.report before doing
 * their normal work.
 */
package com.talnora.interfaces.feature.platform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.garrilio.aidl.ReportBean;
import com.garrilio.util.LogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.sdk.entrance.entity.EfunCustomerServiceEntity;
import com.talnora.sdk.entrance.entity.EfunFaqEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;

/**
 * 平台代理
 */
public class EfunPlatform extends EfunBaseDelegate implements IEfunPlatform {
    /**
     * Resource name that init reads; only the value "Y" in any case turns forwarding on.
     */
    public static final String KEY_IS_INTEGRATE_PLATFORM = "integrate_platform";
    /**
     * Implementation last returned by the factory. It is null until an opening method runs and is
     * replaced on each such call.
     */
    private IEfunPlatform mEfunPlatform;
    /**
     * Set only by init. While false, every method here skips forwarding, and only the test-mode
     * reports still run.
     */
    private boolean mIsIntegratePlatform = false;

    /**
     * A missing resource or any other value turns integration off; for example "yes" becomes
     * "YES", which is not "Y". Every other method reads the flag, so this must be called before
     * them.
     */
    @Override
    public void init(Activity act) {
        //判断是否集成平台
        String isIntegratePlatform = EfunResourceUtil.findStringByName(act, KEY_IS_INTEGRATE_PLATFORM);
        if (isIntegratePlatform != null && isIntegratePlatform.toUpperCase().equals("Y")) {
            mIsIntegratePlatform = true;//集成平台
        } else {
            mIsIntegratePlatform = false;//不集成平台
        }
    }

    @Override
    public void destroyPlatform(Activity activity) {
        // The null check is needed because teardown can arrive before any opening call has stored
        // an implementation.
        if (mIsIntegratePlatform) {
            if (mEfunPlatform != null) {
                mEfunPlatform.destroyPlatform(activity);
            }
        }
    }

    @Override
    public void hidePlatform(Activity activity) {
        if (mIsIntegratePlatform) {
            if (mEfunPlatform != null) {
                mEfunPlatform.hidePlatform(activity);
            }
        }
    }

    /**
     * In test mode the checks run in order and only the first match is reported: not integrated
     * (warning), off the main thread (error), null entity (error), empty userId, serverCode or
     * roleId (error), then empty roleName, remark, roleLevel or serverName (warning), and
     * otherwise pass. A failed check does not stop the call below.
     */
    @Override
    public void customerService(Activity activity, EfunCustomerServiceEntity entity) {
        if (LogUtil.isTestMode()) {
            ReportBean bean = new ReportBean();
            bean.setKey("customerService");
            bean.setDescription("模板客服接口");
            if (!mIsIntegratePlatform) {
                bean.setResult("warning");
                bean.setResultInfo("资源配置（" + KEY_IS_INTEGRATE_PLATFORM + "）判断未配置平台");
            } else if (!isMainThread()) {
                bean.setResult("error");
                bean.setResultInfo("客服接口未在主线程调用，主线程："
                        + Looper.getMainLooper().getThread().getName()
                        + ", 当前线程：" + Thread.currentThread().getName());
            } else if (entity == null) {
                bean.setResult("error");
                bean.setResultInfo("客服接口参数集合EfunCustomerServiceEntity为空");
            } else if (TextUtils.isEmpty(entity.getUserId()) ||
                    TextUtils.isEmpty(entity.getServerCode()) ||
                    TextUtils.isEmpty(entity.getRoleId())) {
                bean.setResult("error");
                bean.setResultInfo("客服接口某些必须的参数为空");
                bean.setRemark(entity.toString());
            } else if (TextUtils.isEmpty(entity.getRoleName()) ||
                    TextUtils.isEmpty(entity.getRemark()) ||
                    TextUtils.isEmpty(entity.getRoleLevel()) ||
                    TextUtils.isEmpty(entity.getServerName())) {
                bean.setResult("warning");
                bean.setResultInfo("客服接口某些参数为空");
                bean.setRemark(entity.toString());
            } else {
                bean.setResult("pass");
                bean.setResultInfo("测试通过");
                bean.setRemark(entity.toString());
            }
            LogUtil.report(bean);
        }

        // Unlike showPlatform, this forwards even off the main thread or with a null entity. The
        // implementation the factory returns replaces mEfunPlatform.
        if (mIsIntegratePlatform) {
            mEfunPlatform = EfunPlatformFactroy.getInstance().create(activity);
            mEfunPlatform.customerService(activity, entity);
        }
    }

    @Override
    public void resumePlatform(Activity activity) {
        // This creates an implementation rather than reusing the stored one, so it works even when
        // nothing was created before.
        if (mIsIntegratePlatform) {
            mEfunPlatform = EfunPlatformFactroy.getInstance().create(activity);
            mEfunPlatform.resumePlatform(activity);
        }
    }

    @Override
    public void showPlatform(Activity activity, EfunPlatformEntity entity) {
        // The checks match customerService's, except that the warning tier does not look at
        // serverName.
        if (LogUtil.isTestMode()) {
            ReportBean bean = new ReportBean();
            bean.setKey("showPlatform");
            bean.setDescription("模板创建平台接口");
            if (!mIsIntegratePlatform) {
                bean.setResult("warning");
                bean.setResultInfo("资源配置（" + KEY_IS_INTEGRATE_PLATFORM + "）判断未配置平台");
            } else if (!isMainThread()) {
                bean.setResult("error");
                bean.setResultInfo("创建平台接口未在主线程调用，主线程："
                        + Looper.getMainLooper().getThread().getName()
                        + ", 当前线程：" + Thread.currentThread().getName());
            } else if (entity == null) {
                bean.setResult("error");
                bean.setResultInfo("创建平台接口参数集合EfunPlatformEntity为空");
            } else if (TextUtils.isEmpty(entity.getUserId()) ||
                    TextUtils.isEmpty(entity.getServerCode()) ||
                    TextUtils.isEmpty(entity.getRoleId())) {
                bean.setResult("error");
                bean.setResultInfo("创建平台接口某些必须的参数为空");
                bean.setRemark(entity.toString());
            } else if (TextUtils.isEmpty(entity.getRoleName()) ||
                    TextUtils.isEmpty(entity.getRemark()) ||
                    TextUtils.isEmpty(entity.getRoleLevel())) {
                bean.setResult("warning");
                bean.setResultInfo("创建平台接口必须的参数为空");
                bean.setRemark(entity.toString());
            } else {
                bean.setResult("pass");
                bean.setResultInfo("测试通过");
                bean.setRemark(entity.toString());
            }
            LogUtil.report(bean);
        }

        if (mIsIntegratePlatform) {
            // Off the main thread nothing is shown; showMsg from the base delegate gets the
            // activity instead.
            if(!isMainThread()) {
                showMsg(activity);
            } else {
                mEfunPlatform = EfunPlatformFactroy.getInstance().create(activity);
                mEfunPlatform.showPlatform(activity, entity);
            }
        }
    }

    @Override
    public void customerServiceFaq(Activity activity, EfunFaqEntity entity) {
        // This also replaces the stored implementation, so later lifecycle calls go to this one.
        if (mIsIntegratePlatform) {
            mEfunPlatform = EfunPlatformFactroy.getInstance().create(activity);
            mEfunPlatform.customerServiceFaq(activity, entity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        // This forwards only if an earlier opening call stored an implementation; otherwise the
        // call is dropped.
        if (mIsIntegratePlatform) {
            if (mEfunPlatform != null) {
                mEfunPlatform.onDestroy(activity);
            }
        }
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // Storing the implementation here gives the later onResume, onPause, onStop, onRestart and
        // onActivityResult calls a target.
        if (mIsIntegratePlatform) {
            mEfunPlatform = EfunPlatformFactroy.getInstance().create(activity);
            mEfunPlatform.onCreate(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results that arrive before any implementation is stored are dropped.
        if (mIsIntegratePlatform) {
            if (mEfunPlatform != null) {
                mEfunPlatform.onActivityResult(activity, requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onResume(Activity activity) {
        if (mIsIntegratePlatform) {
            if (mEfunPlatform != null) {
                mEfunPlatform.onResume(activity);
            }
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (mIsIntegratePlatform) {
            if (mEfunPlatform != null) {
                mEfunPlatform.onPause(activity);
            }
        }
    }

    @Override
    public void onStop(Activity activity) {
        if (mIsIntegratePlatform) {
            if (mEfunPlatform != null) {
                mEfunPlatform.onStop(activity);
            }
        }
    }

    @Override
    public void onRestart(Activity activity) {
        if (mIsIntegratePlatform) {
            if (mEfunPlatform != null) {
                mEfunPlatform.onRestart(activity);
            }
        }
    }
}
