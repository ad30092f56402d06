/*
 * Reduces a verification response to a bare result: code 1000 when the parsed body is OK,
 * otherwise -991018. It passes that to the callback if one is present. The body is logged first,
 * and no field or message is forwarded.
 */
package com.bririrex.game;

import com.bririrex.game.interf.SGCommonResult;
import com.bririrex.game.interf.SGHttpRequestDelegate;
import com.bririrex.game.model.SGResult;
import com.bririrex.game.utils.SGLog;
import com.bririrex.sdk.net.SGResponseJson;

final class VerifyResultDelegate extends SGHttpRequestDelegate {
   private final SGCommonResult callback;
   final SGFrameCore core;

   VerifyResultDelegate(SGFrameCore core, SGCommonResult callback) {
      this.core = core;
      this.callback = callback;
   }

   @Override
   public final void onComplete(SGResponseJson response) {
      SGLog.i(response.bodyString());
      SGResult result;
      if ((new SGFrameDataJson()).init(response.bodyString(), true).isOK()) {
         result = new SGResult(1000);
      } else {
         result = new SGResult(-991018);
      }

      if (this.callback != null) {
         this.callback.onComplete(result);
      }

   }
}
