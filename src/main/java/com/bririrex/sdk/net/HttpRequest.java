/*
 * Holds the client, URL and header map shared by the GET and POST request types.
 */
package com.bririrex.sdk.net;

import java.util.Map;

class HttpRequest {
   final SGHttpClient client;
   public Map headers;
   public String url;

   public HttpRequest(SGHttpClient client, String url, Map headers) {
      this.client = client;
      this.url = url;
      this.headers = headers;
   }
}
