package com.bririrex.game.model;

/**
 * 扩展接口类型 (SGQQInter.handle)
 */
public enum InterType {
	/** 部落: 游戏事件上报 */
	BULUO("部落");

	private final String name;

	InterType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
