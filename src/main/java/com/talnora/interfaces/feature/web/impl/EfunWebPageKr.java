/*
 * Opens a page chosen by the entity's page type and reports the end of it through the entity's
 * callback. openWebView branches on the type. A direct URL or a URL read from switch data opens in
 * a Chrome Custom Tab, while the permission dialog, announcement, ads wall and comment view go to
 * other components whose close hooks call onFinish. The callback and the mCustomTabsOpened flag
 * are shared fields: a tab launch sets the flag, and the next onResume clears it and fires
 * onFinish. Failures before any page is shown call onFinish at once.
 */
package com.talnora.interfaces.feature.web.impl;

import android.app.Activity;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.adswall.EfunAdsWall;
import com.talnora.interfaces.feature.appcomment.EfunAppComment;
import com.talnora.interfaces.feature.web.IEfunWebPage;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.permission.popup.PermissionDialog;
import com.talnora.permission.popup.callback.EfunPermissionPopupCallback;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.bean.SwitchApplicationBean;
import com.talnora.platform.login.comm.bean.SwitchParameters;
import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.platform.login.comm.utils.EfunSwitchHelper;
import com.talnora.sdk.callback.EfunWebviewCallback;
import com.talnora.sdk.callback.OnCommentViewListener;
import com.talnora.sdk.entrance.entity.EfunAdsWallEntity;
import com.talnora.sdk.entrance.entity.EfunAppCommentEntity;
import com.talnora.sdk.entrance.entity.EfunGetURLBySwitchEntity;
import com.talnora.sdk.entrance.entity.EfunWebPageEntity;
import com.talnora.web.ads.inter.EfunAdsWeb;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 韩国的弹框页面
 */
public class EfunWebPageKr extends EfunBaseProduct implements IEfunWebPage {
    private static final String tag = EfunWebPageKr.class.getSimpleName();
    /**
     * Replaced on every openWebView call; the listeners below read this field rather than a local
     * copy, so a later call's callback is the one a pending page notifies.
     */
    private EfunWebviewCallback webviewCallback;
    /**
     * Stays true from a launch until the next onResume, so onResume must reach the same instance
     * that launched the tab.
     */
    private boolean mCustomTabsOpened=false;//表示chromTab是否已打开，在onResume时用于判断返回

