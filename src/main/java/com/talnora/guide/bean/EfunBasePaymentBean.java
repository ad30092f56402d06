package com.talnora.guide.bean;

import android.content.Context;

/**
 * Guide商店储值信息的基类
 * */
public class EfunBasePaymentBean {

	public EfunBasePaymentBean(Context context) {
	}
}
