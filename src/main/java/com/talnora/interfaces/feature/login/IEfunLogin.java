package com.talnora.interfaces.feature.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.os.sdk.callback.MemberCenterListener;
import com.talnora.sdk.entrance.entity.EfunBindEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunMemberCenterEntity;
import com.talnora.sdk.entrance.entity.EfunSettingEntity;
import com.talnora.sdk.entrance.entity.EfunSocialEntity;
import com.talnora.sdk.entrance.entity.EfunUnbindAccountEntity;

/**
 * 登录功能
 */
public interface IEfunLogin {

    void login(Activity activity, EfunLoginEntity entity);

    void logout(Activity activity, EfunLogoutEntity entity);

    void systemSetting(Activity activity, EfunSettingEntity entity);

    void restartGame(Activity activity, EfunLoginEntity entity);

    void generateThirdAlias(Activity activity);

    void unBindAccount(Activity activity, EfunUnbindAccountEntity entity);

    void efunMemberCenter(Activity activity, EfunMemberCenterEntity entity);

    void efunCommunity(Activity activity, EfunSocialEntity entity);

    void efunMessageReadState(Activity activity, MemberCenterListener listener);

    void bindPhone(Activity activity, EfunBindEntity entity);

    void onCreate(Activity activity, Bundle savedInstanceState);

    void onResume(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
