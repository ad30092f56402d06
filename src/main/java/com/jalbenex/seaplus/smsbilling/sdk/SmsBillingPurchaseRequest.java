/*
 * Runs an SMS carrier-billing purchase through the Easy2Pay client and reports the outcome through
 * the base request's success, event, error and cancel callbacks. onRequest checks the network, the
 * SEND_SMS permission, the MCC/MNC pair and carrier support before it creates the client and
 * starts the purchase. Client callbacks arrive at mEasy2PayListener. Success, event and error
 * results go through this class's overrides, which post a Message to mUiHandler, and only the
 * handler calls the base-class versions; a cancel goes straight to the base class. The host screen
 * should forward onResume and onPause so the client follows the activity lifecycle, and instances
 * come from the nested Builder.
 */
package com.jalbenex.seaplus.smsbilling.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.android.easy2pay.Easy2Pay;
import com.android.easy2pay.Easy2PayListener;
import com.jalbenex.seaplus.Language;
import com.jalbenex.seaplus.base.sdk.Sdk;
import com.jalbenex.seaplus.base.sdk.impl.Resources;
import com.jalbenex.seaplus.tool.app.CheckAppPermission;
import com.jalbenex.seaplus.tool.dialog.ToolAlertDialog;
import com.jalbenex.seaplus.tool.utils.HttpUtils;
import com.jalbenex.seaplus.tool.utils.os.UIHandler;
import com.jalbenex.seaplus.tool.connection.IConnection;

import org.json.JSONException;
import org.json.JSONObject;

public final class SmsBillingPurchaseRequest extends BaseSmsBillingRequest
{
    /**
     * Bundle keys shared by the senders and mUiHandler: CODE holds an int event or error code, and
     * DATA holds JSON text or an error message.
     */
    private static final String CODE = "CODE";
    private static final String DATA = "DATA";
    
    /**
     * Message.what values; the handler returns false for any other value, leaving that message
     * unhandled.
     */
    private static final int UPDATE_SUCCESS = 0;
    private static final int UPDATE_EVENT = 1;
    private static final int UPDATE_ERROR = 2;
    
    /**
     * Decimal strings. When either one is empty, onRequest fills both from the SIM and keeps them
     * for later calls.
     */
    private String mMcc;
    private String mMnc;
    private String mPriceId;
    /**
     * Milliseconds as given to the Builder; converted to whole seconds when the client is created.
     */
    private int mSmsWaitingTime;
    private boolean mIsFullScreen;
    
    /**
     * Created anew by each onRequest that passes every check and null until then, so onResume and
     * onPause do nothing before the first purchase.
     */
    private Easy2Pay mEasy2Pay;
    
    private UIHandler mUiHandler = new UIHandler()
    {
        // Unpacks the Bundle written by updateSuccess, updateEvent or sendError and calls the
        // matching base-class method, so the base callbacks run from this handler rather than from
        // the thread that posted.
        @Override
        protected boolean onHandlerMessage(Message pMessage, int pWhere)
        {
            if (pMessage != null)
            {
                Bundle bundle = pMessage.getData();
                // Missing keys read as 0 and null: success messages carry no CODE, and event
                // messages carry no DATA.
                int code = bundle.getInt(CODE);
                String data = bundle.getString(DATA);
                
                switch (pMessage.what)
                {
                    case UPDATE_SUCCESS:
                        try
                        {
                            // Calls super explicitly because the plain updateSuccess is overridden
                            // here to post this same message, which would loop.
                            SmsBillingPurchaseRequest.super.updateSuccess(new JSONObject(data));
                        }
                        catch (JSONException e)
                        {
                            // If the text cannot be parsed, the failure is only printed and the
                            // base class gets no success call.
                            e.printStackTrace();
                        }
                        break;
                    case UPDATE_EVENT:
                        SmsBillingPurchaseRequest.super.updateEvent(code);
                        break;
                    case UPDATE_ERROR:
                        SmsBillingPurchaseRequest.super.updateError(code, data);
                        break;
                        
                    default:
                        return false;
                }
                
                return true;
            }
            
            return false;
        }
    };
    
