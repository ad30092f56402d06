package com.bririrex.game.model;

/**
 * 请求参数名常量
 */
public class SGConst {
	public static final String IS_DEBUG = "is_debug";
}
