package com.jalbenex.seaplus.tool.connection.internet.httpurlconnection;

import android.content.Context;

import com.jalbenex.seaplus.tool.connection.IConnection;
import com.jalbenex.seaplus.tool.utils.HttpUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

public class HttpURLGetConnection implements IConnection
{
    private static final int TIMEOUT_MILLIS = 30000;
    
    private final Context mContext;
    private final String mUrl;
    private volatile HttpURLConnection mConnection;
    private int mErrorCode;
    
    public HttpURLGetConnection(Context pContext, String pUrl)
    {
        mContext = pContext;
        mUrl = pUrl;
    }
    
    @Override
    public String connect()
    {
        if (!HttpUtils.isHasNetworkConnection(mContext))
        {
            mErrorCode = NO_NETWORK;
            return null;
        }
        try
        {
            mConnection = (HttpURLConnection) new URL(mUrl).openConnection();
            mConnection.setConnectTimeout(TIMEOUT_MILLIS);
            mConnection.setReadTimeout(TIMEOUT_MILLIS);
            mConnection.setRequestMethod("GET");
            if (mConnection.getResponseCode() != HttpURLConnection.HTTP_OK)
            {
                mErrorCode = HTTP_ERROR;
                return null;
            }
            InputStream in = mConnection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0)
            {
                out.write(buffer, 0, n);
            }
            in.close();
            String body = out.toString("UTF-8");
            if (body.isEmpty())
            {
                mErrorCode = EMPTY_RESPONSE;
                return null;
            }
            return body;
        }
        catch (SocketTimeoutException e)
        {
            mErrorCode = TIMEOUT;
            return null;
        }
        catch (IOException e)
        {
            mErrorCode = CONNECTION_FAILED;
            return null;
        }
        finally
        {
            disconnect();
        }
    }
    
    @Override
    public int getErrorCode()
    {
        return mErrorCode;
    }
    
    @Override
    public void disconnect()
    {
        HttpURLConnection connection = mConnection;
        if (connection != null)
        {
            connection.disconnect();
        }
    }
}
