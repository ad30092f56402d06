/*
 * User manager whose overrides all pass their arguments unchanged to MUserManagerImpl, so every
 * feature behaves as the base class defines it. One shared object is kept in a static field that
 * both instance() and the constructor write. The most recently constructed manager is therefore
 * the one later callers get back.
 */
package com.bririrex.game;

import android.app.Activity;
import android.os.Bundle;

import com.bririrex.game.interf.SGCallBackInf;
import com.bririrex.game.interf.SGUserListenerInf;
import com.bririrex.game.model.SGRoleParam;

/** EFUN的用户管理类 */
public class EFUNUserManagerImpl extends MUserManagerImpl {
	/**
	 * Holds the last object constructed, because the constructor assigns it. It stays null until
	 * instance() or new runs once.
	 */
	private static EFUNUserManagerImpl uniqueInstance = null;

	/**
	 * Creates an object only when none exists yet. A manager built earlier with new is returned as
	 * is, and a later new replaces whatever this returns.
	 */
	public static EFUNUserManagerImpl instance() {
		if (uniqueInstance == null) {
			uniqueInstance = new EFUNUserManagerImpl();
		}

		return uniqueInstance;
	}

	public EFUNUserManagerImpl() {
		super();
		// Registering here also covers subclasses, since their constructors run this one. That
		// keeps instance() pointing at whichever object was built last.
		uniqueInstance = this;
	}

	@Override
	public void login(Activity activity, Bundle bundle) {
		super.login(activity, bundle);
	}
	
	@Override
	public void logout(Activity activity, Bundle bundle) {
		super.logout(activity, bundle);
	}
	
	@Override
	public void setUserListener(Activity activity, SGUserListenerInf listener) {
		super.setUserListener(activity, listener);
	}

	@Override
	public void userCenter(Activity activity) {
		super.userCenter(activity);
	}

	/**
	 * Both capability queries answer whatever MUserManagerImpl reports, since no override changes
	 * the result.
	 */
	@Override
	public boolean isHasUserCenter() {
		return super.isHasUserCenter();
	}

	@Override
	public void changeAccount(Activity activity, Bundle bundle) {
		super.changeAccount(activity, bundle);
	}
	
	@Override
	public boolean isSupportChangeAccount() {
		return super.isSupportChangeAccount();
	}
	
	@Override
	public void roleUpgrade(Activity activity, SGRoleParam roleParam) {
		super.roleUpgrade(activity, roleParam);
	}
	
	@Override
	public void roleCreate(Activity activity, SGRoleParam roleParam) {
		super.roleCreate(activity, roleParam);
	}
	
	@Override
	public void reportOptData(Activity activity, SGRoleParam roleParam) {
		super.reportOptData(activity, roleParam);
	}
	
	@Override
	public void submitExtendData(Activity activity, Bundle bundle) {
		super.submitExtendData(activity, bundle);
	}
	
	@Override
	public void showFloatMenu(Activity activity) {
		super.showFloatMenu(activity);
	}
	
	@Override
	public void hideFloatMenu(Activity activity) {
		super.hideFloatMenu(activity);
	}
	
	@Override
	public void gameFaceBookShare(Activity activity, String title, String des, String imageUrl, SGCallBackInf sgCallBackInf) {
		super.gameFaceBookShare(activity, title, des, imageUrl, sgCallBackInf);
	}
	
	@Override
	public void inviteFacebook(Activity activity, SGCallBackInf sgCallBackInf) {
		super.inviteFacebook(activity, sgCallBackInf);
	}
	
	@Override
	public void performFeature(Activity activity, String toDo, String value) {
		super.performFeature(activity, toDo, value);
	}


}
