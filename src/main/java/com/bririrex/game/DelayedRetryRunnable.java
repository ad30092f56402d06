/*
 * LoginRetryRunnable posts this after a failed init request. When it runs, it calls
 * handleInitSuccess on the proxy held two levels up (LoginRetryRunnable, then MainThreadResult)
 * and passes the stored fallback result.
 */
package com.bririrex.game;

import com.bririrex.game.model.SGResult;

final class DelayedRetryRunnable implements Runnable {
   private final SGResult result;
   final LoginRetryRunnable outer;

   DelayedRetryRunnable(LoginRetryRunnable outer, SGResult result) {
      this.outer = outer;
      this.result = result;
   }

   @Override
   public final void run() {
      this.outer.outer.proxy.handleInitSuccess(this.result);
   }
}
