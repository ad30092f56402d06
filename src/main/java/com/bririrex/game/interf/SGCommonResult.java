/*
 * Callback base whose final single-argument onComplete always delegates to the abstract
 * two-argument form with a new empty Bundle.
 */
package com.bririrex.game.interf;

import android.os.Bundle;

import com.bririrex.game.model.SGResult;

/**
 * 通用回调抽象类
 * 
 *
 */
public abstract class SGCommonResult {
	public abstract void onComplete(SGResult result, Bundle results);
	public final void onComplete(SGResult result) {
		onComplete(result, new Bundle());
	}
}
