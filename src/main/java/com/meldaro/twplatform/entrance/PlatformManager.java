/*
 * Opens and tears down an in-game floating menu for a host Activity. startPlatform records the
 * Activity and entry entity, stamps a session time and asks CreateManager for the float buttons.
 * The floatButton callback then requests member info, and the memberInfo callback shows the
 * ordered buttons and loads game config through ConfigManager. Each callback compares its
 * createTime with the current stamp, so replies from an earlier session are ignored. Button clicks
 * open PlatformActivity or a browser chooser, destroyPlatform clears the session, and resume and
 * pause drive OnlineTimeCounter.
 */
package com.meldaro.twplatform.entrance;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.meldaro.twplatform.PlatformActivity;
import com.meldaro.twplatform.R;
import com.meldaro.twplatform.floating.FloatingManager;
import com.meldaro.twplatform.http.DomainHelper;
import com.meldaro.twplatform.manager.ConfigManager;
import com.meldaro.twplatform.manager.CreateManager;
import com.meldaro.twplatform.manager.CreateManagerCallback;
import com.meldaro.twplatform.manager.OnlineTimeCounter;
import com.meldaro.twplatform.manager.bean.FloatingButtons;
import com.meldaro.twplatform.manager.bean.MemberInfo;
import com.meldaro.twplatform.manager.bean.SwitchConfig;
import com.meldaro.twplatform.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/***
 * 服务入口管理类
 *
 */
public class PlatformManager {
    private final static String LOG_TAG = "PlatformManager";
    //管理类实例
    private static PlatformManager manager;
    /***
     * 服务初始化时间
     */
    private long mCreateTime = 0;
    //浮标显示的按钮类
    private FloatingButtons mFloatButtons;
    //Activity对象
    private Activity mActivity;
    //入口信息类
    private PlatformEntity mPlatformEntity;
    //用户信息实体类
    private MemberInfo mMemberInfo;
    //界面关闭回调
    private OnPageCloseCallBack mCloseCallBack;

    private PlatformManager() {
    }

    /**
     * Creates the single instance lazily on first call; later calls return the same object, so
     * state set by startPlatform is seen by resume, pause and the page methods.
     */
    public static PlatformManager getInstance() {
        if (manager == null) {
            manager = new PlatformManager();
        }
        return manager;
    }

    /**
     * Only starts the dynamic domain lookup in DomainHelper; the floating menu needs
     * startPlatform.
     */
    public void init(Activity activity){
        DomainHelper.init(activity);
    }

    /**
     * Receives CreateManager's asynchronous replies in a chain: float buttons first, then member
     * info. Each reply carries the createTime sent with its request. A mismatch with mCreateTime
     * means the session was restarted or destroyed (destroyPlatform resets it to 0), so the reply
     * is dropped.
     */
    private CreateManagerCallback mCreateManagerCallback = new CreateManagerCallback() {
        @Override
        public void floatButton(FloatingButtons buttons, long createTime) {
            // Accepted only with a non-empty button list, code "1" and the current stamp;
            // otherwise member info is never requested and the menu stays hidden.
            if (buttons != null && buttons.getButtons() != null && buttons.getButtons().size() > 0
                    && "1".equals(buttons.getCode())
                    && mCreateTime == createTime) {
                mFloatButtons = buttons;
                //获取用户信息
                CreateManager.getMemberInfo(mActivity, mPlatformEntity, mCreateTime);
            }
        }

        @Override
        public void memberInfo(MemberInfo memberInfo, long createTime) {
            // Needs code "1000" and a non-null result; showing the buttons then relies on
            // mFloatButtons stored by the earlier floatButton reply.
            if (memberInfo != null
                    && "1000".equals(memberInfo.getCode())
                    && memberInfo.getResult() != null
                    && createTime == mCreateTime) {
                mMemberInfo = memberInfo;
                //展示按钮
                showFloatingButton();
                //获取游戏配置信息
                ConfigManager.init(mActivity,mPlatformEntity.getGameCode());
            }
        }

        @Override
        public void error(String message) {
            // Errors are only logged; the chain stops here with no retry.
            LogUtil.e(LOG_TAG,message);
        }
    };

