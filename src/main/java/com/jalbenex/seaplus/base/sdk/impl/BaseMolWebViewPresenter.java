package com.jalbenex.seaplus.base.sdk.impl;

import android.net.Uri;

import com.jalbenex.seaplus.Log;
import com.jalbenex.seaplus.base.sdk.IMolWebView;

/**
 * Loads the payment page and hands the page's commands (molsdk://Command?event=ReturnEvent&txid=...) to the request
 */
public abstract class BaseMolWebViewPresenter
{
    private static final String SCHEME = "molsdk";
    
    public BaseMolWebViewPresenter(String pUrl, IMolWebView pMolWebView)
    {
        pMolWebView.loadUrl(pUrl);
    }
    
    /** @return true when the url was a command of the page and is handled */
    public boolean onUrlLoading(String pUrl)
    {
        Uri uri = Uri.parse(pUrl);
        if (!SCHEME.equals(uri.getScheme()))
        {
            return false;
        }
        Log.d("command = " + pUrl);
        CommandHolder commandHolder = new CommandHolder();
        try
        {
            commandHolder.mCommand = Command.valueOf(uri.getHost());
        }
        catch (IllegalArgumentException e)
        {
            return false;
        }
        String event = uri.getQueryParameter("event");
        try
        {
            commandHolder.mReturnEvent = event == null ? ReturnEvent.None : ReturnEvent.valueOf(event);
        }
        catch (IllegalArgumentException e)
        {
            commandHolder.mReturnEvent = ReturnEvent.None;
        }
        commandHolder.mTxId = uri.getQueryParameter("txid");
        return onHandlerCommand(commandHolder);
    }
    
    protected abstract boolean onHandlerCommand(CommandHolder pCommandHolder);
    
    public enum Command
    {
        Close
    }
    
    public enum ReturnEvent
    {
        None, OnPurchaseResult, OnEvent
    }
    
    public static final class CommandHolder
    {
        private Command mCommand;
        private ReturnEvent mReturnEvent;
        private String mTxId;
        
        public Command getCommand()
        {
            return mCommand;
        }
        
        public ReturnEvent getReturnEvent()
        {
            return mReturnEvent;
        }
        
        public String getTxId()
        {
            return mTxId;
        }
    }
}
