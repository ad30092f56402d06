/*
 * Sends form data as multipart POST requests over HttpURLConnection. Bundles become multipart text
 * through buildMultipartBody, or through buildSignedBody, which also appends an MD5 signature
 * field. postAsync and its variants build the body on the caller's thread, then post it on a new
 * Thread and hand the result to the ResponseHandler on that thread. execute turns non-2xx statuses
 * and caught exceptions into an HttpResponse whose body is an ApiResult JSON error, so handlers
 * receive a response object in those cases.
 */
package com.gardatro.sdk.api;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;

import com.gardatro.sdk.ApiCallbacks.ResponseHandler;
import com.gardatro.sdk.model.ApiResult;
import com.gardatro.sdk.model.HttpResponse;
import com.gardatro.sdk.model.SdkConfig;
import com.gardatro.sdk.util.CommonUtils;
import com.gardatro.sdk.util.LogUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Http网络连接, 以multipart表单形式Post
 */
public class HttpClient {

  /**用户标志*/
  private static String sUserAgent = "QWHttpClient";
  /**边界标识*/
  private static String sBoundary ="3i2ndDfv2rTHiSisAbouNdArYfORhtTPEefj3q2f";
  /** timeout时间(秒) */
  public static int timeoutSeconds=20;

  public HttpClient() {
    // Build.VERSION.SDK is the API level as a string; below level 8 keep-alive is turned off
    // through a JVM-wide system property, which affects every later connection in the process.
    final int sdkVersion = Integer.parseInt(Build.VERSION.SDK);
    if (sdkVersion < 8) {
      System.setProperty("http.keepAlive", "false");
    }
  }

  @SuppressWarnings("unchecked")
  private HttpResponse execute(HttpRequest post) {
    URL url = null;
    HttpURLConnection connect = null;
    HttpResponse resp = null;
    try {
      url = new URL(post.url);
      connect = (HttpURLConnection) url.openConnection();
      // Seconds are converted to milliseconds: the default 20 gives 20000 for both connect and
      // read.
      connect.setConnectTimeout(timeoutSeconds * 1000);
      connect.setReadTimeout(timeoutSeconds * 1000);

      // headers
      if (null != post.headers) {
        // Every value in each header list is added, so one key can be sent several times.
        for (String key : post.headers.keySet()) {
          for (String val : post.headers.get(key)) {
            connect.addRequestProperty(key, val);
          }
        }
      }

      // 用户信息
      connect.setRequestProperty("User-Agent", System.getProperties().getProperty("http.agent") + sUserAgent);

      // multipart
      if (post instanceof MultipartRequest) {
        connect.setRequestProperty("Connection", "Keep-Alive");
        connect.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + sBoundary);

        byte[] body = ((MultipartRequest) post).body;

        connect.setDoOutput(true);
        connect.setDoInput(true);
        // Declares the exact byte length so the body is streamed with a Content-Length header.
        connect.setFixedLengthStreamingMode(body.length);

        connect.getOutputStream().write(body);
        int resultCode = connect.getResponseCode();

        // Integer division keeps the status class: 200 and 204 give 2 and pass, 404 gives 4 and
        // becomes an error response with the status code and message and no headers.
        if ((resultCode / 100) != 2) {
          String error = ApiResult.toJson(resultCode, connect.getResponseMessage(), null);
          resp = new HttpResponse(resultCode, null, error.getBytes());
        }
      }

      // Reached on 2xx replies, and for any request that is not multipart, where body and headers
      // are read from the input stream.
      if (resp == null) {
        byte[] respbody = readStream(new BufferedInputStream(connect.getInputStream()));
        resp = new HttpResponse(connect.getResponseCode(), connect.getHeaderFields(), respbody);
      }
    } catch (UnknownHostException e) {
      // UnknownHostException and SocketTimeoutException are IOException subclasses, so their
      // catches must come before the IOException one to get their own codes -990003 and -990006.
      e.printStackTrace(System.err);
      String errJson = ApiResult.toJson(-990003, "网络连接失败,请检查网络", null);
      resp = new HttpResponse(-990003, null, errJson.getBytes());
    } catch (SocketTimeoutException e) {
      e.printStackTrace(System.err);
      String errJson = ApiResult.toJson(-990006, "请求超时,请重试", null);
      resp = new HttpResponse(-990006, null, errJson.getBytes());
    } catch (IOException e) {
      // readStream rethrows read failures unchanged, so a broken body read ends here as -990004.
      e.printStackTrace(System.err);
      String errJson = ApiResult.toJson(-990004, "数据获取失败,请稍后重试", null);
      resp = new HttpResponse(-990004, null, errJson.getBytes());
    } catch (Exception e) {
      e.printStackTrace(System.err);
      // Each error body is built by ApiResult.toJson with the same code as the response status.
      String errJson = ApiResult.toJson(-990005, "未知错误,请稍后重试", null);
      resp = new HttpResponse(-990005, null, errJson.getBytes());
    } finally {
      if (connect != null) {
        // The connection is released on every path, after the body has been read fully into
        // memory.
        connect.disconnect();
      }
    }

