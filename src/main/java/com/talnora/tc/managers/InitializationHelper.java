/*
 * Runs two SDK start-up fetches, each reporting back through its own asynchronous callback.
 * initSwitchData asks the unified switch service for four named groups. When the response code
 * shows success, it parses each group's JSON with Gson and hands the results to ActivationHelper,
 * DataHelper and HomeViewManager, which keep them per Context. initDynamicDomain fetches the
 * dynamic URL configuration and uses its result to choose between checking account activation and
 * marking it unknown. Neither method depends on the other having run first.
 */
package com.talnora.tc.managers;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.beans.UrlBean;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.task.command.impl.EfunDynamicUrlCmd;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.platform.login.comm.bean.SwitchParameters;
import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;
import com.talnora.platform.login.comm.utils.EfunSwitchHelper;
import com.talnora.tc.modules.home.HomeViewManager;
import com.talnora.tc.network.been.LoginSwitchEntity;
import com.talnora.tc.network.been.ManagementSwitchEntity;
import com.talnora.tc.network.been.NoticeSwitchEntity;
import com.talnora.tc.network.been.ProtocolSwitchEntity;
import com.talnora.tc.util.GsonUtil;
import com.meldaro.twplatform.util.LogUtil;

/**
 * SDK初始化帮助类
 * 用来做初始化的过程操作
 */

public class InitializationHelper {

