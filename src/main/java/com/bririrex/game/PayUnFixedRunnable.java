/*
 * Runnable that PayCompleteResult posts to the UI thread. It calls payUnFixed on the proxy's
 * charger with the context and the SGPayParam already filled with the order id.
 */
package com.bririrex.game;

import android.content.Context;

import com.bririrex.game.model.SGPayParam;

final class PayUnFixedRunnable implements Runnable {
   private final Context context;
   private final SGPayParam payParam;
   final PayCompleteResult outer;

   PayUnFixedRunnable(PayCompleteResult outer, Context context, SGPayParam payParam) {
      this.outer = outer;
      this.context = context;
      this.payParam = payParam;
   }

   @Override
   public final void run() {
      this.outer.proxy.charger.payUnFixed(this.context, this.payParam);
   }
}
