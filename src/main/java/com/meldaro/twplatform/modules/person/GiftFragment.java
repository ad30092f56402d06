package com.meldaro.twplatform.modules.person;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.meldaro.twplatform.R;
import com.meldaro.twplatform.entrance.PlatformManager;
import com.meldaro.twplatform.modules.person.bean.GiftList;

/**
 * 礼物中心: 可领的礼物, 领取后通知序号中心的红点 ("serial_red")
 */
public class GiftFragment extends PersonBaseFragment {

    private String mToken;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateSubPage(inflater, container, R.string.m_twpf_person_title_gift);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (PlatformManager.getInstance().getMemberInfo() == null
                || PlatformManager.getInstance().getMemberInfo().getResult() == null) {
            return;
        }
        mToken = PlatformManager.getInstance().getMemberInfo().getResult().getToken();
        mPersonPresenter.giftList(mToken);
    }

    @Override
    public void setGiftList(GiftList giftList) {
        super.setGiftList(giftList);
        if (giftList == null || !"1000".equals(giftList.getCode()) || giftList.getResult() == null) {
            return;
        }
        mList.removeAllViews();
        for (final GiftList.ResultBean gift : giftList.getResult()) {
            Button item = new Button(getContext());
            item.setText(gift.getName());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPersonPresenter.giftReceive(mToken, gift.getGiftId());
                }
            });
            mList.addView(item);
        }
    }

    @Override
    public void setGiftReceive(GiftList giftList) {
        super.setGiftReceive(giftList);
        if (giftList == null) {
            return;
        }
        toast(giftList.getMessage());
        if ("1000".equals(giftList.getCode())) {
            if (getObserver() != null) {
                getObserver().onEvent("serial_red");
            }
            mPersonPresenter.giftList(mToken);
        }
    }
}
