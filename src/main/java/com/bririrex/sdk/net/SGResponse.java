/*
 * Holds a response's status, headers and raw body bytes; a null header map becomes an empty
 * Hashtable so readers need no null check.
 */
package com.bririrex.sdk.net;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Map;

public class SGResponse
{
    public Map headers;
    public byte[] body;
    public int status;

    protected SGResponse(int status, Map headers, byte[] body) {
        this.status = status;
        this.headers = headers;
        this.body = body;
        
        // 包一下
        if (this.headers == null)
            this.headers = new Hashtable();
    }

    public String bodyString() {
        String s = "";
        try {
            s = new String(this.body,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        
        return s;
    }

    public void updateBodyBytes(String s) {
        // Encodes with the platform default charset, while bodyString decodes as UTF-8.
        this.body = s.getBytes();
    }
}
