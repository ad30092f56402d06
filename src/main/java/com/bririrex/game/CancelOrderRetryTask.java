/*
 * Timer task that re-sends the cancel-order log for one order id, through the core held by its
 * delegate.
 */
package com.bririrex.game;

import java.util.TimerTask;

final class CancelOrderRetryTask extends TimerTask {

		final CancelOrderRetryDelegate  outer;
		private final String orderId;

		CancelOrderRetryTask(CancelOrderRetryDelegate resultdelegate ,  String orderId) {
			outer = resultdelegate;
			this.orderId = orderId;
		}

		@Override
		public final void run() {
			// 发生错误,重新尝试
			outer.core.logCancelOrder(orderId);
		}
	}
