package com.meldaro.twplatform.modules.person;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meldaro.twplatform.PlatformActivity;
import com.meldaro.twplatform.R;
import com.meldaro.twplatform.entrance.PlatformEntity;
import com.meldaro.twplatform.entrance.PlatformManager;
import com.meldaro.twplatform.manager.ConfigManager;
import com.meldaro.twplatform.manager.bean.MemberInfo;
import com.meldaro.twplatform.manager.bean.SwitchConfig;
import com.meldaro.twplatform.manager.bean.SwitchConfig.DataBean.MenuInfoBean;
import com.meldaro.twplatform.manager.bean.SwitchConfig.DataBean.MenuInfoBean.SubListBeanX;
import com.meldaro.twplatform.modules.base.FragmentObserver;
import com.meldaro.twplatform.modules.person.bean.GiftHandleGiftStatus;
import com.meldaro.twplatform.modules.person.bean.GiftMaxCreatedTime;
import com.meldaro.twplatform.modules.person.bean.MsgUnreadCount;
import com.meldaro.twplatform.util.LogUtil;
import com.meldaro.twplatform.util.SPUtil;

import java.util.List;

public class PersonFragment extends PersonBaseFragment implements View.OnClickListener{

    private LinearLayout    mPerson;
    private LinearLayout    mGiftcenter;
    private ImageView       mGiftcenterRedPoint;
    private LinearLayout    mSerialcenter;
    private ImageView       mSerialcenterRedPoint;
    private LinearLayout    mShop;
    private LinearLayout    mSysinfo;
    private ImageView       mSysinfoRedPoint;

    private PlatformEntity  mPlatformEntity;
    private MemberInfo      mMemberInfo;

