package com.bririrex.game.interf;

import com.bririrex.game.model.SGResult;

/**
 * 函数回调界面
 * 
 *
 */
public interface SGCallBackInf {
	
	/**
	 * 统一回调函数	
	 * 有返回值，返回值 SGResult
	 */
	public void callback(SGResult result);
}
