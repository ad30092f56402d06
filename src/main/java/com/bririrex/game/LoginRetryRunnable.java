/*
 * Handles the platform-info outcome on the main thread. On success it stores platform, server and
 * ip in the shared SGGameProxyCommon, marks it initialized and reports to initCallBack. On failure
 * it counts attempts on the proxy. It then either schedules a DelayedRetryRunnable three seconds
 * later, which calls proxy.handleInitSuccess, or gives up and reports the failure.
 */
package com.bririrex.game;

import android.os.Bundle;
import android.text.TextUtils;

import com.bririrex.game.model.SGResult;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginRetryRunnable implements Runnable {
   private final Bundle bundle;
   private final SGResult fallbackResult;
   private final SGResult result;
   final MainThreadResult outer;

   LoginRetryRunnable(MainThreadResult outer, SGResult result, Bundle bundle, SGResult fallbackResult) {
      this.outer = outer;
      this.result = result;
      this.bundle = bundle;
      this.fallbackResult = fallbackResult;
   }

   @Override
   public final void run() {
      if (this.result.isOK()) {
         // platform and initialized are set before the server check, so the proxy ends up
         // initialized even when no server comes back.
         this.outer.proxy.platform = this.bundle.getString("platform");
         this.outer.proxy.initialized = true;

         this.outer.proxy.gameCode = this.bundle.getString("server");
         this.outer.proxy.ip = this.bundle.getString("ip");
         // With a server code such as s1, the callback gets code 1000 and the message
         // {"server":"s1"}. Without one, it gets the fallback result held by MainThreadResult.
         if (!TextUtils.isEmpty(this.outer.proxy.gameCode)) {
            JSONObject serverJson = new JSONObject();

            try {
               serverJson.put("server", this.outer.proxy.gameCode);
            } catch (JSONException e) {
               e.printStackTrace();
            }

            this.outer.proxy.initCallBack.onComplete(SGResult.withCodeMsg(1000, serverJson.toString()));
         } else {
            this.outer.proxy.initCallBack.onComplete(this.fallbackResult);
         }
      } else {
         SGGameProxyCommon proxy = this.outer.proxy;
         // counter lives on the proxy, so it survives across retries. The first two failures
         // (counter 1, then 2) schedule a retry; the third (counter 3) reports this failed result.
         ++proxy.counter;
         // retry up to three times, three seconds apart
         if (this.outer.proxy.counter < 3) {
            this.outer.proxy.mHandler.postDelayed(new DelayedRetryRunnable(this, this.fallbackResult), 3000L);
         } else {
            // Resetting to 0 makes a later init start its count from scratch.
            this.outer.proxy.counter = 0;
            this.outer.proxy.initCallBack.onComplete(this.result);
         }
      }
   }
}
