/*
 * Connects the login interface to EfunManager, which is initialised from the activity on every
 * call, and maps the integer event types its KrUiCallback reports onto the caller's own callbacks.
 * Login, logout, phone binding, the member centre and the community page all go through that
 * manager. Logout and member-centre events of type 7 first record a role event with false and then
 * notify the caller. The unread-message state comes from a JifenGetNoticeState query whose three
 * values are reduced to unread or already read.
 */
package com.talnora.interfaces.feature.login.impl;

import android.app.Activity;
import android.os.Bundle;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.gifts.pay.util.EfunThreadUtils;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.login.IEfunLogin;
import com.talnora.interfaces.feature.track.util.EfunEventMgr;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.krui.async.JifenGetNoticeState;
import com.talnora.krui.callback.KrUiCallback;
import com.talnora.krui.inter.EfunManager;
import com.talnora.os.sdk.callback.MemberCenterListener;
import com.talnora.os.sdk.listeners.KrEventListener;
import com.talnora.sdk.callback.EfunMemberCenterCallback;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.constant.EfunCafeType;
import com.talnora.sdk.entrance.entity.EfunBindEntity;
import com.talnora.sdk.entrance.entity.EfunCafeEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunMemberCenterEntity;
import com.talnora.sdk.entrance.entity.EfunSettingEntity;
import com.talnora.sdk.entrance.entity.EfunSocialEntity;
import com.talnora.sdk.entrance.entity.EfunUnbindAccountEntity;
import com.naver.glink.android.sdk.Glink;

public class EfunLoginKR extends EfunBaseProduct implements IEfunLogin {
	private static final String tag = EfunLoginKR.class.getName();
	
	@Override
	public void onCreate(Activity activity, Bundle savedInstanceState){
	    // Only thread setup runs here; the saved state is not read.
	    EfunThreadUtils.loadThread(activity);
	
	}
	
	@Override
	public void login(Activity context,EfunLoginEntity entity){
		// The auto-login flag is read from config on each call, and the login result goes straight
		// to the entity's callback instead of through a KrUiCallback.
		EfunManager.init(context).efunBaseLogin(entity.getEfunLoginCallback(), EfunConfigUtil.isAutoLogin(context), new KrEventListener(context));
	}
	
	@Override
	public void systemSetting(Activity activity, EfunSettingEntity entity) {
	}
	
	@Override
	public void restartGame(Activity activity, EfunLoginEntity entity) {
	}
	
	@Override
	public void logout(final Activity activity, final EfunLogoutEntity entity) {
	    EfunManager.init(activity).efunLoginOut(activity, new KrUiCallback() {

            @Override
            public void onCallback(Activity activity, int type, Object data) {
                switch (type) {
                // Only type 7 is handled. The role event is sent even when the entity or its
                // callback is null, and those cases only skip afterLogout.
                case 7:
                    EfunEventMgr.roleEvent(activity, false);
                    if (entity != null && entity.getEfunLogoutCallBack() != null)
                        entity.getEfunLogoutCallBack().afterLogout();
                    break;
                }
            }
        });
	}

	@Override
	public void bindPhone(final Activity activity, final EfunBindEntity entity) {
		// Only BIND_PHONE opens the web view, and other binding types do nothing. The entity must
		// be non-null here, because getBindingType runs before the later null check.
		if (EfunBindEntity.EfunBindingType.BIND_PHONE == entity.getBindingType()) {
			EfunManager.init(activity)
					.efunStartBindPhoneNumberActivityWebView(activity,
							entity.getServerCode(), entity.getRoleId(), true,
							new KrUiCallback() {
								@Override
								public void onCallback(Activity activity,
										int type, Object data) {
									switch (type) {
									// Type 8 is reported to the caller as bind result 3 with an
									// empty message.
									case 8:
										if (entity != null && entity.getEfunBindCallback() != null)
											entity.getEfunBindCallback().onBindResult(3,"");
										break;
									default:
										break;
									}
								}
							});
		}
	}
	
	@Override
	public void generateThirdAlias(Activity activity){

	}

	@Override
	public void unBindAccount(Activity activity, EfunUnbindAccountEntity entity) {

	}

	@Override
	public void efunMemberCenter(Activity activity,EfunMemberCenterEntity entity){
		EfunLogUtil.logI(tag, "EfunMemberCenterEntity ：  " + entity.toString());
		// When this callback is null, events still run their side effects, such as opening the
		// cafe or sending the role event, but nothing is reported.
		final EfunMemberCenterCallback memberCenterCallback = entity.getMemberCenterCallback();
		KrUiCallback callback = new KrUiCallback() {
			@Override
			public void onCallback(Activity activity, int type, Object data) {
				// Event types map to results as follows: 8 gives 5, 1 gives 4, and 7 gives 2 after
				// the role event. Type 9 opens the cafe home and reports nothing.
				switch (type) {
					case 8:
						if (memberCenterCallback != null)
							memberCenterCallback.onProcessFinished(5,null);
						break;
					case 1:
						if (memberCenterCallback != null)
							memberCenterCallback.onProcessFinished(4,null);
						break;
					case 9:

						// The cafe home is opened only when Glink is not already shown, so a
						// second view is never stacked.
						if (Glink.isShowGlink(activity)) {
							EfunLogUtil.logI(tag, "cafe已经显示");
						} else {
							EfunCafeEntity cafeEntity = new EfunCafeEntity(EfunCafeType.EFUN_CAFE_HOME,entity.getRoleId(),"","");
							EfunSDK.getInstance().efunCafeHome(activity , cafeEntity);

						}
						break;
					case 7:
						EfunEventMgr.roleEvent(activity, false);
						if (memberCenterCallback != null)
							memberCenterCallback.onProcessFinished(2,null);
						break;
				}
			}
		};
		// Role id, role name, server code and VIP level all come from the same entity the callback
		// reads its role id from.
		EfunManager.init(activity).efunUserCenter(activity, callback, entity.getRoleId(), entity.getRoleName(), entity.getServerCode(), entity.getVipLevel());
	}

    @Override
    public void efunCommunity(Activity activity, EfunSocialEntity entity) {
        EfunManager.init(activity)
                .efunOpenSocial(activity, entity.getRoleId(), entity.getRoleName(), entity.getServerCode(), entity.getVipLevel(), entity.getSocialCallback());
    }

    @Override
    public void efunMessageReadState(Activity activity, final MemberCenterListener listener) {
        // With a null listener, no query is started.
        if (listener != null){
            try {
                JifenGetNoticeState readState = new JifenGetNoticeState(activity){

                    @Override
                    public void noticeState(boolean bindPhone, int customNum, int cafeNum) {
                        // Any one signal makes the state unread. For example, bindPhone false,
                        // customNum 0 and cafeNum 2 give unread, and only false, 0 and 0 give
                        // alreadyRead.
                        if (bindPhone || customNum > 0 || cafeNum > 0){
                            listener.unread();
                        } else {
                            listener.alreadyRead();
                        }
                    }
                };
                readState.startGetNoticeState();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
        }
    }

}
