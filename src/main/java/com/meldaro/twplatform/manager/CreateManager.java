/*
 * Builds POST requests for two server interfaces, the floating-button one on the game domain and
 * member info on the platform domain, and reports parsed results through one static
 * CreateManagerCallback. Each call builds a parameter map from the PlatformEntity, wraps it in a
 * RequestBean and runs it through RequestTask. On success the response is parsed with Gson and
 * handed back with the caller's time value. On failure the callback receives the interface path,
 * so one error method serves both requests. The listener is read when the response arrives, so it
 * must be set through setmCallback before then or the result is dropped.
 */
package com.meldaro.twplatform.manager;

import android.content.Context;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;
import com.meldaro.twplatform.entrance.PlatformEntity;
import com.meldaro.twplatform.http.DomainHelper;
import com.meldaro.twplatform.http.RequestBean;
import com.meldaro.twplatform.http.RequestCallback;
import com.meldaro.twplatform.http.RequestTask;
import com.meldaro.twplatform.manager.bean.FloatingButtons;
import com.meldaro.twplatform.manager.bean.MemberInfo;
import com.meldaro.twplatform.util.GsonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据请求
 */

public class CreateManager {

    /**
     * One shared listener serves every request; setting it again replaces the previous one,
     * including for requests already in flight.
     */
    private static CreateManagerCallback mCallback;

    public static void setmCallback(CreateManagerCallback mCallback) {
        CreateManager.mCallback = mCallback;
    }

    /**
     * 调用开启悬浮按钮
     *
     * @param context 上下文引用
     * @param entity  登录结果实体
     * @param time    回传给回调的时间
     */
    public static void openFloatButton(Context context, final PlatformEntity entity, final long time) {
        // A null entity sends nothing, and the callback is never invoked.
        if (entity != null) {
            Map<String, String> params = new HashMap<>();
            params.put("flag", "platformButton");
            params.put("gameCode", entity.getGameCode());
            params.put("isNew", "1");
            params.put("language", entity.getLanguage());
            params.put("osVersion", EfunLocalUtil.getOsVersion());
            params.put("packageVersion", Constants.PACKAGE_VERSION);
            params.put("payFrom", entity.getPayFrom());
            // The previous online time for this uid comes from OnlineTimeCounter.
            params.put("plateFormOnline", OnlineTimeCounter.getPreviousOnlineTime(context, entity.getUid()));
            params.put("roleLevel", entity.getEfunLevel());
            params.put("sign", entity.getSign());
            params.put("timestamp", entity.getTimestamp());
            params.put("userId", entity.getUid());
            params.put("versionCode", EfunLocalUtil.getVersionName(context));
            // A spare domain is given here; getMemberInfo sets only a preferred domain.
            RequestBean bean = new RequestBean.Builder()
                    .preferredDomain(DomainHelper.getGamePreferredUrl(context))
                    .spareDomain(DomainHelper.getGameSpareUrl(context))
                    .interfaceAddr(Constants.GAME_OPENFLOATBUTTON)
                    .params(params)
                    .callback(new RequestCallback() {
                        @Override
                        public void onSuccess(String result) {
                            if (mCallback != null) {
                                FloatingButtons floatingButtons = GsonUtil.getGson().fromJson(result, FloatingButtons.class);
                                // time is passed back unchanged, exactly as it was given to
                                // openFloatButton.
                                mCallback.floatButton(floatingButtons, time);
                            }
                        }

                        @Override
                        public void onError() {
                            if (mCallback != null) {
                                // The interface path shows which request failed, since both
                                // requests share error().
                                mCallback.error(Constants.GAME_OPENFLOATBUTTON);
                            }
                        }
                    })
                    .build();
            RequestTask.newTask(bean, RequestTask.RequestType.POST).execute();

        }
    }

    /**
     * 获取会员信息
     *
     * @param context 上下文引用
     * @param entity  登录结果实体
     * @param time    回传给回调的时间
     */
    public static void getMemberInfo(Context context, PlatformEntity entity, final long time) {
        if (entity != null) {
            Map<String, String> params = memberInfoParams(context, entity);
            RequestBean bean = new RequestBean.Builder()
                    .preferredDomain(DomainHelper.getPlatformPreferredUrl(context))
                    .interfaceAddr(Constants.MEMBERINFO)
                    .params(params)
                    .callback(new RequestCallback() {
                        @Override
                        public void onSuccess(String result) {
                            if (mCallback != null) {
                                MemberInfo memberInfo = GsonUtil.getGson().fromJson(result, MemberInfo.class);
                                mCallback.memberInfo(memberInfo, time);
                            }
                        }

                        @Override
                        public void onError() {
                            if (mCallback != null) {
                                mCallback.error(Constants.MEMBERINFO);
                            }
                        }
                    })
                    .build();
            RequestTask.newTask(bean, RequestTask.RequestType.POST).execute();
        }
    }


    /** 会员信息请求的参数 (服务入口与平台页面共用) */
    public static Map<String, String> memberInfoParams(Context context, PlatformEntity entity) {
        // Returns a new map on each call, so callers may add or change entries. The language comes
        // from the SDK setting here, not from entity.getLanguage() as in openFloatButton.
        Map<String, String> params = new HashMap<>();
        params.put("appPackageVersion", Constants.PACKAGE_VERSION);
        params.put("channel", "efun");
        params.put("crossdomain", "false");
        params.put("deviceType", "android");
        params.put("deviceinfo", EfunLocalUtil.getDeviceType());
        params.put("fromType", "sdk");
        params.put("gameCode", entity.getGameCode());
        params.put("gamePackageVersion", EfunLocalUtil.getVersionName(context));
        params.put("language", EfunResConfiguration.getSDKLanguage(context));
        params.put("loginType", entity.getLoginType());
        // ltClient is the device's current local time as formatted by formatDate.
        params.put("ltClient", formatDate());
        params.put("platform", Constants.PLATFORM);
        params.put("roleId", entity.getRoleId());
        // The screen value is always the fixed string "H".
        params.put("screenHV", "H");
        params.put("serverCode", entity.getServerCode());
        params.put("sign", entity.getSign());
        params.put("timestamp", entity.getTimestamp());
        params.put("uid", entity.getUid());
        return params;
    }

    /**
     * Formats the current time as yyyy-MM-dd HH:mm:ss in the device's default time zone and
     * locale. A new SimpleDateFormat is created on each call, so that class, which is not
     * thread-safe, is never shared.
     */
    public static String formatDate() {

        long lt = System.currentTimeMillis();
        String temp = "yyyy-MM-dd HH:mm:ss";
        final Date date = new Date(lt);
        SimpleDateFormat sdf = new SimpleDateFormat(temp);
        return sdf.format(date);
    }

}
