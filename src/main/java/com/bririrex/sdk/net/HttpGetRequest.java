/*
 * A GET request whose URL carries the encoded bundle as a query string after a question mark.
 */
package com.bririrex.sdk.net;

import android.os.Bundle;

import java.util.Map;

final class HttpGetRequest extends HttpRequest {
   final SGHttpClient client;

   public HttpGetRequest(SGHttpClient client, String url, Map headers, Bundle bundle) {
      super(client, url, headers);
      this.client = client;
      if(bundle != null)
          url += "?" + SGHttpClient.encodeUrl(bundle);
      // Replaces the URL the base constructor stored, which had no query appended.
      this.url = url;
   }
}
