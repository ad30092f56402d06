package com.bririrex.game.interf;

import android.app.Activity;

/**
 * 退出接口
 * 
 *
 */
public interface SGExiterInf {
	/* 
	 * 是否有三方退出界面提供
	 * true	三方提供退出界面
	 * false	游戏提供退出界面，回调接口 SGExitCallbackInf.onNo3rdExiterProvide
	 */
	public boolean has3rdExitView(Activity activity);
	
	/*
	 * 执行游戏退出动作
	 */
	public void exit(Activity activity, SGExitCallbackInf callback);
}
