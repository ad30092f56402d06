/*
 * Runs one blocking HTTP GET off the caller's thread: the client performs the request with the
 * given headers and bundle, and the response is passed to the delegate.
 */
package com.bririrex.sdk.net;

import android.os.Bundle;

import com.bririrex.game.interf.SGHttpRequestDelegate;

import java.util.Map;

final class HttpGetThread extends Thread {
   final SGHttpClient client;
   private final SGHttpRequestDelegate delegate;

   private final Map headers;
   private final String url;
   private final Bundle bundle;

   HttpGetThread(SGHttpClient client, String url, Map headers, Bundle bundle, SGHttpRequestDelegate delegate) {
      this.client = client;
      this.url = url;
      this.headers = headers;
      this.bundle = bundle;
      this.delegate = delegate;
   }

    @Override
    public final void run() {
        SGResponse response = this.client.get(this.url, this.headers, this.bundle);
        // With no delegate the response is dropped, so the request is fire-and-forget.
        if(this.delegate != null) {
            this.delegate.response(response);
        }

    }
}
