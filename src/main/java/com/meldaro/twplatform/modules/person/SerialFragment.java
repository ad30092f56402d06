package com.meldaro.twplatform.modules.person;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldaro.twplatform.R;
import com.meldaro.twplatform.entrance.PlatformManager;
import com.meldaro.twplatform.modules.person.bean.GiftList;

/**
 * 序号中心: 已领礼物的序号
 */
public class SerialFragment extends PersonBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateSubPage(inflater, container, R.string.m_twpf_person_title_serial);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (PlatformManager.getInstance().getMemberInfo() == null
                || PlatformManager.getInstance().getMemberInfo().getResult() == null) {
            return;
        }
        mPersonPresenter.serialList(PlatformManager.getInstance().getMemberInfo().getResult().getToken());
    }

    @Override
    public void setSerialList(GiftList giftList) {
        super.setSerialList(giftList);
        if (giftList == null || !"1000".equals(giftList.getCode()) || giftList.getResult() == null) {
            return;
        }
        mList.removeAllViews();
        for (GiftList.ResultBean serial : giftList.getResult()) {
            TextView item = new TextView(getContext());
            item.setText(serial.getName() + ": " + serial.getSerial());
            mList.addView(item);
        }
    }
}
