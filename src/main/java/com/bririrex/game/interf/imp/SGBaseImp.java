/*
 * Base SDK interface implementation whose customer service hook does nothing.
 */
package com.bririrex.game.interf.imp;

import android.app.Activity;

import com.bririrex.game.interf.SGBaseInf;

/**
 * 基础sdk的实现
 */
public class SGBaseImp implements SGBaseInf {
	
	public SGBaseImp() {
	}

	/** 联系客服 */
	@Override
	public void customerService(Activity activity) {
		
	}
}
