/*
 * A POST request that adds a raw byte body to the base request's client, URL and headers.
 */
package com.bririrex.sdk.net;

import java.util.Map;

final class HttpPostRequest extends HttpRequest {
    final SGHttpClient client;
    public byte[] body;

    public HttpPostRequest(SGHttpClient client, String url, Map headers, byte[] body) {
        super(client, url, headers);
        this.client = client;
        this.body = body;
    }
}
