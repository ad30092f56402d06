package com.jalbenex.seaplus.base.sdk.impl;

import android.app.ProgressDialog;
import android.content.Context;

import com.jalbenex.seaplus.Language;
import com.jalbenex.seaplus.base.sdk.IMolRequest;
import com.jalbenex.seaplus.tool.connection.IConnection;
import com.jalbenex.seaplus.tool.connection.handler.ErrorHandler;

import org.json.JSONObject;

public abstract class MolRequest implements IMolRequest
{
    private final Context mContext;
    private Language mLanguage;
    private ErrorHandler mErrorHandler;
    private IMolRequest.OnRequestListener mOnRequestListener;
    private ProgressDialog mProgressDialog;
    
    public MolRequest(Context pContext)
    {
        mContext = pContext;
    }
    
    @Override
    public void request()
    {
        onRequest(mContext);
    }
    
    public abstract MolRequest onRequest(Context pContext);
    
    public Context getContext()
    {
        return mContext;
    }
    
    public Language getLanguage()
    {
        return mLanguage;
    }
    
    public void setLanguage(Language pLanguage)
    {
        mLanguage = pLanguage;
    }
    
    public void setOnRequestListener(IMolRequest.OnRequestListener pOnRequestListener)
    {
        mOnRequestListener = pOnRequestListener;
    }
    
    protected void updateSuccess(JSONObject pJSONObject)
    {
        onUpdateSuccess(pJSONObject);
        if (mOnRequestListener != null)
        {
            mOnRequestListener.onRequestSuccess(pJSONObject);
        }
    }
    
    protected void updateEvent(int pEventCode)
    {
        if (mOnRequestListener != null)
        {
            mOnRequestListener.onRequestEvent(pEventCode);
        }
    }
    
    protected void updateError(int pErrorCode, String pError)
    {
        onUpdateError(pErrorCode, pError);
        if (mOnRequestListener != null)
        {
            mOnRequestListener.onRequestError(pErrorCode, pError);
        }
    }
    
    protected void updateUserCancel()
    {
        if (mOnRequestListener != null)
        {
            mOnRequestListener.onUserCancel();
        }
    }
    
    /** The waiting time ended without a result */
    protected void updateTimeout()
    {
        updateError(IConnection.TIMEOUT, Resources.getString(11));
    }
    
    protected String getError(int pErrorCode, String pError)
    {
        return mErrorHandler != null ? mErrorHandler.handlerError(pErrorCode, pError) : pError;
    }
    
    protected void onUpdateSuccess(JSONObject pJSONObject)
    {
    }
    
    protected void onUpdateError(int pErrorCode, String pError)
    {
    }
    
    protected void showProgress()
    {
        if (mProgressDialog == null)
        {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
    }
    
    protected void hideProgress()
    {
        if (mProgressDialog != null)
        {
            mProgressDialog.dismiss();
        }
    }
    
    public static abstract class Builder<T extends MolRequest, G extends Builder>
    {
        private final Context mContext;
        private Language mLanguage;
        private ErrorHandler mErrorHandler;
        private IMolRequest.OnRequestListener mOnRequestListener;
        
        public Builder(Context pContext)
        {
            mContext = pContext;
        }
        
        protected Context getContext()
        {
            return mContext;
        }
        
        protected Language getLanguage()
        {
            return mLanguage;
        }
        
        public G language(Language pLanguage)
        {
            mLanguage = pLanguage;
            return (G) this;
        }
        
        public G setErrorHandler(ErrorHandler pErrorHandler)
        {
            mErrorHandler = pErrorHandler;
            return (G) this;
        }
        
        public G setOnRequestListener(IMolRequest.OnRequestListener pOnRequestListener)
        {
            mOnRequestListener = pOnRequestListener;
            return (G) this;
        }
        
        public T build()
        {
            T request = onBuild(mContext);
            if (request != null)
            {
                request.setLanguage(mLanguage);
                ((MolRequest) request).mErrorHandler = mErrorHandler;
                request.setOnRequestListener(mOnRequestListener);
            }
            return request;
        }
        
        protected abstract T onBuild(Context pContext);
    }
}
