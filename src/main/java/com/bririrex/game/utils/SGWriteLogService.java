package com.bririrex.game.utils;

/**
 * 记录接口调用流程的日志
 */
public class SGWriteLogService {
	private static SGWriteLogService instance;

	public static synchronized SGWriteLogService getInstance() {
		if (instance == null) {
			instance = new SGWriteLogService();
		}
		return instance;
	}

	public void writeLog(String msg) {
		SGLog.i("SGWriteLogService", msg);
	}
}