    @Override
    public void openWebView(final Activity activity, final EfunWebPageEntity efunWebPageEntity) {
        // May be null; each notification below checks for that before calling onFinish.
        webviewCallback = efunWebPageEntity.getCallback();

        // Types are compared by identity; a type that matches no branch, including null, opens
        // nothing and never calls onFinish.
        if (EfunWebPageEntity.EfunWebPageType.DEFAULT == efunWebPageEntity.getWebPageType()){
            String webUrl = efunWebPageEntity.getWebUrl();

            // A null or empty URL ends the flow at once with onFinish instead of launching.
            if (TextUtils.isEmpty(webUrl)){
                EfunLogUtil.logI(tag,"打开的url为空");
                if (webviewCallback != null) {
                    webviewCallback.onFinish();
                }

            }else{
                // Set before launching so the onResume that follows the return from the tab
                // reports onFinish.
                mCustomTabsOpened = true;
                EfunLogUtil.logI(tag,"打开的url = " + webUrl);
                EfunLogUtil.logI(tag,"mCustomTabsOpened = " + mCustomTabsOpened);
                // The tab hides its URL bar while the page scrolls.
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder().enableUrlBarHiding();
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.launchUrl(activity, Uri.parse(webUrl));
            }

        } else if (EfunWebPageEntity.EfunWebPageType.POP_WINDOW == efunWebPageEntity.getWebPageType()){
            // The dialog's finish hook is forwarded to the caller's callback.
            PermissionDialog.popupPermissionDialog(activity, new EfunPermissionPopupCallback() {
                @Override
                public void onFinish() {
                    if (webviewCallback != null) {
                        webviewCallback.onFinish();
                    }
                }
            });
        }else if (EfunWebPageEntity.EfunWebPageType.OFFICIAL_WEBSITE == efunWebPageEntity.getWebPageType()
                || EfunWebPageEntity.EfunWebPageType.ACTIVITIES == efunWebPageEntity.getWebPageType()){
            // Requests the "application" switch data; all of the URL building below runs inside
            // this callback, so the tab opens or onFinish fires only after that data is delivered.
            EfunSwitchHelper.switchInitByTypeNames(activity, "application", new OnEfunSwitchCallBack() {
                @Override
                public void switchCallBack(SwitchParameters switchParameters) {
                    SwitchApplicationBean switchApplicationBean = switchParameters.getSwitchApplicationBean();
                    // No bean means no configuration, so the flow ends with onFinish.
                    if (switchApplicationBean == null) {
                        EfunLogUtil.logI(tag,"application统一开关返回SwitchApplicationBean为空");

                        if (webviewCallback != null) {
                            webviewCallback.onFinish();
                        }
                        return;
                    }
                    String rawData = switchApplicationBean.getRawdata();
                    // Empty raw data is treated the same way as a missing bean.
                    if (TextUtils.isEmpty(rawData)) {
                        EfunLogUtil.logI(tag,"SwitchApplicationBean返回rawdata为空");

                        if (webviewCallback != null) {
                            webviewCallback.onFinish();
                        }
                        return;
                    }
                    EfunLogUtil.logI(tag,"rawDate ： " + rawData);
                    try {
                        // The raw data must be a JSON object; a parse failure goes to the catch
                        // below, which calls onFinish.
                        JSONObject jsonObject = new JSONObject(rawData);
                        String key;
                        // OFFICIAL_WEBSITE reads the "officialWebsite" entry and ACTIVITIES reads
                        // "activityUrl".
                        if (EfunWebPageEntity.EfunWebPageType.OFFICIAL_WEBSITE == efunWebPageEntity.getWebPageType()) {
                            key = "officialWebsite";
                        } else if (EfunWebPageEntity.EfunWebPageType.ACTIVITIES == efunWebPageEntity.getWebPageType()) {
                            key = "activityUrl";
                        } else {
                            EfunLogUtil.logI(tag, "没有找到OFFICIAL_WEBSITE或ACTIVITIES以外的配置");
                            return;
                        }

                        JSONObject joOfficialWebsite = jsonObject.optJSONObject(key);
                        if (joOfficialWebsite != null) {
                            // optString gives an empty string when "url" is absent, so a missing
                            // url is handled by the empty check below.
                            String url = joOfficialWebsite.optString("url");//配置的url

                            if (!TextUtils.isEmpty(url)) {
                                String roleId = efunWebPageEntity.getRoleId();
                                String serverCode = efunWebPageEntity.getServerCode();

                                String gameCode = EfunResConfiguration.getGameCode(activity);
                                // The platform value sent is "kr" unless
                                // EfunConfigUtil.isViolation returns true, in which case it is
                                // "qkr".
                                String platform = "kr";
                                if (EfunConfigUtil.isViolation(activity)) {
                                    platform = "qkr";
                                }

                                String timestamp = "";
                                String sign = "";
                                String userId = "";

                                // Timestamp, sign and user id come from the stored login response;
                                // if it does not parse into parameters they stay empty strings and
                                // are still appended.
                                String loginResult = EfunLoginHelper.fetchLoginReponse(activity);
                                LoginParameters loginParameters = EfunLoginHelper.paresLoginResult(loginResult);
                                if (loginParameters != null) {
                                    timestamp = loginParameters.getTimestamp() + "";
                                    sign = loginParameters.getSign();
                                    userId = loginParameters.getUserId() + "";
                                }

                                // Each parameter starts with "&", so the configured url is
                                // expected to carry a query already. Example: a url ending in
                                // "?a=1", serverCode "s1" and roleId "r9" ends up as
                                // "?a=1&platform=kr&fromType=sdk&uid=...&serverCode=s1&roleid=r9".
                                // Values are appended as they are.
                                String gwUrl = url + "&platform=" + platform
                                        + "&fromType=sdk"
                                        + "&uid=" + userId
                                        + "&sign=" + sign
                                        + "&timestamp=" + timestamp
                                        + "&gameCode=" + gameCode
                                        + "&serverCode=" + serverCode
                                        + "&roleid=" + roleId;

                                // Marked just before launch, as in the DEFAULT branch, so the
                                // return to this activity is reported.
                                mCustomTabsOpened = true;
                                // 日志中隐去签名
                                EfunLogUtil.logI(tag,"拼接后url = " + gwUrl.replace("&sign=" + sign, "&sign=***"));
                                EfunLogUtil.logI(tag,"mCustomTabsOpened = " + mCustomTabsOpened);
                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder().enableUrlBarHiding();
                                CustomTabsIntent customTabsIntent = builder.build();
                                customTabsIntent.launchUrl(activity, Uri.parse(gwUrl));

                            } else {
                                // A configured entry without a url ends the flow.
                                EfunLogUtil.logI(tag,"url为空");

                                if (webviewCallback != null) {
                                    webviewCallback.onFinish();
                                }
                            }
                        } else {
                            // The switch data has no entry for this key, so nothing is opened.
                            EfunLogUtil.logI(tag,key + "的JsonObject为空");

                            if (webviewCallback != null) {
                                webviewCallback.onFinish();
                            }
                        }

                    } catch (JSONException e) {
                        // Malformed raw data ends the flow the same way as missing data.
                        e.printStackTrace();

                        if (webviewCallback != null) {
                            webviewCallback.onFinish();
                        }
                    }
                }
            });
        }else if (EfunWebPageEntity.EfunWebPageType.ANNOUNCE == efunWebPageEntity.getWebPageType()){
            // The screen ratio array must hold at least two values; the first two are passed to
            // the default ads wall entity. Passing true here and false in the ADWALL branch is the
            // only difference between the two branches.
            float[] screenRatio = efunWebPageEntity.getScreenRatio();
            EfunAdsWallEntity announceEntity = EfunAdsWallEntity.getAdsWallDefault(true, screenRatio[0], screenRatio[1], new EfunAdsWeb.CloseCallBack() {
                @Override
                public void webViewClosed() {
                    if (webviewCallback != null) {
                        webviewCallback.onFinish();
                    }
                }
            });
            // A new ads wall is created per call; closing its web view reaches onFinish through
            // the hook above.
            new EfunAdsWall().openAdsWall(activity,announceEntity);
        }else if (EfunWebPageEntity.EfunWebPageType.ADWALL == efunWebPageEntity.getWebPageType()){
            float[] screenRatio = efunWebPageEntity.getScreenRatio();
            // Same setup as the announcement, with false as the first argument.
            EfunAdsWallEntity adsWallEntity = EfunAdsWallEntity.getAdsWallDefault(false, screenRatio[0], screenRatio[1], new EfunAdsWeb.CloseCallBack() {
                @Override
                public void webViewClosed() {
                    if (webviewCallback != null) {
                        webviewCallback.onFinish();
                    }
                }
            });
            new EfunAdsWall().openAdsWall(activity,adsWallEntity);
        }else if (EfunWebPageEntity.EfunWebPageType.WEB_COMMENT == efunWebPageEntity.getWebPageType()){
            // Role and server details from the caller's entity feed the comment view.
            String roleId = efunWebPageEntity.getRoleId();
            String roleName = efunWebPageEntity.getRoleName();
            String serverCode = efunWebPageEntity.getServerCode();
            String roleLevel = efunWebPageEntity.getRoleLevel();
            EfunAppCommentEntity efunAppCommentEntity = new EfunAppCommentEntity(roleId, roleName, serverCode, roleLevel);
            // Closing the comment view is reported as the end of the page.
            efunAppCommentEntity.setOnCommentViewListener(new OnCommentViewListener() {
                @Override
                public void onClose() {
                    if (webviewCallback != null) {
                        webviewCallback.onFinish();
                    }
                }
            });
            new EfunAppComment().showCommentView(activity,efunAppCommentEntity);
        }
    }

    @Override
    public void getUrlWidthSwitch(Activity activity, EfunGetURLBySwitchEntity entity) {

    }

    @Override
    public void onResume(Activity activity) {
        // The base product's resume handling runs before the tab check.
        super.onResume(activity);
        // Any resume after a tab launch counts as the user leaving the tab. The flag is cleared
        // before notifying so a later resume does not fire onFinish a second time.
        if (mCustomTabsOpened){
            EfunLogUtil.logI(tag,"从customtab中返回");
            mCustomTabsOpened = false;
            if (webviewCallback != null) {
                webviewCallback.onFinish();
            }
        }
    }
}
