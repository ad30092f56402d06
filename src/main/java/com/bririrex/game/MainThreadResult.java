/*
 * Receives the platform-info result on whatever thread delivers it. It hands that result, its
 * bundle and the fallback result given at construction to a LoginRetryRunnable posted on the main
 * looper.
 */
package com.bririrex.game;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bririrex.game.interf.SGCommonResult;
import com.bririrex.game.model.SGResult;

final class MainThreadResult extends SGCommonResult {
   private final SGResult result;
   final SGGameProxyCommon proxy;

   MainThreadResult(SGGameProxyCommon proxy, SGResult result) {
      this.proxy = proxy;
      this.result = result;
   }

   /**
    * Posting to the main looper, rather than running inline, keeps every change to the proxy's
    * init state on the main thread.
    */
   @Override
   public final void onComplete(SGResult requestResult, Bundle bundle) {
      (new Handler(Looper.getMainLooper())).post(new LoginRetryRunnable(this, requestResult, bundle, this.result));
   }
}
