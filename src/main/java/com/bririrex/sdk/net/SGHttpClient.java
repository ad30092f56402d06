/*
 * Sends blocking or background-thread HTTP GET and multipart POST requests and turns every outcome
 * into an SGResponse. The public get and post methods build an HttpGetRequest or HttpPostRequest
 * and pass it to execute. execute opens an HttpURLConnection, copies the headers, writes any POST
 * body and reads the reply. It also maps exceptions to negative status codes with a JSON body from
 * SGResult.jsonFormat. The async variants start an HttpGetThread or HttpPostThread that carries
 * the delegate instead of returning a response. Bundle-based POST bodies use the shared boundary,
 * which is the same one execute puts in the Content-Type header.
 */
package com.bririrex.sdk.net;

import android.os.Build;
import android.os.Bundle;

import com.bririrex.game.interf.SGHttpRequestDelegate;
import com.bririrex.game.model.SGResult;
import com.bririrex.game.utils.SGLog;
import com.bririrex.sdk.utils.SGUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SGHttpClient
{
    /**
     * Timeout in seconds for both connecting and reading; execute multiplies it by 1000, so 20
     * gives 20000 ms. It is public and non-final, so a change applies to every later request.
     */
    public static int HTTP_TIME_OUT = 20;
    /**
     * Multipart delimiter shared by the Content-Type header set in execute and the body built by
     * the Bundle-based post methods; both must use the same value for the parts to be separable.
     */
    private static String boundary = "3i2ndDfv2rTHiSisAbouNdArYfORhtTPEefj3q2f";

    public SGHttpClient()
    {
        // Build.VERSION.SDK is a string, so it is parsed first; below level 8 keep-alive is turned
        // off process-wide through a system property.
        if (Integer.parseInt(Build.VERSION.SDK) < 8) {
			System.setProperty("http.keepAlive", "false");
		}
    }

    /**
     * Returns a response for any outcome: unknown host, timeout, other I/O and any other exception
     * each become an SGResponse with a negative code and a JSON body. The connection is
     * disconnected in finally either way.
     */
    private static SGResponse execute(HttpRequest request)
    {
    	HttpURLConnection conn = null;

        SGResponse response = null;
        try
        {
            URL oriURL;
            oriURL = new URL(request.url);
            SGLog.i("QWHttpClient", "url:" + oriURL);
            conn = (HttpURLConnection) oriURL.openConnection();
            conn.setConnectTimeout(HTTP_TIME_OUT * 1000);
            conn.setReadTimeout(HTTP_TIME_OUT * 1000);

            // headers
            if (request.headers != null)
            {
                // Each header key maps to a list, and every value is added with
                // addRequestProperty, so a key with three values sends three header entries; a
                // null list throws and is reported as -990005.
                for (String key : (Set<String>) request.headers.keySet())
                {
                    List<String> vs = (List<String>) request.headers.get(key);


                    for (String v : vs) {

						conn.addRequestProperty(key,v);
					}



                }
            }
            
            // Set after the caller's headers, so it replaces any User-Agent they passed.
            conn.setRequestProperty("User-Agent", System.getProperties().getProperty("http.agent")+"QWHttpClient");
            
            // 发送post请求
            if (request instanceof HttpPostRequest)
            {
            	conn.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
				conn.setRequestProperty("Content-Type","multipart/form-data;"+ "boundary="+boundary);
				
                byte[] body = ((HttpPostRequest) request).body;
                // 发送请求参数
                conn.setDoOutput(true);
                conn.setDoInput(true);
                // Fixed-length streaming sends a Content-Length equal to the body size; a null
                // body throws here and yields -990005.
                conn.setFixedLengthStreamingMode(body.length);
                conn.getOutputStream().write(body);

                int status = conn.getResponseCode();
                // For a POST, a status outside 2xx is not read; a JSON body is built from the
                // status and reason phrase with null headers, e.g. 404 gives status 404.
                if (status/100 != 2) {
                    byte[] b = SGResult.jsonFormat(status, conn.getResponseMessage(), null).getBytes();
                    response = new SGResponse(status,null,b);
                }
            }
            
            // Reached for every GET and for 2xx POSTs; for a GET, a 4xx or 5xx status makes
            // getInputStream throw, so it surfaces as -990004 instead.
            if (response == null) {
                byte[] body = readAll(new BufferedInputStream(conn.getInputStream()));
                response = new SGResponse(conn.getResponseCode(),conn.getHeaderFields(),body);
            }
        }
        catch (UnknownHostException e)
        {
            e.printStackTrace(System.err);
            // Unknown host is the only failure that gets an empty header table; the other failures
            // carry null headers.
            response = new SGResponse(-990003,new Hashtable(),SGResult.jsonFormat(-990003, null, null).getBytes());
        }catch (SocketTimeoutException e){
            e.printStackTrace(System.err);
            response = new SGResponse(-990006,null,SGResult.jsonFormat(-990006).getBytes());
        } catch (IOException e)
        {
            e.printStackTrace(System.err);
            response = new SGResponse(-990004,null,SGResult.jsonFormat(-990004).getBytes());
        } catch (Exception e) {
        	e.printStackTrace(System.err);
        	response = new SGResponse(-990005,null,SGResult.jsonFormat(-990005).getBytes());
        } finally {
			if (conn != null) {
				conn.disconnect();
			}
		}

        return response;
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, so it blocks until the body ends; an empty
     * body yields a zero-length array.
     */
    private static byte[] readAll(BufferedInputStream bin) throws IOException
    {
        byte[] cache = new byte[1024];
        ByteArrayOutputStream bout = new ByteArrayOutputStream(1024);
        int n = 0;
        while ((n = bin.read(cache)) != -1)
        {
            bout.write(cache, 0, n);
        }
        return bout.toByteArray();
    }

    /**
     * Each entry becomes a Content-Disposition part followed by a boundary line; with a prefix,
     * names become prefix[key], and nested Bundles are encoded recursively inline with the outer
     * key as prefix. For example, {a:"1"} with boundary B gives "--B", the part for a with value
     * 1, then "--B" twice. A null value yields an empty part, and a null Bundle yields "".
     */
    public static String encodePostBody(Bundle parameters, String boundary,String prefix) {
		if (parameters == null)
			return "";
		StringBuilder sb = new StringBuilder();
		sb.append("--" + boundary + "\r\n");
		for (String key : parameters.keySet()) {
			Object value = parameters.get(key);
			String name = SGUtils.isNullOrEmpty(prefix) ? key : prefix + "[" + key + "]";
			String valueStr = "";
			if (value instanceof Bundle) {
				sb.append(encodePostBody((Bundle) value, boundary, key));
			} else if (value instanceof String) {
				valueStr = (String) value;
			} else if (value instanceof Integer || value instanceof Float
					|| value instanceof Double || value instanceof Boolean) {
				valueStr = value + "";
			} else if (value != null) {
				valueStr = value.toString();
			}
			sb.append("Content-Disposition: form-data; name=\"" + name+ "\"\r\n\r\n" + valueStr);
			sb.append("\r\n--" + boundary + "\r\n");
		}
		sb.append("\r\n--" + boundary + "\r\n");
		return sb.toString();
	}

    /**
     * Only String values are included, joined by '&' with the key and value URL-encoded in the
     * platform default charset; e.g. {a:"x y", n:5} gives "a=x+y". A null Bundle yields "".
     */
    public static String encodeUrl(Bundle parameters) {
        if (parameters == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (String key : parameters.keySet()) {
            if (parameters.get(key) instanceof String) {
            	   if (first)
                       first = false;
                   else
                       sb.append("&");
                   sb.append(URLEncoder.encode(key) + "=" + URLEncoder.encode(parameters.getString(key)));
            }
        }
        return sb.toString();
    }

    /**
     * 通过指定的方式，阻塞地发送访问请求
     */
	public SGResponse get(String url, Bundle params)
	{
        return get(url,null,params);
	}
    /**
     * Blocks the caller for the whole request, up to the connect and read timeouts.
     */
    public SGResponse get(String url,Map headers,Bundle params){
        return execute(new HttpGetRequest(this, url,headers, params));
    }

    public void getAsync(String u, Bundle b, SGHttpRequestDelegate delegate) {
        getAsync(u, null, b, delegate);
    }
    /**
     * Returns immediately; each call starts its own HttpGetThread, which receives the delegate.
     */
    public void getAsync(String u,Map header,Bundle b, SGHttpRequestDelegate delegate) {
        HttpGetThread thread = new HttpGetThread(this, u, header, b, delegate);
        thread.start();
    }

	public SGResponse post(String url, Bundle params)
	{
		// getBytes uses the platform default charset, so non-ASCII parameter text is encoded with
		// it.
		String postBody = encodePostBody(params,boundary,"");
		return execute(new HttpPostRequest(this, url,null, postBody.getBytes()));
	}

    public SGResponse post(String url, Map header,byte[] data)
    {
        return execute(new HttpPostRequest(this, url, header, data));
    }

    public void postAsync(String u, Bundle b, SGHttpRequestDelegate delegate) {
        postAsync(u, null, b, delegate);
    }

    /**
     * Logs the URL and the full encoded body, then passes the bytes to the byte[] overload.
     */
    public void postAsync(String u, Map header, Bundle params, SGHttpRequestDelegate delegate) {
        String postBody = encodePostBody(params,boundary,"");
        SGLog.i("QWHttpClient","post-url:"+u);
        SGLog.i("QWHttpClient","post-body:"+postBody);
        postAsync(u,header,postBody.getBytes(),delegate);
    }

    public void postAsync(String u, Map header, byte[] postBody, SGHttpRequestDelegate delegate) {
        HttpPostThread thread = new HttpPostThread(this, u,header, postBody, delegate);
        thread.start();
    }
}
