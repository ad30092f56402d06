/*
 * Turns the pay-order HTTP response into an SGResult and Bundle for an SGCommonResult. An OK body
 * gives 1000 "success" with orderId and channelRet; any other body gives -991018 carrying the
 * parsed message.
 */
package com.bririrex.game;

import android.os.Bundle;

import com.bririrex.game.interf.SGCommonResult;
import com.bririrex.game.interf.SGHttpRequestDelegate;
import com.bririrex.game.model.SGResult;
import com.bririrex.sdk.net.SGResponseJson;

final class PayResultDelegate extends SGHttpRequestDelegate {
   private final SGCommonResult callback;
   final SGFrameCore core;

   PayResultDelegate(SGFrameCore core, SGCommonResult callback) {
      this.core = core;
      this.callback = callback;
   }

   @Override
   public final void onComplete(SGResponseJson response) {
      SGFrameDataJson dataJson = (new SGFrameDataJson()).init(response.bodyString(), true);
      // The Bundle is always passed, empty on failure, so PayCompleteResult's getString calls get
      // null rather than failing on a null Bundle.
      Bundle bundle = new Bundle();
      SGResult result;
      if (dataJson.isOK()) {
         // The server field is read as lowercase orderid but stored under orderId, the key
         // PayCompleteResult reads.
         bundle.putString("orderId", dataJson.getString("orderid"));
         bundle.putString("channelRet", dataJson.getString("channelRet"));
         result = new SGResult(1000, "success");
      } else {
         result = new SGResult(-991018, dataJson.getResult().getMsg());
      }

      if (this.callback != null) {
         this.callback.onComplete(result, bundle);
      }
   }
}
