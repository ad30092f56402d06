package com.talnora.tstore.pay;

import android.os.Bundle;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.tstore.guide.bean.OrderBean;

/**
 * onestore储值界面：准备订单信息(游戏代码、包名、储值地址)，由子类设置商品信息与启动参数后开始支付
 * */
public abstract class BaseBillingActivity extends BaseOnePayment {
	//onestore应用id
	protected String aid;
	//商品id列表
	protected String[] pIds;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bean = new OrderBean();
		bean.setGameCode(EfunResConfiguration.getGameCode(this));
		bean.setPackageName(getPackageName());
		bean.setAddress1(EfunResourceUtil.findStringByName(this, "efunPayPreferredUrl"));
		bean.setAddress2(EfunResourceUtil.findStringByName(this, "efunPaySpareUrl"));
		setProductMessage();
		setBundleValue();
	}

	/**
	 * 以商品id开始支付：连接onestore服务(以游戏的公钥验证购买)
	 * */
	protected void startPayment(String productId) {
		bean.setProductId(productId);
		initOneStoreService(EfunResourceUtil.findStringByName(this, "TstorePublicKey"));
	}

	protected abstract boolean isDeveloper();

	/**
	 * 读取启动参数，调用startPayment
	 * */
	protected abstract void setBundleValue();

	/**
	 * 设置aid、pIds
	 * */
	protected abstract void setProductMessage();
}
