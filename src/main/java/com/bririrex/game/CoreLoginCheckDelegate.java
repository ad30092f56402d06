/*
 * Parses a login-check HTTP response and reports to an SGCommonResult. A usable reply gives code
 * 1000 plus a Bundle holding the "isOk" value; a body that is not OK, or an isOk that is missing
 * or empty, gives code -990000.
 */
package com.bririrex.game;

import android.os.Bundle;
import android.text.TextUtils;

import com.bririrex.game.interf.SGCommonResult;
import com.bririrex.game.interf.SGHttpRequestDelegate;
import com.bririrex.game.model.SGResult;
import com.bririrex.sdk.net.SGResponseJson;

final class CoreLoginCheckDelegate extends SGHttpRequestDelegate {
   private final SGCommonResult callback;
   final SGFrameCore core;

   CoreLoginCheckDelegate(SGFrameCore core, SGCommonResult callback) {
      this.core = core;
      this.callback = callback;
   }

   @Override
   public final void onComplete(SGResponseJson response) {
      SGFrameDataJson dataJson;
      if ((dataJson = (new SGFrameDataJson()).init(response.bodyString(), true)).isOK()) {
         String isOk = dataJson.getString("isOk");
         // TextUtils.isEmpty covers both null and "", so the callback never receives a Bundle with
         // an empty isOk.
         if (TextUtils.isEmpty(isOk)) {
            this.callback.onComplete(SGResult.withCode(-990000));
         } else {
            Bundle bundle = new Bundle();
            bundle.putString("isOk", isOk);
            this.callback.onComplete(SGResult.withCode(1000), bundle);
         }
      } else {
         this.callback.onComplete(SGResult.withCode(-990000));
      }
   }
}
