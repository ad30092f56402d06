/*
 * Reads toUpdate, versionCode, downloadUrl and at from the response's data object into an
 * UpdateInfo. It then passes that object to the update callback when one is set.
 */
package com.bririrex.game;

import com.bririrex.game.interf.SGHttpRequestDelegate;
import com.bririrex.game.interf.SGUpdateCallBackInf;
import com.bririrex.game.model.UpdateInfo;
import com.bririrex.sdk.net.SGResponseJson;

import org.json.JSONException;
import org.json.JSONObject;

final class UpdateCheckDelegate extends SGHttpRequestDelegate {
   private final SGUpdateCallBackInf updateCallback;
   final SGFrameCore core;

   UpdateCheckDelegate(SGFrameCore core, SGUpdateCallBackInf updateCallback) {
      this.core = core;
      this.updateCallback = updateCallback;
   }

   @Override
   public final void onComplete(SGResponseJson response) {
      UpdateInfo info = new UpdateInfo();

      // A missing field or bad JSON jumps to the catch, which forces update to false. Fields set
      // before the error stay on the object, so a partly filled info can still be delivered.
      try {
         JSONObject data = (new JSONObject(response.bodyString())).getJSONObject("data");
         info.setUpdate(data.getBoolean("toUpdate"));
         info.setCode(data.getString("versionCode"));
         info.setUrl(data.getString("downloadUrl"));
         info.setAt(data.getString("at"));
      } catch (JSONException e) {
         info.setUpdate(false);
         e.printStackTrace();
      }

      // The callback is reached on parse failures too, always with update false in that case.
      if (this.updateCallback != null) {
         this.updateCallback.onResult(info);
      }

   }
}
