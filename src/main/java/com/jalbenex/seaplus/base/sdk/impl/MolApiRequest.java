package com.jalbenex.seaplus.base.sdk.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jalbenex.seaplus.Language;
import com.jalbenex.seaplus.Log;
import com.jalbenex.seaplus.tool.connection.IConnection;
import com.jalbenex.seaplus.tool.connection.handler.ErrorHandler;
import com.jalbenex.seaplus.tool.datareader.data.IDataReader;
import com.jalbenex.seaplus.tool.utils.HttpUtils;

/**
 * One call of a payment server API: read on a worker thread, answered on the main thread
 */
public abstract class MolApiRequest
{
    private final Context mContext;
    private final String mTag;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MolApiCallback mCallback;
    private Language mLanguage;
    private ErrorHandler mErrorHandler;
    private volatile boolean mStopped;
    private IDataReader mDataReader;
    
    public MolApiRequest(Context pContext, String pTag)
    {
        mContext = pContext;
        mTag = pTag;
    }
    
    public void request()
    {
        mStopped = false;
        if (!HttpUtils.isHasNetworkConnection(mContext))
        {
            updateError(IConnection.NO_NETWORK, Resources.getString(10));
            return;
        }
        final IDataReader dataReader = onInitialRequest(mContext);
        mDataReader = dataReader;
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                final int errorCode = dataReader.read();
                mHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (mStopped)
                        {
                            return;
                        }
                        Log.d(mTag + " read " + errorCode);
                        if (errorCode != 0)
                        {
                            updateError(errorCode, handleError(errorCode, Resources.getString(errorCode == IConnection.NO_NETWORK ? 10 : 11)));
                        }
                        else if (isSuccess(dataReader))
                        {
                            if (mCallback != null)
                            {
                                mCallback.onApiSuccess(dataReader.getData());
                            }
                        }
                        else
                        {
                            int statusCode = getApiStatusCode(dataReader);
                            updateError(statusCode, handleError(statusCode, getApiDescription(dataReader)));
                        }
                    }
                });
            }
        }, mTag).start();
    }
    
    public void stopRequest()
    {
        mStopped = true;
        if (mDataReader != null)
        {
            mDataReader.close();
        }
    }
    
    public Context getContext()
    {
        return mContext;
    }
    
    protected void setLanguage(Language pLanguage)
    {
        mLanguage = pLanguage;
    }
    
    protected void setCallback(MolApiCallback pCallback)
    {
        mCallback = pCallback;
    }
    
    protected void setErrorHandler(ErrorHandler pErrorHandler)
    {
        mErrorHandler = pErrorHandler;
    }
    
    /** The message shown for an error of the server or the connection */
    private String handleError(int pErrorCode, String pError)
    {
        return mErrorHandler != null ? mErrorHandler.handlerError(pErrorCode, pError) : pError;
    }
    
    public void updateError(int pErrorCode, String pError)
    {
        if (mCallback != null)
        {
            mCallback.onApiError(pErrorCode, pError);
        }
    }
    
    protected abstract IDataReader onInitialRequest(Context pContext);
    
    protected boolean isSuccess(IDataReader pDataReader)
    {
        return getApiStatusCode(pDataReader) == 200;
    }
    
    protected int getApiStatusCode(IDataReader pDataReader)
    {
        String status = pDataReader.getTableData("status");
        if (TextUtils.isEmpty(status))
        {
            return 0;
        }
        try
        {
            return Integer.parseInt(status);
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }
    
    protected String getApiDescription(IDataReader pDataReader)
    {
        return pDataReader.getTableData("message");
    }
    
    public static abstract class Builder<G extends Builder>
    {
        private final Context mContext;
        private MolApiCallback mCallback;
        private Language mLanguage;
        
        public Builder(Context pContext)
        {
            mContext = pContext;
        }
        
        protected Context getContext()
        {
            return mContext;
        }
        
        public G callback(MolApiCallback pCallback)
        {
            mCallback = pCallback;
            return (G) this;
        }
        
        public G language(Language pLanguage)
        {
            mLanguage = pLanguage;
            return (G) this;
        }
        
        public MolApiRequest build()
        {
            MolApiRequest request = onBuild(mContext);
            if (request != null)
            {
                request.mCallback = mCallback;
                request.mLanguage = mLanguage;
            }
            return request;
        }
        
        protected abstract MolApiRequest onBuild(Context pContext);
    }
}
