/*
 * Finishes a pay-order request. It closes the progress dialog if it is showing and copies the
 * order id and any channel data from the Bundle into the SGPayParam. It then either reports a
 * failure to the pay callback or starts the channel payment on the UI thread through
 * PayUnFixedRunnable.
 */
package com.bririrex.game;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.bririrex.game.interf.SGCommonResult;
import com.bririrex.game.interf.SGPayCallBackInf;
import com.bririrex.game.model.SGPayParam;
import com.bririrex.game.model.SGResult;

final class PayCompleteResult extends SGCommonResult {
   /**
    * Must be an Activity, because it is cast in order to run the payment on the UI thread.
    */
   private final Context context;
   private final ProgressDialog dialog;
   private final SGPayParam payParam;
   private final SGPayCallBackInf payCallback;
   final SGGameProxyCommon proxy;

   PayCompleteResult(SGGameProxyCommon proxy, ProgressDialog dialog, SGPayParam payParam, SGPayCallBackInf payCallback, Context context) {
      this.proxy = proxy;
      this.dialog = dialog;
      this.payParam = payParam;
      this.payCallback = payCallback;
      this.context = context;
   }

   @Override
   public final void onComplete(SGResult result, Bundle bundle) {
      if (this.dialog != null && this.dialog.isShowing()) {
         this.dialog.dismiss();
      }

      // orderId is copied even when the request failed, possibly as null. channelRet overwrites
      // other info only when present.
      String value = bundle.getString("orderId");
      this.payParam.setOrderId(value);
      value = bundle.getString("channelRet");
      if (value != null) {
         this.payParam.setOtherInfo(value);
      }

      // A failed result with no pay callback still takes the payUnFixed branch, since the else
      // covers both success and a missing callback.
      if (!result.isOK() && this.payCallback != null) {
         this.payCallback.onPay(result);
      } else {
         ((Activity)this.context).runOnUiThread(new PayUnFixedRunnable(this, this.context, this.payParam));
      }
   }
}