    //统一开关数据
    public static void initSwitchData(final Context context) {
        // The comma-separated type names must match the keys later read back with getSwitchByKey:
        // "login", "management", "notice" and "advertisingAudit".
        EfunSwitchHelper.switchInitByTypeNames(context, "notice,login,management,advertisingAudit", new OnEfunSwitchCallBack() {
            @Override
            public void switchCallBack(SwitchParameters switchParameters) {
                // With no parameters, nothing is saved, so values stored by an earlier run stay in
                // place.
                if (switchParameters == null) {
                    LogUtil.w("统一开关没有配置");
                } else {
                    LogUtil.logJson("efun switch", switchParameters.getResponse());
                    // Only the codes "1000" and "e1000" count as success; any other code just logs
                    // a warning and changes nothing.
                    if ("1000".equals(switchParameters.getCode()) || "e1000".equals(switchParameters.getCode())) {
                        // One try covers all four groups. If the login JSON is malformed, Gson
                        // throws and the management, notice and advertisingAudit groups are
                        // skipped for this run, with only a stack trace printed.
                        try {
                            String loginData = switchParameters.getSwitchByKey("login");
                            if (!TextUtils.isEmpty(loginData)) {
                                LogUtil.d("loginData : " + loginData);
                                LoginSwitchEntity switchEntity = GsonUtil.getGson().fromJson(loginData, LoginSwitchEntity.class);
                                // The activation flag and the auto-login popup setting are saved
                                // before HomeViewManager applies the login style change.
                                if (switchEntity != null) {
                                    //保存账号激活开关
                                    ActivationHelper.setNewActivation(context, switchEntity.getUserSwitchEnable());
                                    //保存登录框展示本地配置
                                    DataHelper.saveAutoLoginPopup(context, switchEntity.getAutoLoginPopup());
                                    //登录样式改变
                                    HomeViewManager.handleLoginSwitch(context, switchEntity);
                                }
                            }

                            String management = switchParameters.getSwitchByKey("management");
                            if (!TextUtils.isEmpty(management)) {
                                LogUtil.d("management : " + management);
                                ManagementSwitchEntity managementSwitchEntity = GsonUtil.getGson().fromJson(management, ManagementSwitchEntity.class);
                                if (managementSwitchEntity != null) {
                                    // Each website URL is saved only when its object is present,
                                    // so a site missing from the response keeps its previously
                                    // saved URL.
                                    if (managementSwitchEntity.getBahaWebsite() != null) {
                                        DataHelper.saveManageBahaWebsite(context, managementSwitchEntity.getBahaWebsite().getUrl());
                                    }
                                    if (managementSwitchEntity.getFbWebsite() != null) {
                                        DataHelper.saveManageFacebookWebsite(context, managementSwitchEntity.getFbWebsite().getUrl());
                                    }
                                    if (managementSwitchEntity.getOfficialWebsite() != null) {
                                        DataHelper.saveManageOfficialWebsite(context, managementSwitchEntity.getOfficialWebsite().getUrl());
                                    }
                                }
                            }

                            // A missing notice group clears the announcement URL to "". A group
                            // that is present but has an empty game URL leaves the old saved URL
                            // unchanged.
                            String notice = switchParameters.getSwitchByKey("notice");
                            if (!TextUtils.isEmpty(notice)) {
                                LogUtil.d("notice : " + notice);
                                NoticeSwitchEntity gameNotice = GsonUtil.getGson().fromJson(notice, NoticeSwitchEntity.class);
                                if (gameNotice != null) {
                                    String noticeUrl = gameNotice.getGameUrl();
                                    if (!TextUtils.isEmpty(noticeUrl)) {
                                        LogUtil.i("noticeUrl : " + noticeUrl);
                                        DataHelper.saveAnnouncementUrl(context, noticeUrl);
                                    }
                                }
                            } else {
                                DataHelper.saveAnnouncementUrl(context, "");
                            }

                            String advertisingAudit = switchParameters.getSwitchByKey("advertisingAudit");
                            if (!TextUtils.isEmpty(advertisingAudit)) {
                                LogUtil.d("advertisingAudit : " + advertisingAudit);
                                ProtocolSwitchEntity termsData = GsonUtil.getGson().fromJson(advertisingAudit, ProtocolSwitchEntity.class);
                                // Both a null parse and an empty terms link save "". Together with
                                // the else branch, the protocol URL is always overwritten whenever
                                // this block is reached.
                                if (termsData == null || TextUtils.isEmpty(termsData.getTermsLink())) {
                                    DataHelper.saveProtocolUrl(context, "");
                                } else {
                                    DataHelper.saveProtocolUrl(context, termsData.getTermsLink());
                                }
                            } else {
                                DataHelper.saveProtocolUrl(context, "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        LogUtil.w("统一开关没有开启");
                    }
                }
            }
        });
    }


    /**
     * The game code and the two dynamic-URL addresses come from resource configuration looked up
     * by name.
     */
    public static void initDynamicDomain(final Context context) {
        EfunDynamicUrl.initDynamicUrl(context, EfunResConfiguration.getGameCode(context),
                EfunResourceUtil.findStringByName(context, "efunDynamicPreUrl"),
                EfunResourceUtil.findStringByName(context, "efunDynamicSpaUrl"), new EfunCommandCallBack() {
                    @Override
                    public void cmdCallBack(EfunCommand cmd) {
                        // The callback's command is cast to EfunDynamicUrlCmd to read its UrlBean
                        // result.
                        EfunDynamicUrlCmd dynamicUrlCmd = (EfunDynamicUrlCmd) cmd;
                        UrlBean urlBean = dynamicUrlCmd.getResult();
                        if (urlBean != null) {
                            EfunLogUtil.logI("urlbean : " + urlBean.toString());
                            // When the switch is on, activation status is checked from the server;
                            // when it is off, activation is only marked unknown.
                            if (urlBean.isQxdlSwitch()) {
                                ActivationHelper.checkActivationStatus(context);
                            } else {
                                ActivationHelper.setActivationUnknow(context);
                            }
                        } else {
                            // A null result first marks activation unknown and then still calls
                            // the activation check, so a failed URL fetch falls back to checking.
                            ActivationHelper.setActivationUnknow(context);
                            //提前调用账号激活接口
                            ActivationHelper.checkActivationStatus(context);
                        }
                    }
                });
    }

}
