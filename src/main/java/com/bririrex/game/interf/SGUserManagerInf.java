package com.bririrex.game.interf;

import android.app.Activity;
import android.os.Bundle;

import com.bririrex.game.model.SGRoleParam;

/**
 * 用户功能接口
 *
 */
public interface SGUserManagerInf {

    /**
     * 设置用户操作监听
     *
     * @param activity activity
     * @param userListener  SGUserListenerInf
     */
    public void setUserListener(Activity activity, SGUserListenerInf userListener);

    /**
     * 角色升级
     *
     * @param param  SGRoleParam
     */
    public void roleUpgrade(Activity activity, SGRoleParam param);

    /**
     * 创建角色
     *
     * @param param  SGRoleParam
     */
    public void roleCreate(Activity activity, SGRoleParam param);

    /**
     * 登录
     * 必须保证SDK初始化成功
     * 接口调用后，会收到 SGUserListenerInf 相关回调
     */
    public void login(Activity act, Bundle args);

    /**
     * 登出
     * 必须保证SDK初始化成功
     * 接口调用后，会收到 SGUserListenerInf 相关回调
     */
    public void logout(Activity act, Bundle args);

    /**
     * 进入用户中心界面
     *
     * @param act activity of sdk.
     */
    public void userCenter(Activity act);

    /**
     * 是否支持用户中心界面
     *
     * @return true  支持
     *         false 不支持
     */
    public boolean isHasUserCenter();

    /**
     * 是否支持切换账号
     *
     * @return true  支持
     *         false 不支持
     */
    public boolean isSupportChangeAccount();

    /**
     * 切换账号
     *
     * @param act activity of sdk.
     * @param args 切换账号参数
     */
    public void changeAccount(Activity act, Bundle args);

    /**
     * 显示悬浮菜单
     *
     * @param act activity of sdk.
     */
    public void showFloatMenu(Activity act);

    /**
     * 隐藏悬浮菜单
     *
     * @param act activity of sdk.
     */
    public void hideFloatMenu(Activity act);

    /**
     * 上报游戏信息
     *
     * @param activity activity of sdk.
     * @param roleParam game info param
     */
    public void reportOptData(Activity activity, SGRoleParam roleParam);

    /**
     * 提交额外扩展数据到第三方渠道
     *
     * @param activity activity of sdk.
     * @param data extend data
     */
    public void submitExtendData(Activity activity, Bundle data);
}