    /***
     * 打开SDK
     *
     * @param platformEntity 发起SDK时需要传递的实体数据
     */
    public void startPlatform(Activity activity, PlatformEntity platformEntity) {
        // Null arguments are ignored silently, leaving any running session untouched.
        if (activity==null || platformEntity==null) {
            return;
        }
        // A second start first tears down the previous session, hiding its menu and stopping the
        // online-time count.
        if (mPlatformEntity != null) {
            destroyPlatform(activity);
        }

        // New stamp for this session, passed with each request so the callbacks can match replies
        // to it.
        mCreateTime = System.currentTimeMillis();
        mActivity = activity;
        mPlatformEntity = platformEntity;

        //设置回调
        CreateManager.setmCallback(mCreateManagerCallback);
        //打开浮标
        CreateManager.openFloatButton(activity, platformEntity, mCreateTime);
    }

    /**
     * 展示浮标
     */
    private void showFloatingButton(){
        // Rebuilds the list in the fixed order of mFunctionState, whatever order the server sent.
        // Example: server sends cs, person, other; shown order is person, cs, and other is
        // dropped. Several buttons of one type keep their server order.
        ArrayList<FloatingButtons.ButtonsBean> buttonsBeanList = new ArrayList<>();
        //根据下发的按钮类型按固定顺序展示按钮
        String mFunctionState[] = {"newsandactivity", "activity", "person", "cs", "fhide"};
        for (int i = 0; i < mFunctionState.length; i++) {
            for (int j = 0; j < mFloatButtons.getButtons().size(); j++) {
                if (mFunctionState[i].equals(mFloatButtons.getButtons().get(j).getType())) {
                    buttonsBeanList.add(mFloatButtons.getButtons().get(j));
                }
            }
        }
        FloatingManager.getInstance().showFloatingButton(mActivity, buttonsBeanList, new FloatingManager.FloatingManagerCallback() {
            @Override
            public void onItemClicked(FloatingButtons.ButtonsBean buttonBean) {
                // The button type string alone decides the target screen.
                switch (buttonBean.getType()) {
                    // These three types share PlatformActivity, which gets the type to pick its
                    // page and the entity for the user's data.
                    case "cs"://跳转到客服界面
                    case "person": //跳转到个人中心
                    case "newsandactivity":    //跳转到最新帖子
                        // mPlatformEntity is null after destroyPlatform, so a click after teardown
                        // does nothing here.
                        if (mPlatformEntity != null) {
                            Intent intent = new Intent(mActivity, PlatformActivity.class);
                            intent.putExtra("type", buttonBean.getType());
                            intent.putExtra("PlatformEntity", mPlatformEntity);
                            mActivity.startActivity(intent);
                        }
                        break;
                    case "activity": //跳转到活动界面(H5浏览器)
                        String url = "";
                        // The menu list comes from the config that ConfigManager.init loads in the
                        // memberInfo callback; the first entry with id "4" wins.
                        List<SwitchConfig.DataBean.MenuInfoBean> menuInfoList = ConfigManager.getMenuInfoList(mActivity);
                        if (menuInfoList != null && !menuInfoList.isEmpty()) {
                            for (SwitchConfig.DataBean.MenuInfoBean menuInfo : menuInfoList) {
                                if ("4".equals(menuInfo.getId())) {
                                    url = menuInfo.getUrl();
                                    break;
                                }
                            }
                        }
                        // No config or no matching entry leaves url empty; a toast is shown and no
                        // browser opens.
                        if (TextUtils.isEmpty(url)) {
                            Toast.makeText(mActivity, R.string.m_twpf_activity_url_empty, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        StringBuilder urlStringBuilder = new StringBuilder();
                        urlStringBuilder.append(url);
                        // A URL ending in "html" gets "?" before its first parameter, any other
                        // gets "&". Example: "a/b.html" becomes "a/b.html?gameCode=G&uid=...",
                        // while "a/b?x=1" becomes "a/b?x=1&gameCode=G&uid=...".
                        if (url.endsWith("html")) {
                            urlStringBuilder.append("?gameCode=").append(mPlatformEntity.getGameCode());
                        } else {
                            urlStringBuilder.append("&gameCode=").append(mPlatformEntity.getGameCode());
                        }
                        // User, role and signature values are appended as they are, without URL
                        // encoding.
                        urlStringBuilder.append("&uid=").append(mPlatformEntity.getUid());
                        urlStringBuilder.append("&serverCode=").append(mPlatformEntity.getServerCode());
                        urlStringBuilder.append("&roleId=").append(mPlatformEntity.getRoleId());
                        urlStringBuilder.append("&sign=").append(mPlatformEntity.getSign());
                        urlStringBuilder.append("&timestamp=").append(mPlatformEntity.getTimestamp());
                        url = urlStringBuilder.toString();
                        LogUtil.d("activity url : " + url);
                        //通过系统选择列表打开浏览器
                        url = urlStringBuilder.toString();
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        // The chooser lets the user pick which app handles the URL.
                        mActivity.startActivity(Intent.createChooser(intent, mActivity.getResources().getString(R.string.m_twpf_browser_chooser)));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 游戏退出时调用，释放资源
     *
     * @param activity 注册服务时传入的activity
     */
    public void destroyPlatform(Activity activity) {
        // Clearing the stamp and session data makes late callbacks and later clicks stop acting;
        // the Activity reference is not cleared.
        FloatingManager.getInstance().hideFloatingButton();
        mCreateTime = 0;
        mPlatformEntity = null;
        mFloatButtons = null;
        mMemberInfo = null;
        OnlineTimeCounter.changeCountingState(activity, false);
    }

    /***
     * 游戏在前台恢复时处理在线时长，activity的onResume中调用
     *
     * @param activity 注册服务时传入的activity
     */
    public void resume(Activity activity) {
        OnlineTimeCounter.continueCount(activity);
    }

    /***
     * 游戏退到后台时停止在线时长计数
     *
     * @param activity 注册服务时传入的activity
     */
    public void pause(Activity activity) {
        OnlineTimeCounter.stop(activity);
    }


    /***
     * 获取用户登录信息
     *
     * @return MemberInfo 用户信息类
     */
    public MemberInfo getMemberInfo() {
        return mMemberInfo;
    }

    /***
     * 设置用户信息
     *
     * @param memberInfo 用户信息类
     */
    public void setMemberInfo(MemberInfo memberInfo) {
        // Null is ignored, so this cannot clear stored info; only destroyPlatform does.
        if (memberInfo!=null) {
            mMemberInfo = memberInfo;
        }
    }

    /**
     * 启动个人中心界面（用户需要在调用该函数前设置 用户信息）
     *
     * @param activity   activity
     * @param closeCallBack 绑定手机界面关闭时需要执行的回调
     */
    public void startPersonPage(final Activity activity, final OnPageCloseCallBack closeCallBack) {
        // Needs a started session and member info, set by the memberInfo callback or
        // setMemberInfo; otherwise a toast is shown and nothing opens.
        if (mPlatformEntity == null || mMemberInfo == null) {
            Toast.makeText(activity, R.string.m_twpf_floating_close, Toast.LENGTH_SHORT).show();
            return;
        }
        // Kept for the opened page to fetch through getCloseCallBack; a later call replaces it.
        mCloseCallBack = closeCallBack;
        Intent intent = new Intent(activity, PlatformActivity.class);
        intent.putExtra("type", "person");
        // Unlike the floating-menu launch, this one also passes isSingleBindPhone as true.
        intent.putExtra("isSingleBindPhone", true);
        intent.putExtra("PlatformEntity", mPlatformEntity);
        activity.startActivity(intent);
    }


    /***
     * 获取页面关闭回调
     * @return OnPageCloseCallBack 页面关闭时，需要回调的接口
     */
    public OnPageCloseCallBack getCloseCallBack() {
        return this.mCloseCallBack;
    }

}
