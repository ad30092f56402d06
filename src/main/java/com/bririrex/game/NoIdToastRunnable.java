/*
 * Runnable that shows a fixed toast, saying no user ID or server ID is configured, in the Context
 * given at construction. The message is built in and takes no input.
 */
package com.bririrex.game;

import android.content.Context;

import com.bririrex.sdk.utils.SGToast;

final class NoIdToastRunnable implements Runnable {
   private final Context context;
   final SGGameProxyCommon proxy;

   NoIdToastRunnable(SGGameProxyCommon proxy, Context context) {
      this.proxy = proxy;
      this.context = context;
   }

   @Override
   public final void run() {
      SGToast.showMessage(this.context, "No user ID or server ID is configured");
   }
}