    private String          mToken;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.m_twpf_fragment_person, container, false);

        mPerson = (LinearLayout) fragmentView.findViewById(R.id.person_nav_person);
        mPerson.setOnClickListener(this);

        mGiftcenter = (LinearLayout) fragmentView.findViewById(R.id.person_nav_giftcenter);
        mGiftcenterRedPoint = (ImageView) fragmentView.findViewById(R.id.item_giftcenter_red_point);

        mSerialcenter = (LinearLayout) fragmentView.findViewById(R.id.person_nav_giftserial);
        mSerialcenterRedPoint = (ImageView) fragmentView.findViewById(R.id.item_giftserial_red_point);

        mShop = (LinearLayout) fragmentView.findViewById(R.id.person_nav_shop);

        mSysinfo = (LinearLayout) fragmentView.findViewById(R.id.person_nav_sysinfo);
        mSysinfoRedPoint = (ImageView) fragmentView.findViewById(R.id.item_sysinfo_red_point);

        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mPlatformEntity = ((PlatformActivity) getActivity()).getPlatformEntity();
        mMemberInfo = PlatformManager.getInstance().getMemberInfo();

        if (mMemberInfo != null && mMemberInfo.getResult() != null) {
            initViews();
        } else {
            mPersonPresenter.getMemberInfo(mPlatformEntity);
        }
    }

    @Override
    public void setMemberInfo(MemberInfo memberInfo) {
        super.setMemberInfo(memberInfo);

        if (memberInfo != null && memberInfo.getResult() != null) {
            mMemberInfo = memberInfo;
            PlatformManager.getInstance().setMemberInfo(memberInfo);

            initViews();
        } else {
            LogUtil.e("MemberInfo is null");
            getActivity().finish();
        }
    }

    private void initViews() {
        SwitchConfig switchConfig = ConfigManager.getSwitchConfig(getContext());
        if (switchConfig != null && "e1000".equals(switchConfig.getCode()) && switchConfig.getData() != null) {
            List<MenuInfoBean> menuInfoList = switchConfig.getData().getMenuInfo();
            boolean isDVis = switchConfig.getData().isDVis();

            if (menuInfoList != null && !menuInfoList.isEmpty()) {
                for (MenuInfoBean menuInfoBean : menuInfoList) {
                    if ("1".equals(menuInfoBean.getId()) && menuInfoBean.getSubList() != null) {
                        for (SubListBeanX subListBeanX : menuInfoBean.getSubList()) {
                            boolean isVis = subListBeanX.isVis();
                            if (subListBeanX.isProcess() && !isDVis) {
                                isVis = false;
                            }

                            if ("1-1".equals(subListBeanX.getId())) {
                                if (isVis) {
                                    // 商店
                                    mShop.setVisibility(View.VISIBLE);
                                    mShop.setOnClickListener(this);
                                }
                            } else if ("1-2".equals(subListBeanX.getId())) {
                                if (isVis) {
                                    // 系统信息
                                    mSysinfo.setVisibility(View.VISIBLE);
                                    mSysinfo.setOnClickListener(this);
                                }
                            } else if ("1-3".equals(subListBeanX.getId())) {
                                // 个人信息
                            } else if ("1-4".equals(subListBeanX.getId())) {
                                if (isVis) {
                                    // 礼物中心
                                    mGiftcenter.setVisibility(View.VISIBLE);
                                    mGiftcenter.setOnClickListener(this);
                                }
                            } else if ("1-5".equals(subListBeanX.getId())) {
                                if (isVis) {
                                    // 礼物序列号中心
                                    mSerialcenter.setVisibility(View.VISIBLE);
                                    mSerialcenter.setOnClickListener(this);
                                }
                            }
                        }

                        break;
                    }
                }
            }
        }

        mToken = mMemberInfo.getResult().getToken();
        mPersonPresenter.giftMaxCreatedTime();
        mPersonPresenter.giftHandleGiftStatus(mToken);
        mPersonPresenter.msgUnreadCount(mToken);

        if ("mac".equals(mPlatformEntity.getLoginType())
            && mMemberInfo.getResult().getUserInfo() != null
            && !mMemberInfo.getResult().getUserInfo().getStatusInfo().isIsBindEfunAccount()) {
            mPerson.setEnabled(true);
            mGiftcenter.setEnabled(false);
            mSerialcenter.setEnabled(false);
            mShop.setEnabled(false);
            mSysinfo.setEnabled(false);
        }

        mPerson.performClick();
    }

    @Override
    public void setGiftMaxCreatedTime(GiftMaxCreatedTime giftMaxCreatedTime) {
        super.setGiftMaxCreatedTime(giftMaxCreatedTime);

        if (giftMaxCreatedTime != null && "1000".equals(giftMaxCreatedTime.getCode())) {
            Long oldTime = SPUtil.getLong(getContext(), mPlatformEntity.getUid());
            if (oldTime < giftMaxCreatedTime.getResult()) {
                mGiftcenterRedPoint.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setGiftHandleGiftStatus(GiftHandleGiftStatus giftHandleGiftStatus) {
        super.setGiftHandleGiftStatus(giftHandleGiftStatus);

        if (giftHandleGiftStatus != null && "1000".equals(giftHandleGiftStatus.getCode())
            && giftHandleGiftStatus.getResult() > 0) {
            mSerialcenterRedPoint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setMsgUnreadCount(MsgUnreadCount msgUnreadCount) {
        super.setMsgUnreadCount(msgUnreadCount);

        if (msgUnreadCount != null && "1000".equals(msgUnreadCount.getCode())) {
            boolean isNew = msgUnreadCount.getResult().getEvent() > 0;

            if (!isNew) {
                isNew = msgUnreadCount.getResult().getGuide() > 0;
            }

            if (!isNew) {
                isNew = msgUnreadCount.getResult().getNotice() > 0;
            }

            if (isNew) {
                mSysinfoRedPoint.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mPerson || v == mGiftcenter || v == mSerialcenter || v == mShop || v == mSysinfo) {
            mPerson.setSelected(false);
            mGiftcenter.setSelected(false);
            mSerialcenter.setSelected(false);
            mShop.setSelected(false);
            mSysinfo.setSelected(false);

            v.setSelected(true);

            tabClick(v);
        }
    }

    private void tabClick(View v) {
        FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();

        if (v == mPerson) {
            boolean isMacUser = "mac".equals(mPlatformEntity.getLoginType());
            if (isMacUser) {
                try {
                    isMacUser = !mMemberInfo.getResult().getUserInfo().getStatusInfo().isIsBindEfunAccount();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (isMacUser) {
                MeMacFragment meMacFragment = new MeMacFragment();
                meMacFragment.setmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPerson.performClick();
                    }
                });

                beginTransaction.replace(R.id.person_container, meMacFragment);
            } else {
                MeFragment meFragment = new MeFragment();
                meFragment.setmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSerialcenter.performClick();
                    }
                });

                beginTransaction.replace(R.id.person_container, meFragment);
            }

            beginTransaction.commitAllowingStateLoss();
        } else if (v == mGiftcenter) {
            mGiftcenterRedPoint.setVisibility(View.GONE);
            SPUtil.savaLong(getContext(), mPlatformEntity.getUid(), System.currentTimeMillis());

            GiftFragment giftFragment = new GiftFragment();
            giftFragment.setObserver(new FragmentObserver() {
                @Override
                public void onEvent(String event) {
                    if ("serial_red".equals(event)) {
                        if (mSerialcenterRedPoint != null) {
                            mSerialcenterRedPoint.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });

            beginTransaction.replace(R.id.person_container, giftFragment);
            beginTransaction.commitAllowingStateLoss();
        } else if (v == mSerialcenter) {
            mSerialcenterRedPoint.setVisibility(View.GONE);
            beginTransaction.replace(R.id.person_container, new SerialFragment());
            beginTransaction.commitAllowingStateLoss();
        } else if (v == mShop) {
            beginTransaction.replace(R.id.person_container, new ShopFragment());
            beginTransaction.commitAllowingStateLoss();
        } else if (v == mSysinfo) {
            mSysinfoRedPoint.setVisibility(View.GONE);
            beginTransaction.replace(R.id.person_container, new SysInfoFragment());
            beginTransaction.commitAllowingStateLoss();
        }
    }

}
