package com.talnora.sdk.entrance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.naver.glink.android.sdk.Glink;
import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.interfaces.common.EfunDataCenter;
import com.talnora.interfaces.feature.login.EfunLogin;
import com.talnora.interfaces.feature.pay.EfunPay;
import com.talnora.interfaces.feature.platform.EfunPlatform;
import com.talnora.interfaces.feature.share.EfunShare;
import com.talnora.interfaces.feature.track.EfunTrack;
import com.talnora.interfaces.feature.track.util.EfunEventMgr;
import com.talnora.interfaces.feature.web.EfunWebPage;
import com.talnora.os.sdk.listeners.UiEventCenter;
import com.talnora.sdk.entrance.constant.EfunCafeType;
import com.talnora.sdk.entrance.entity.EfunCafeEntity;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;
import com.talnora.sdk.entrance.entity.EfunRoleEntity;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.talnora.sdk.entrance.entity.EfunWebPageEntity;

import org.greenrobot.eventbus.EventBus;

/**
 * Efun SDK 入口: 游戏通过它调用登录、储值、平台、分享、埋点、Web 页面各模块
 */
public class EfunSDK {

    private static EfunSDK instance;

    private final EfunLogin mEfunLogin = new EfunLogin();
    private final EfunPay mEfunPay = new EfunPay();
    private final EfunPlatform mEfunPlatform = new EfunPlatform();
    private final EfunShare mEfunShare = new EfunShare();
    private final EfunTrack mEfunTrack = new EfunTrack();
    private final EfunWebPage mEfunWebPage = new EfunWebPage();
    private final EfunBaseDelegate[] mDelegates = {mEfunLogin, mEfunPay, mEfunPlatform, mEfunShare, mEfunTrack, mEfunWebPage};

    public static synchronized EfunSDK getInstance() {
        if (instance == null) {
            instance = new EfunSDK();
        }
        return instance;
    }

    /** 初始化各模块, 并注册登录界面事件的监听 */
    public void initial(Activity activity) {
        for (EfunBaseDelegate delegate : mDelegates) {
            delegate.init(activity);
        }
        if (!UiEventCenter.isInit()) {
            EventBus.getDefault().register(UiEventCenter.getInstance(activity.getApplicationContext()));
        }
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        for (EfunBaseDelegate delegate : mDelegates) {
            delegate.onCreate(activity, savedInstanceState);
        }
    }

    public void onStart(Activity activity) {
        for (EfunBaseDelegate delegate : mDelegates) {
            delegate.onStart(activity);
        }
    }

    public void onResume(Activity activity) {
        for (EfunBaseDelegate delegate : mDelegates) {
            delegate.onResume(activity);
        }
    }

    public void onPause(Activity activity) {
        for (EfunBaseDelegate delegate : mDelegates) {
            delegate.onPause(activity);
        }
    }

    public void onStop(Activity activity) {
        for (EfunBaseDelegate delegate : mDelegates) {
            delegate.onStop(activity);
        }
    }

    public void onRestart(Activity activity) {
        for (EfunBaseDelegate delegate : mDelegates) {
            delegate.onRestart(activity);
        }
    }

    public void onDestroy(Activity activity) {
        for (EfunBaseDelegate delegate : mDelegates) {
            delegate.onDestroy(activity);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (EfunBaseDelegate delegate : mDelegates) {
            delegate.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void efunLogin(Activity activity, EfunLoginEntity entity) {
        mEfunLogin.login(activity, entity);
    }

    public void efunLogout(Activity activity, EfunLogoutEntity entity) {
        mEfunLogin.logout(activity, entity);
    }

    public void efunPay(Activity activity, EfunPayEntity entity) {
        mEfunPay.pay(activity, entity);
    }

    public void checkGooglePayOrderPurchase(Activity activity, EfunCheckPayOrdersEntity entity) {
        mEfunPay.checkPayOrderPurchase(activity, entity);
    }

    public void efunShowPlatform(Activity activity, EfunPlatformEntity entity) {
        mEfunPlatform.showPlatform(activity, entity);
    }

    public void efunDestoryPlatform(Activity activity) {
        mEfunPlatform.destroyPlatform(activity);
    }

    /** 角色登录: 记下当前角色, 设置储值的角色信息, 上报角色登录 */
    public void efunRoleLogin(Activity activity, EfunRoleEntity entity) {
        EfunDataCenter.getInstance().setRoleInfo(entity.getUserId(), entity.getServerCode(), entity.getServerName(),
                entity.getRoleId(), entity.getRoleName(), entity.getRoleLevel());
        mEfunPay.setRoleInfo(activity, entity);
        EfunEventMgr.roleEvent(activity, true);
    }

    /** 角色登出: 上报角色登出并清除当前角色 */
    public void efunRoleLogout(Activity activity) {
        EfunEventMgr.roleEvent(activity, false);
    }

    public void efunShare(Activity activity, EfunShareEntity entity) {
        mEfunShare.share(activity, entity);
    }

    public void efunOpenWebPage(Activity activity, EfunWebPageEntity entity) {
        mEfunWebPage.openWebView(activity, entity);
    }

    public void efunTrackEvent(Activity activity, EfunTrackingEventEntity entity) {
        mEfunTrack.trackingEvent(activity, entity);
    }

    /** 韩国 Naver cafe */
    public void efunCafeHome(Activity activity, EfunCafeEntity entity) {
        if (entity != null && entity.getCafeType() == EfunCafeType.EFUN_CAFE_HOME) {
            Glink.startHome(activity);
        }
    }
}
