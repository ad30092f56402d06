package com.bririrex.game.utils;

import java.math.BigDecimal;

/**
 * 人民币金额, 以分保存
 */
public class SGMoneyUtils {
	private final BigDecimal fen;

	private SGMoneyUtils(BigDecimal fen) {
		this.fen = fen;
	}

	public static SGMoneyUtils createFromRMBFen(BigDecimal fen) {
		return new SGMoneyUtils(fen);
	}

	public BigDecimal valueOfRMBFen() {
		return fen;
	}

	public BigDecimal valueOfRMBYuan() {
		return fen.divide(new BigDecimal(100));
	}
}
