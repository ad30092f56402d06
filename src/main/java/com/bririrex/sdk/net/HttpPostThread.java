/*
 * Runs one blocking HTTP POST of a raw byte body off the caller's thread, logs the response body,
 * then passes the response to the delegate if one was given.
 */
package com.bririrex.sdk.net;

import com.bririrex.game.interf.SGHttpRequestDelegate;
import com.bririrex.game.utils.SGLog;

import java.util.Map;

final class HttpPostThread extends Thread {
   final SGHttpClient client;
   private final SGHttpRequestDelegate delegate;
   private final byte[] body;
   private final Map headers;
   private final String url;

   HttpPostThread(SGHttpClient client, String url, Map headers, byte[] body, SGHttpRequestDelegate delegate) {
      this.client = client;
      this.url = url;
      this.headers = headers;
      this.body = body;
      this.delegate = delegate;
   }

   public final void run() {
      SGResponse response = this.client.post(this.url, this.headers, this.body);
      // The log is written before the delegate check, so the response body is logged even when no
      // delegate is set.
      SGLog.i("QWHttpClient", "resp:" + response.bodyString());
      if(this.delegate != null) {
         this.delegate.response(response);
      }

   }
}
