/*
 * Opens the Korea customer-service screen through EfunManager, passing the entity's role id, role
 * name, server code and VIP level. Every other platform method here is empty.
 */
package com.talnora.interfaces.feature.platform.impl;

import android.app.Activity;

import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.platform.IEfunPlatform;
import com.talnora.krui.inter.EfunManager;
import com.talnora.sdk.entrance.entity.EfunCustomerServiceEntity;
import com.talnora.sdk.entrance.entity.EfunFaqEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;

public class EfunPlatformKR extends EfunBaseProduct implements IEfunPlatform {
	
	@Override
	public void customerService(Activity act, EfunCustomerServiceEntity entity) {
		// EfunManager.init is called with the activity on each request, just before efunCustomer.
		// The last two arguments are passed as true and null as they stand.
		EfunManager.init(act).efunCustomer(act, entity.getRoleId(), entity.getRoleName(), entity.getServerCode(), entity.getVipLevel(), true, null);
	}

	@Override
	public void showPlatform(Activity act, EfunPlatformEntity params) { }

	@Override
	public void hidePlatform(Activity act) { }

	@Override
	public void resumePlatform(Activity act) { }

	@Override
	public void destroyPlatform(Activity act) { }

	@Override
	public void customerServiceFaq(Activity act, EfunFaqEntity params) { }
}
