/*
 * Channel charger whose three pay methods all delegate straight to MCharger, so its behaviour is
 * the base class's. A lazily created shared instance is kept in a static field.
 */
package com.bririrex.game;

import android.content.Context;

import com.bririrex.game.model.SGPayParam;

/** EFUN的充值类 */
public class EFUNCharger extends MCharger {
	/**
	 * Only instance() sets this field. The public constructor does not register itself here, so
	 * objects built with new stay separate from the shared one.
	 */
	private static EFUNCharger uniqueInstance = null;

	public static EFUNCharger instance() {
		if (uniqueInstance == null) {
			uniqueInstance = new EFUNCharger();
		}

		return uniqueInstance;
	}

	public EFUNCharger() {
	}

	@Override
	public String getChannelPayParams(SGPayParam sgPayParam) {
		return super.getChannelPayParams(sgPayParam);
	}

	@Override
	public void payUnFixed(final Context context, final SGPayParam sgPayParam) {
		super.payUnFixed(context, sgPayParam);
	}

	@Override
	public void payFixed(final Context context, final SGPayParam sgPayParam) {
		super.payFixed(context, sgPayParam);
	}

}
