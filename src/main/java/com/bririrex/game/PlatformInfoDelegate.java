/*
 * Parses the platform-info response and reports to an SGCommonResult. Success gives code 1000 with
 * a Bundle holding platform, plus server and ip when non-empty. An OK-less body or an empty
 * platform gives -990000 with no Bundle. The keys match the ones LoginRetryRunnable reads.
 */
package com.bririrex.game;

import android.os.Bundle;
import android.text.TextUtils;

import com.bririrex.game.interf.SGCommonResult;
import com.bririrex.game.interf.SGHttpRequestDelegate;
import com.bririrex.game.model.SGResult;
import com.bririrex.game.utils.SGLog;
import com.bririrex.sdk.net.SGResponseJson;

final class PlatformInfoDelegate extends SGHttpRequestDelegate {
   private final SGCommonResult callback;
   final SGFrameCore core;

   PlatformInfoDelegate(SGFrameCore core, SGCommonResult callback) {
      this.core = core;
      this.callback = callback;
   }

   @Override
   public final void onComplete(SGResponseJson response) {
      // The raw body is logged before parsing, so failed replies still leave a trace.
      SGLog.i(response.bodyString());
      SGFrameDataJson dataJson;
      String platform;
      String server;
      if ((dataJson = (new SGFrameDataJson()).init(response.bodyString(), true)).isOK()) {
         platform = dataJson.getString("platform");
         server = dataJson.getString("server");
         String ip = dataJson.getString("ip");
         if (TextUtils.isEmpty(platform)) {
            // platform is the one field that must be present; server and ip are optional.
            this.callback.onComplete(SGResult.withCode(-990000));
         } else {
            Bundle bundle = new Bundle();
            bundle.putString("platform", platform);
            // Empty server or ip values are left out, so readers get null from getString instead
            // of an empty string.
            if (!TextUtils.isEmpty(server)) {
               bundle.putString("server", server);
            }

            if (!TextUtils.isEmpty(ip)) {
               bundle.putString("ip", ip);
            }

            this.callback.onComplete(SGResult.withCode(1000), bundle);
         }
      } else {
         this.callback.onComplete(SGResult.withCode(-990000));
      }
   }
}
