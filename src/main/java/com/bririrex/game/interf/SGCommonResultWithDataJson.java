/*
 * Callback base where subclasses must implement the SGDataJson form of onComplete; the
 * SGResult-and-Bundle form does nothing unless overridden.
 */
package com.bririrex.game.interf;

import android.os.Bundle;

import com.bririrex.game.model.SGResult;
import com.bririrex.sdk.net.SGDataJson;

/**
 * Common result with result data
 * 
 *
 */
public abstract class SGCommonResultWithDataJson {
	public void onComplete(SGResult result, Bundle results) {
		
	}
	public abstract void onComplete(SGDataJson jsonData);
}
