/*
 * Holds the direct EfunSDK calls for start-up, login and purchase. init stores the activity,
 * starts the SDK and reports success to SGGameProxy. login turns the SDK's login result into the
 * game's login string and stores efunUserId, which MUserManagerImpl and payFixed reuse. payFixed
 * builds a payment from the pay parameters, SGGameProxy's role map and the level last stored in
 * MUserManagerImpl.
 */
package com.bririrex.game;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.bririrex.game.interf.SGPayCallBackInf;
import com.bririrex.game.model.SGPayParam;
import com.bririrex.game.model.SGResult;
import com.bririrex.game.model.SGVar;
import com.bririrex.game.utils.SGLog;
import com.bririrex.sdk.utils.SGJson;
import com.bririrex.sdk.utils.SGToast;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MWrapper
{
	private static MWrapper uniqueInstance = null;
	private Activity mainActivity = null;
	/**
	 * Empty until a login with an accepted code stores the SDK user id. MUserManagerImpl compares
	 * it with "" before sending a role login.
	 */
	public static String efunUserId = "";
    
    public static MWrapper instance()
    {
        if (uniqueInstance == null)
        {
        	uniqueInstance = new MWrapper();
        }
        return uniqueInstance;
    }

    void init(Activity act)
    {
        mainActivity = act;
        switch(SGVar.orientation)
        {
            default:
                break;   
        }

		String appid = SGGameProxy.instance().mProperties.getProperty("appid");
		String appkey = SGGameProxy.instance().mProperties.getProperty("appkey");
		EfunSDK.getInstance().initial(act);
		
		SGResult ret = SGResult.succ;
		// Success is reported as soon as initial returns; no SDK result is awaited.
		SGGameProxy.instance().initCallBack(ret);
			
    }
	
	///购买
	public void payFixed(final Context context, final SGPayParam param)
	{
		String itemName = param.getItemName();
		String orderId = param.getOrderId();
		final SGPayCallBackInf callback = param.getPayCallback();
		int mUiTraffic = param.getMoney().valueOfRMBYuan().intValue();
		HashMap<String, String> map = SGGameProxy.instance().getRoleMap();
		
		String vMoney = "";
		// With no role map there is no server or role to charge, so the callback gets unknown and
		// a toast is shown.
		if (map == null)
		{
            callback.onPay(SGResult.unknown);
            SGToast.showMessage(context, "map_is_null");
		}
		else
		{
			try
			{
				SGLog.e("===="+"pay"+"==:"+param.getOtherInfo());
				// otherInfo must be JSON holding usdAmount, which becomes the pay amount, and
				// twdAmount. A missing key raises JSONException, and the payment is reported as
				// unknown without calling the SDK.
				JSONObject json = SGJson.parse(param.getOtherInfo());	
				vMoney = json.getString("usdAmount");
				String tAmount = json.getString("twdAmount");
			}
			catch (NumberFormatException e)
			{
				e.printStackTrace();
				callback.onPay(SGResult.unknown);
				return;
			}
			catch (JSONException e)
			{
				e.printStackTrace();
				callback.onPay(SGResult.unknown);
				return;
			}
			
			String payExt = param.getCallbackInfo();
			SGLog.e("===="+"pay"+"==payExt:"+payExt);
				
			// The pay type is the text after the last underscore in callbackInfo. For example,
			// "x_normal" gives "normal" and a third-party payment, while "x_google" or any other
			// suffix gives a Google payment.
			String[] splitStr = payExt.split("_");
			int length = splitStr.length;
			String payType = splitStr[length-1];
			SGLog.e("===="+"pay"+"==payType:"+payType);
			EfunPayType type = null;
			if(payType.equals("normal"))
			{
				type = EfunPayType.PAY_THIRD_PLATFORM;
			}
			else
			{
				type = EfunPayType.PAY_GOOGLE;
			}

			String mUserId = MWrapper.efunUserId;
			String serverCode = map.get("zoneId");
			String roleId = map.get("roleId");
			String roleName = map.get("roleName");
			String roleLevel = MUserManagerImpl.level;
			// The game's order id travels in the remark field of the SDK payment.
			String remark = orderId;
			
			SGLog.e("===="+"pay"+"==roleid:"+roleId);
			SGLog.e("===="+"pay"+"==serverCode:"+serverCode);
			SGLog.e("===="+"pay"+"==roleName:"+roleName);
			SGLog.e("===="+"pay"+"==roleLevel:"+roleLevel);
			SGLog.e("===="+"pay"+"==payStone:"+param.getItemCount());
			SGLog.e("===="+"pay"+"==productId:"+param.getItemId());
			SGLog.e("===="+"pay"+"==vMoney:"+vMoney);
			
			String productId = param.getItemId();
			// payStone is always "0"; the price sent is the usdAmount string taken from otherInfo.
			String payStone = "0";
			String payMoney = vMoney;
			EfunPayEntity efunPayEntity = new EfunPayEntity(type,mUserId,serverCode,roleId,roleName,roleLevel,
					remark,productId,payStone,payMoney, 
			new EfunPayCallBack()
			{

				@Override
				public void onPaySuccess(Bundle arg0) {
					
					SGLog.e("===pay===su");
	        		callback.onPay(SGResult.succ);
				}

				@Override
				public void onPayFailure(Bundle arg0) {
					
					SGLog.e("===pay===f:");
					callback.onPay(SGResult.unknown);
				}
			});

			// The context is cast to Activity, so payFixed needs an Activity as its context.
			EfunSDK.getInstance().efunPay((Activity) context, efunPayEntity);
		}
	}

	public void login(final Activity activity, Bundle param)
	{		
		SGLog.e("====login====");
		EfunLoginEntity efunLoginEntity = new EfunLoginEntity(new OnEfunLoginListener()
		{
			@Override
			public void onFinishLoginProcess(LoginParameters params)
			{	
				// Codes 1000 and 1006 are both treated as success, and 1101 reports an unknown
				// result. Any other code reports nothing to userListener.
				if("1000".equals(params.getCode()) || "1006".equals(params.getCode()))
				{
					String sign = params.getSign();
					String userId = ""+params.getUserId();
					String timestamp = ""+params.getTimestamp();
					String fbid = params.getFbId();
					String icon = params.getUserIconUrl();
				
					SGLog.e("====sign===:"+(sign == null ? "null" : "***"));
					SGLog.e("====userId===:"+userId);
					SGLog.e("====timestamp===:"+timestamp);
					SGLog.e("====fbid===:"+fbid);
					SGLog.e("====icon===:"+icon);
					
					// Each "+" in the sign is replaced with a fixed token before the sign is sent
					// as the login token.
					sign = sign.replace("+", "gardaTroSPR");
					efunUserId = userId;
					
					Bundle bundle = new Bundle();
					bundle.putString("uid", userId);
					bundle.putString("token", sign);
					bundle.putString("area", "gd");
					
					// SGGameProxy turns the uid, token and area bundle into the success string,
					// which is delivered as both message fields of a result with code 1000.
					String succString = SGGameProxy.instance().getLoginSuccString(bundle);
					SGLog.e("====succ===:"+succString);
					SGResult result = SGResult.withCodeMsg(1000, succString, succString);
					if(MUserManagerImpl.userListener != null)
					{
						MUserManagerImpl.userListener.onLogin(result);
					}
				}
				else if("1101".equals(params.getCode()))
				{
					if(MUserManagerImpl.userListener != null)
					{
						MUserManagerImpl.userListener.onLogin(SGResult.unknown);
					}
				}
			}
		});

		EfunSDK.getInstance().efunLogin(activity, efunLoginEntity);	
	}

	/**
	 * Delegates to SGVar.meUser instead of the SDK; activity and param are not used.
	 */
	public void logout(final Activity activity,Bundle param)
	{
		SGVar.meUser.logout();	
	}

}