    private Easy2PayListener mEasy2PayListener = new Easy2PayListener()
    {
        @Override
        public void onEvent(String pTxId, String userId, String txId, int pEventCode, String pEventDescription)
        {
            // Only codes 201 to 203 are acted on: 201 reports a user cancel through the base
            // class, 202 and 203 are forwarded as events, and every other code is ignored.
            switch (pEventCode)
            {
                case 201:
                    updateUserCancel();
                    break;
                case 202:
                case 203:
                    updateEvent(pEventCode);
                    break;
                default:
                    break;
            }
        }
        
        @Override
        public void onError(String pTxId, String userId, String txId, int pErrorCode, String pErrorDescription)
        {
            // Goes through updateError, so the client's message passes through getError and is
            // shown in an alert before it is posted.
            updateError(pErrorCode, pErrorDescription);
        }
        
        @Override
        public void onPurchaseResult(String pPartnerTransactionId, String pUserId, String pPriceId, String pTxId, int pStatusCode, String pStatusDetail)
        {
            // 200 is the only success status. The four identifiers become the success payload
            // under the keys pTxId, userId, priceId and txId.
            if (pStatusCode == 200)
            {
                JSONObject result = new JSONObject();
                try
                {
                    result.put("pTxId", pPartnerTransactionId);
                    result.put("userId", pUserId);
                    result.put("priceId", pPriceId);
                    result.put("txId", pTxId);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                updateSuccess(result);
            }
            else
            {
                // Other statuses skip getError and the alert, and post the client's status code
                // and detail straight to the handler.
                sendError(pStatusCode, pStatusDetail);
            }
        }
    };
    
    public SmsBillingPurchaseRequest(Context pContext)
    {
        super(pContext);
    }
    
    /**
     * Forward from the host activity's lifecycle; this does nothing until onRequest has created
     * the client.
     */
    public void onResume()
    {   
        if (mEasy2Pay != null)
        {
            mEasy2Pay.onActivityResume();
        }
    }
    
    public void onPause()
    {
        if (mEasy2Pay != null)
        {
            mEasy2Pay.onActivityPause();
        }
    }
    
    /**
     * Returns this on every path and reports failures through callbacks, except that a non-numeric
     * MCC or MNC makes Integer.parseInt throw NumberFormatException.
     */
    @Override
    public SmsBillingPurchaseRequest onRequest(Context pContext)
    {
        if (!HttpUtils.isHasNetworkConnection(pContext))
        {
            // No network connection
            updateError(IConnection.NO_NETWORK, Resources.getString(10));
            return this;
        }
        else
        {
            // Check permission
            int PERMISSION_ALL = 1;
            // Only SEND_SMS is needed. Request code 1 is the value the activity's
            // permission-result callback receives.
            String[] PERMISSIONS = {android.Manifest.permission.SEND_SMS};
    
            CheckAppPermission checkAppPermission = new CheckAppPermission();
            boolean hasPermissions = checkAppPermission.hasPermissions(pContext, PERMISSIONS);
            if (!hasPermissions)
            {
                // Casts pContext to Activity, so this branch needs an Activity context. The
                // purchase does not start in this call even if the user grants the permission, so
                // onRequest has to be called again afterwards.
                ActivityCompat.requestPermissions((Activity) pContext, PERMISSIONS, PERMISSION_ALL);
                boolean hasPermissionsNeverAskAgain = checkAppPermission.hasPermissionsNeverAskAgain(pContext, PERMISSIONS);
                
                // The cancel callback fires only when hasPermissionsNeverAskAgain returns false;
                // otherwise this call ends without any callback.
                if (!hasPermissionsNeverAskAgain)
                {
                    updateUserCancel();
                }
            }
            else
            {
                // Check MCC and MNC
                if (TextUtils.isEmpty(mMcc) || TextUtils.isEmpty(mMnc))
                {
                    // Builder values take precedence. The SIM pair is read only when either value
                    // is missing, and a null result ends the request with error 303.
                    String[] simOperator = Sdk.getSimOperator(pContext);
                    if (simOperator == null)
                    {
                        updateError(303, Resources.getString(58));
                        return this;
                    }
                    
                    mMcc = simOperator[0];
                    mMnc = simOperator[1];
                }
                
                // Both values must parse as base-10 integers before the support lookup, e.g. "520"
                // and "03" become 520 and 3.
                int mcc = Integer.parseInt(mMcc);
                int mnc = Integer.parseInt(mMnc);
                if (!Sdk.isSupportSmsBilling(mcc, mnc))
                {
                    updateError(306, Resources.getString(59));
                }
                else
                {
                    // A null language falls back to EN. Ids 0 to 4 map to the client's EN, TH, MS,
                    // ID and VI, and any other id reaches the null check below and becomes TH,
                    // e.g. id 7 gives TH.
                    Language language = getLanguage();
                    if (language == null)
                    {
                        language = Language.EN;
                    }
                    
                    Easy2Pay.Language e2pLanguage = null;
                    switch (language.getLanguageId())
                    {
                        case 0:
                            e2pLanguage = Easy2Pay.Language.EN;
                            break;
                        case 1:
                            e2pLanguage = Easy2Pay.Language.TH;
                            break;
                        case 2:
                            e2pLanguage = Easy2Pay.Language.MS;
                            break;
                        case 3:
                            e2pLanguage = Easy2Pay.Language.ID;
                            break;
                        case 4:
                            e2pLanguage = Easy2Pay.Language.VI;
                            break;
                        default:
                            break;
                    }
                    if (e2pLanguage == null)
                    {
                        e2pLanguage = Easy2Pay.Language.TH;
                    }
                    
                    // Easy2Pay takes the waiting time in seconds
                    mEasy2Pay = new Easy2Pay(pContext, mPartnerId, mSecretKey, mSmsWaitingTime / 1000, mIsFullScreen, mMcc, mMnc, e2pLanguage);
                    // The listener is set before purchase starts, so callbacks raised by purchase
                    // reach mEasy2PayListener.
                    mEasy2Pay.setEasy2PayListener(mEasy2PayListener);
                    // The partner transaction id and user id come from the base request, and the
                    // price id comes from the Builder.
                    mEasy2Pay.purchase(mPartnerTransactionId, mUserId, mPriceId);
                }
            }
        }
        return this;
    }
    
    /**
     * Only serialises the JSON into DATA and posts it, so the base updateSuccess runs later from
     * mUiHandler, whatever thread called this.
     */
    @Override
    protected void updateSuccess(JSONObject pJSONObject)
    {
        Bundle bundle = new Bundle();
        bundle.putString(DATA, pJSONObject.toString());
        Message message = Message.obtain(mUiHandler, UPDATE_SUCCESS);
        message.setData(bundle);
        mUiHandler.sendMessage(message);
    }
    
    /**
     * Posts the event code for mUiHandler to hand to the base updateEvent.
     */
    @Override
    protected void updateEvent(int pEventCode)
    {
        Bundle bundle = new Bundle();
        bundle.putInt(CODE, pEventCode);
        Message message = Message.obtain(mUiHandler, UPDATE_EVENT);
        message.setData(bundle);
        mUiHandler.sendMessage(message);
    }
    
    /**
     * getError from the base class turns the code and raw text into the single message used for
     * both the alert and the posted error.
     */
    @Override
    protected void updateError(int pErrorCode, String pError)
    {
        String error = getError(pErrorCode, pError);
        doUpdateError(pErrorCode, error);
    }
    
    private void doUpdateError(int pErrorCode, String pError)
    {   
        // The alert is raised directly on the calling thread, before the error reaches the
        // handler.
        ToolAlertDialog.alert(getContext(), pError);
        
        sendError(pErrorCode, pError);
    }
    
    /**
     * Posts without an alert. It is called on its own only for non-200 purchase results.
     */
    private void sendError(int pErrorCode, String pError)
    {
        Bundle bundle = new Bundle();
        bundle.putInt(CODE, pErrorCode);
        bundle.putString(DATA, pError);
        Message message = Message.obtain(mUiHandler, UPDATE_ERROR);
        message.setData(bundle);
        mUiHandler.sendMessage(message);
    }
    
    /**
     * Collects the purchase options and copies them into a new request in doBuild. The defaults
     * are a 180000 ms wait (180 seconds once converted) and full-screen mode.
     */
    public static final class Builder extends BaseSmsBillingRequest.Builder<SmsBillingPurchaseRequest, SmsBillingPurchaseRequest.Builder>
    {
        private String mMcc;
        private String mMnc;
        private String mPriceId;
        private int mSmsWaitingTime = 180000;
        private boolean mIsFullScreen = true;
        
        public Builder(Context pContext)
        {
            super(pContext);
        }
        
        /**
         * Override default mcc set by SDK
         */
        public SmsBillingPurchaseRequest.Builder mcc(String pMcc)
        {
            this.mMcc = pMcc;
            return this;
        }
        
        /**
         * Override default mnc set by SDK
         */
        public SmsBillingPurchaseRequest.Builder mnc(String pMnc)
        {
            this.mMnc = pMnc;
            return this;
        }
        
        public SmsBillingPurchaseRequest.Builder priceId(String pPriceId)
        {
            this.mPriceId = pPriceId;
            return this;
        }
        
        public SmsBillingPurchaseRequest.Builder smsWaitingTime(int pSmsWaitingTime)
        {
            // Milliseconds. onRequest divides by 1000 with integer division, so 1500 becomes 1 and
            // anything under 1000 becomes 0.
            this.mSmsWaitingTime = pSmsWaitingTime;
            return this;
        }
        
        public SmsBillingPurchaseRequest.Builder fullScreen(boolean pIsFullScreen)
        {
            this.mIsFullScreen = pIsFullScreen;
            return this;
        }
        
        /**
         * Only the price id is required; MCC, MNC, the waiting time and full-screen mode may stay
         * at their defaults. Throws IllegalArgumentException with a localized message when the
         * price id is null or empty.
         */
        @Override
        protected boolean onCheck()
        {
            if (TextUtils.isEmpty(mPriceId))
            {
                throw new IllegalArgumentException(Resources.getString(57));
            }
            
            return true;
        }
        
        /**
         * Copies the Builder fields onto a fresh request. A null MCC or MNC is kept, so onRequest
         * reads the pair from the SIM.
         */
        @Override
        protected SmsBillingPurchaseRequest doBuild(Context pContext)
        {
            SmsBillingPurchaseRequest smsBillingPurchaseRequest = new SmsBillingPurchaseRequest(pContext);
            smsBillingPurchaseRequest.mMcc = mMcc;
            smsBillingPurchaseRequest.mMnc = mMnc;
            smsBillingPurchaseRequest.mPriceId = mPriceId;
            smsBillingPurchaseRequest.mSmsWaitingTime = mSmsWaitingTime;
            smsBillingPurchaseRequest.mIsFullScreen = mIsFullScreen;
            
            return smsBillingPurchaseRequest;
        }
    }
}
