package com.jalbenex.seaplus.base.sdk.impl;

import android.os.Handler;
import android.os.Looper;

import com.jalbenex.seaplus.base.sdk.IMolWaitingDialog;

/**
 * Waits for a payment result: polls every interval until stopped or the maximum waiting time ends
 */
public abstract class BaseMolWaitingDialogPresenter
{
    private static final long INTERVAL = 5000;
    
    private final IMolWaitingDialog mMolWaitingDialog;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mMaxWaitingTime;
    private boolean mIsWaiting;
    
    private final Runnable mIntervalRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if (mIsWaiting)
            {
                onInterval();
            }
        }
    };
    
    private final Runnable mTimeoutRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if (mIsWaiting)
            {
                stopWaiting();
                onDialogTimeout();
                onWaitingTimeout();
            }
        }
    };
    
    public BaseMolWaitingDialogPresenter(IMolWaitingDialog pMolWaitingDialog)
    {
        mMolWaitingDialog = pMolWaitingDialog;
    }
    
    public void setMaxWaitingTime(long pMaxWaitingTime)
    {
        mMaxWaitingTime = pMaxWaitingTime;
    }
    
    /** @return false when already waiting */
    public boolean startWaiting()
    {
        if (mIsWaiting)
        {
            return false;
        }
        mIsWaiting = true;
        mHandler.postDelayed(mTimeoutRunnable, mMaxWaitingTime);
        return true;
    }
    
    public void stopWaiting()
    {
        mIsWaiting = false;
        mHandler.removeCallbacks(mIntervalRunnable);
        mHandler.removeCallbacks(mTimeoutRunnable);
        mMolWaitingDialog.dismiss();
    }
    
    /** Polls again after the interval */
    public void startInterval()
    {
        if (mIsWaiting)
        {
            mHandler.postDelayed(mIntervalRunnable, INTERVAL);
        }
    }
    
    protected abstract void onInterval();
    
    protected abstract void onDialogTimeout();
    
    protected abstract void onWaitingTimeout();
}
