package com.jalbenex.seaplus.tool.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Map;

public final class HttpUtils
{
    public static boolean isHasNetworkConnection(Context pContext)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) pContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
    
    /**
     * @param pIsPost false: a query string starting with "?"
     * @param pIsEncode url-encode the values
     */
    public static String getParam(Hashtable<String, String> pParams, boolean pIsPost, boolean pIsEncode)
    {
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : pParams.entrySet())
        {
            stringBuilder.append(stringBuilder.length() == 0 ? (pIsPost ? "" : "?") : "&");
            stringBuilder.append(entry.getKey()).append('=');
            try
            {
                stringBuilder.append(pIsEncode ? URLEncoder.encode(entry.getValue(), "UTF-8") : entry.getValue());
            }
            catch (UnsupportedEncodingException e)
            {
                throw new IllegalStateException(e);
            }
        }
        return stringBuilder.toString();
    }
}