    return resp;
  }

  public HttpResponse post(String url, Map<String, List<String>> headers, byte[] body) {
    // Sends the given bytes synchronously on the calling thread; they are not signed or changed.
    return this.execute(new MultipartRequest(url, headers, body));
  }

  /**
   * 提交表单(不附加签名)
   */
  public HttpResponse postForm(String hostPath, Bundle bundle) {
    // Unsigned and synchronous: the caller's thread blocks until execute returns; a null Bundle
    // sends an empty body.
    String formBody = buildMultipartBody(bundle, sBoundary, "");
    return execute(new MultipartRequest(hostPath, null, formBody.getBytes()));
  }

  public void postAsync(String url, Bundle bundle, ResponseHandler onResp) {
    postAsyncWithHeaders(url, null, bundle, onResp);
  }

  /**
   * 异步提交签名表单
   */
  public void postAsyncWithHeaders(String url, Map<String, List<String>> headers, Bundle bundle, ResponseHandler onResp) {
    final String finalUrl = url;
    final ResponseHandler _onResp = onResp;
    final Map<String, List<String>> _headers = headers;

    // The body is built and signed here on the caller's thread, so later changes to the Bundle do
    // not affect the request.
    String signData = buildSignedBody(bundle, sBoundary, "");
    
    LogUtils.logInfo("post-url:" + url);
    
    // String.getBytes uses the platform default charset, which is UTF-8 on Android.
    final byte[] finalBody = signData.getBytes();
    
    // One new thread per request; the handler runs on it rather than on the main thread, so UI
    // work in a handler has to be posted back.
    new Thread() {
      @Override
      public void run() {
        HttpResponse resp = post(finalUrl, _headers, finalBody);
        if (_onResp != null) {
          _onResp.onResponse(resp);
        }
      }
    }.start();
  }

  /**
   * Posts the bytes as given, unsigned, with the multipart content type set by execute.
   */
  public void postBytesAsync(String url, Map<String, List<String>> headers, byte[] body, ResponseHandler onResp) {
    final String finalUrl = url;
    final ResponseHandler _onResp = onResp;
    final Map<String, List<String>> _headers = headers;
    final byte[] finalBody = body;

    new Thread() {
      @Override
      public void run() {
        HttpResponse response = post(finalUrl, _headers, finalBody);
        if (_onResp != null) {
          _onResp.onResponse(response);
        }
      }
    }.start();
  }

  private static byte[] readStream(BufferedInputStream bis) {
    // Copies the stream in 1 KB chunks until read returns -1.
    byte[] buff = new byte[1024];
    int readlen = 0;
    ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
    try {
      while ((readlen = bis.read(buff)) != -1) {
        baos.write(buff, 0, readlen);
      }
    } catch (Throwable e) {
      // rethrow passes the original exception on without wrapping, so an IOException reaches
      // execute's IOException catch.
      throw rethrow(e);
    }

    return baos.toByteArray();
  }

  @SuppressLint("NewApi")
  public static String buildMultipartBody(Bundle data, String boundary, String key) {
    // A null Bundle yields an empty string, not an empty form.
    if (data == null) {
      return "";
    }

    StringBuilder builder = new StringBuilder();
    // Each part follows a boundary line and holds a Content-Disposition header, a blank line and
    // the value; e.g. boundary B and {a="1"} give --B, the header naming a, a blank line, 1, then
    // --B.
    builder.append("--" + boundary + "\r\n");

    for (String subKey : data.keySet()) {
      Object subVal = data.get(subKey);
      String val = "";
      // Without a prefix the Bundle key is the field name; with prefix p the name is p[subKey],
      // e.g. p=user and subKey=name give user[name].
      String newKey = CommonUtils.isEmpty(key) ? subKey : key + "[" + subKey + "]";

      // Bundle型,递归调用
      if (subVal instanceof Bundle) {
        // A nested Bundle is written by a recursive call that uses subKey as the prefix, so its
        // fields are named subKey[child].
        builder.append(buildMultipartBody((Bundle) subVal, boundary, subKey));
      }

      // String
      else if (subVal instanceof String) {
        val = (String) subVal;
      } else if (subVal instanceof Integer || subVal instanceof Float || subVal instanceof Double || subVal instanceof Boolean) {
        // Boxed numbers and booleans become text by concatenation, e.g. Integer 600 gives "600"
        // and Boolean true gives "true".
        val = "" + subVal;
      } else {
        // Other objects use toString; a null value, which a Bundle may hold, is sent as an empty
        // string.
        val = subVal != null ? subVal.toString() : "";
      }

      builder.append("Content-Disposition: form-data; name=\"" + newKey + "\"\r\n\r\n" + val);
      builder.append("\r\n--" + boundary + "\r\n");
    }

    builder.append("\r\n--" + boundary + "\r\n");

    return builder.toString();
  }

  /**
   * 生成带签名的multipart表单, 参数按键排序后签名, 签名值附加在尾部
   */
  public static String buildSignedBody(Bundle data, String boundary, String key) {
    // A null Bundle gives an empty, unsigned body; a non-null Bundle must hold at least one key,
    // since with none toSign is empty and substring(0, -1) below throws
    // StringIndexOutOfBoundsException.
    if (data == null) {
      return "";
    }

    StringBuilder builder = new StringBuilder();
    StringBuilder sign = new StringBuilder();

    Set<String> keySet = data.keySet();
    List<String> sortedKeySet = new ArrayList<String>();
    sortedKeySet.addAll(keySet);
    // Sorting with CommonUtils.stringComparator fixes the order of the signed string regardless of
    // Bundle iteration order; parts are written in the same order.
    Collections.sort(sortedKeySet, CommonUtils.stringComparator);

    
    builder.append("--" + boundary + "\r\n");

    // 参数签名
    for (String subKey : sortedKeySet) {
      Object subVal = data.get(subKey);
      String val = "";
      String newKey = CommonUtils.isEmpty(key)? subKey : "\"" + key + "[" + subKey + "]";

      // Bundle型,递归调用
      if (subVal instanceof Bundle) {
        builder.append(buildMultipartBody((Bundle) subVal, boundary, subKey));
      }

      // String
      else if (subVal instanceof String) {
        val = (String) subVal;
      } else if (subVal instanceof Integer || subVal instanceof Float || subVal instanceof Double || subVal instanceof Boolean) {
        val = "" + subVal;
      } else {
        val = subVal != null ? subVal.toString() : "";
      }

      builder.append("Content-Disposition: form-data; name=\"" + newKey + "\"\r\n\r\n" + val);
      builder.append("\r\n--" + boundary + "\r\n");
      
      // Values are URL-encoded as UTF-8 only for the signed string, while the form part carries
      // the raw value; e.g. a="x y" and b="1" give a=x+y&b=1&.
      try {
        //签名参数需要通过UTF-8编码
        sign.append(newKey + "=" + URLEncoder.encode(val, "utf-8"));
      } catch (UnsupportedEncodingException e) {
        // UTF-8 is a charset every Java platform must support, so this fallback does not run in
        // practice.
        sign.append(newKey + "=" +  val);
      }
      sign.append("&");
      
      
    }
    
    String toSign = sign.toString();
    // Drops the trailing &, e.g. a=x+y&b=1& becomes a=x+y&b=1.
    toSign = toSign.substring(0, toSign.length() - 1);

    // SdkConfig.SIGN_KEY is appended only to the hashed input and is not written into the body;
    // the resulting hash becomes the sign field.
    String sig = CommonUtils.md5Upper(toSign + SdkConfig.SIGN_KEY);
    LogUtils.logInfo("after sign:" + sig);
    
    // 签名处理
    builder.append("Content-Disposition: form-data; name=\"sign\"\r\n\r\n" + sig);
    builder.append("\r\n--" + boundary + "\r\n");
    
    builder.append("\r\n--" + boundary + "\r\n");

    return builder.toString();
  }

  /**
   * Holds the target URL and optional headers; execute writes a body only for the MultipartRequest
   * subclass.
   */
  private class HttpRequest {
    @SuppressWarnings("unused")
    public HttpRequest(String url, Map<String, List<String>> headers) {
      this.url = url;
      this.headers = headers;
    }

    public String url;
    public Map<String, List<String>> headers;
  }

  private class MultipartRequest extends HttpRequest {
    public MultipartRequest(String url, Map<String, List<String>> headers, byte[] body) {
      super(url, headers);
      this.body = body;
    }

    public byte[] body;
  }

  /**
   * The cast to T is unchecked and erased, so any Throwable, checked ones included, is thrown
   * without being declared; the RuntimeException return type lets callers write throw rethrow(e).
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    throw (T)t;
  }

}
