/*
 * Hands web page requests to an implementation built by EfunWebPageFactory and keeps the latest
 * one so onResume can be passed on to it. In test mode, openWebView first checks the calling
 * thread and the entity's fields, then reports a pass, warning or error ReportBean through
 * LogUtil. These checks only report and never end the call early. Off the main thread the request
 * is not passed on, and showMsg is called instead.
 */
package com.talnora.interfaces.feature.web;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;

import com.garrilio.aidl.ReportBean;
import com.garrilio.util.LogUtil;
import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.sdk.entrance.entity.EfunGetURLBySwitchEntity;
import com.talnora.sdk.entrance.entity.EfunWebPageEntity;

/**
 * WEB页面接口
 */
public class EfunWebPage extends EfunBaseDelegate implements IEfunWebPage {
    /**
     * Replaced on each openWebView or getUrlWidthSwitch call. It stays null until one of them
     * runs, which is why onResume checks it.
     */
    private IEfunWebPage mEfunWebDelegate;
    @Override
    public void init(Activity act) {

    }
    @Override
    public void openWebView(Activity activity, EfunWebPageEntity efunWebPageEntity) {
        if (LogUtil.isTestMode()){
            ReportBean efunReport=new ReportBean();
            efunReport.setKey("openWebView");
            efunReport.setDescription("模板Web页面接口");
            // The checks run in order and the first match wins, so a null entity on a background
            // thread is reported only as a thread error.
            if(!isMainThread()){
                String mainId = Looper.getMainLooper().getThread().getName();
                String curId = Thread.currentThread().getName();
                efunReport.setResult("error");
                efunReport.setResultInfo("Web页面接口未在主线程调用，主线程："+mainId+", 当前线程："+curId);
            }else if(efunWebPageEntity == null){
                efunReport.setResult("error");
                efunReport.setResultInfo("Web页面接口参数集合efunWebPageEntity为空");
            }else if(efunWebPageEntity.getWebPageType() == null || efunWebPageEntity.getCallback() == null){
                efunReport.setResult("error");
                efunReport.setResultInfo("Web页面接口参数：页面类型或者回调为空");
                // The entity is known to be non-null here because the previous branch caught null.
                efunReport.setRemark(efunWebPageEntity.toString());
            }else if(efunWebPageEntity.getWebPageType() == EfunWebPageEntity.EfunWebPageType.POP_WINDOW &&
                    (TextUtils.isEmpty(efunWebPageEntity.getUserId()) || TextUtils.isEmpty(efunWebPageEntity.getServerCode()) || TextUtils.isEmpty(efunWebPageEntity.getRoleId())) ){
                efunReport.setResult("warning");
                efunReport.setResultInfo("Web页面接口，打开授权申请弹框的某些参数为空");
                efunReport.setRemark(efunWebPageEntity.toString());
            }else if(efunWebPageEntity.getWebPageType() == EfunWebPageEntity.EfunWebPageType.WEB_COMMENT &&
                    (TextUtils.isEmpty(efunWebPageEntity.getServerCode()) || TextUtils.isEmpty(efunWebPageEntity.getRoleId()) || TextUtils.isEmpty(efunWebPageEntity.getRoleLevel()) || TextUtils.isEmpty(efunWebPageEntity.getRoleName()))){
                efunReport.setResult("warning");
                efunReport.setResultInfo("Web页面接口，打开评论弹窗某些参数为空");
                efunReport.setRemark(efunWebPageEntity.toString());
            }else{
                efunReport.setResult("pass");
                efunReport.setResultInfo("测试通过");
                efunReport.setRemark(efunWebPageEntity.toString());
            }
            LogUtil.report(efunReport);
        }

        // Runs in every mode, so a request that failed the checks above still reaches this branch.
        if(!isMainThread()){
            showMsg(activity);
        }else{
            mEfunWebDelegate = EfunWebPageFactory.getInstance().create(activity,efunWebPageEntity);
            mEfunWebDelegate.openWebView(activity,efunWebPageEntity);
        }
    }

    @Override
    public void getUrlWidthSwitch(Activity activity, EfunGetURLBySwitchEntity entity) {
        // Unlike openWebView, this call has no main-thread check.
        mEfunWebDelegate = EfunWebPageFactory.getInstance().create(activity,entity);
        mEfunWebDelegate.getUrlWidthSwitch(activity,entity);
    }

    @Override
    public void onResume(Activity activity) {
        // The base class resumes before the stored delegate does.
        super.onResume(activity);
        if(mEfunWebDelegate != null){
            mEfunWebDelegate.onResume(activity);
        }
    }
}
