/*
 * Connects the game's user-management interfaces to EfunSDK: login is handed to MWrapper, while
 * logout, sharing and the announcement page call the SDK directly. Role upgrade, creation and
 * submission are turned into tracking bundles sent through handle with InterType.BULUO. Most work
 * is posted to the activity's UI thread. Role data comes either from the Bundle given to
 * submitExtendData or from SGGameProxy's role map. The static level field and the
 * isCreateRole/isSubmite flags are shared state that lets a createdRole event be sent whichever of
 * roleCreate and submitExtendData runs first.
 */
package com.bririrex.game;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.talnora.interfaces.feature.share.util.EfunFacebookShare;
import com.talnora.interfaces.feature.share.util.EfunInstagramShare;
import com.talnora.platform.login.comm.callback.EfunLogoutListener;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.callback.EfunWebviewCallback;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;
import com.talnora.sdk.entrance.entity.EfunRoleEntity;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.talnora.sdk.entrance.entity.EfunWebPageEntity;
import com.bririrex.game.interf.SGCallBackInf;
import com.bririrex.game.interf.SGExtendInf;
import com.bririrex.game.interf.SGOverseasInf;
import com.bririrex.game.interf.SGQQInter;
import com.bririrex.game.interf.SGUserListenerInf;
import com.bririrex.game.interf.SGUserManagerInf;
import com.bririrex.game.model.InterType;
import com.bririrex.game.model.SGResult;
import com.bririrex.game.model.SGRoleParam;
import com.bririrex.game.utils.SGLog;

import java.util.HashMap;

public class MUserManagerImpl implements SGUserManagerInf,SGOverseasInf,SGExtendInf,SGQQInter
{
	/**
	 * The public constructor also assigns this, so instance() returns the most recently
	 * constructed object, not only the one it created.
	 */
	private static MUserManagerImpl uniqueInstance = null;
	/**
	 * Static so that MWrapper can report login results to it; it is assigned only through
	 * setUserListener.
	 */
	public static  SGUserListenerInf userListener = null;
	/**
	 * Last known role level, written by roleUpgrade and submitExtendData. MWrapper.payFixed reads
	 * it as the payment's role level.
	 */
	public static  String level ="";
	/**
	 * Set by roleCreate and cleared when submitExtendData sends the createdRole event.
	 */
	private boolean isCreateRole = false;
	/**
	 * Set after submitExtendData posts its work and cleared when roleCreate's UI-thread code sends
	 * createdRole.
	 */
	private boolean isSubmite = false;
	
	public MUserManagerImpl()
    {
        uniqueInstance = this;
    }
    
    public static MUserManagerImpl instance()
    {
        if (uniqueInstance == null)
        {
        	uniqueInstance = new MUserManagerImpl();
        }
        return uniqueInstance;
    }
	
	/**
	 * Moves to the UI thread before handing off to MWrapper, which starts the SDK login and
	 * reports the result to userListener.
	 */
	@Override
	public void login(final Activity activity, final Bundle param)
	{		
		SGLog.e("===login===");
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				MWrapper.instance().login(activity, param);
			}
		});
	}
	
	/**
	 * userListener is notified only from afterLogout, after the SDK role logout and platform
	 * destroy calls. If the SDK never calls afterLogout, nothing is reported.
	 */
	@Override
	public void logout(final Activity activity,Bundle param)
	{
		SGLog.e("===logout===");
		EfunLogoutEntity logoutEntity = new EfunLogoutEntity(
	            new EfunLogoutListener() {

	                @Override
	                public void afterLogout() {
	                	SGLog.e("===logout==succ");
	                    EfunSDK.getInstance().efunRoleLogout(activity);
	                    EfunSDK.getInstance().efunDestoryPlatform(activity);
	                	userListener.onLogout(SGResult.succ);
	                }
            });
		
		EfunSDK.getInstance().efunLogout(activity, logoutEntity);
	}

	@Override
	public void setUserListener(Activity activity, SGUserListenerInf listener)
	{		
		userListener = listener;
	}

	@Override
	public void userCenter(Activity activity)
	{
		
	}

	@Override
	public boolean isHasUserCenter()
	{		
		return false;
	}

	@Override
	public void changeAccount(Activity activity,Bundle param)
	{		
		
	}

	@Override
	public boolean isSupportChangeAccount()
	{		
		return false;
	}

	/**
	 * Acknowledges the upgrade at once, stores the level, then on the UI thread sends a tracking
	 * event named upgradeRole_ plus the level. For example, level "15" gives "upgradeRole_15". The
	 * role and zone come from SGGameProxy's role map, and no event is sent if that map is null.
	 */
	@Override
	public void roleUpgrade(final Activity activity, SGRoleParam param)
	{
		param.getCallBack().onUpgrade(SGResult.succ);
		level = param.getLevel();
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
			
				HashMap<String, String> map = SGGameProxy.instance().getRoleMap();
				if (map != null)
				{
					String zoneId = map.get("zoneId");
					String zoneName = map.get("zoneName");
					String roleId = map.get("roleId");
					String roleName = map.get("roleName");

					Bundle bundle = new Bundle();
					// level is read when this runs, not when roleUpgrade was called, so a later
					// submitExtendData can change the value sent.
					bundle.putString("eventType", "upgradeRole_"+level);
					bundle.putString("roleId", roleId);
					bundle.putString("roleName", roleName);
					bundle.putString("zoneId", zoneId);
					bundle.putString("zoneName", zoneName);
					bundle.putString("roleLevel", level);
					
					handle(activity, InterType.BULUO, bundle,null);
				}
			}
		});				
	}

	/**
	 * Acknowledges creation at once and marks the role as created. Whether the createdRole event
	 * is sent here or from submitExtendData depends on which of the two ran first.
	 */
	@Override
	public void roleCreate(final Activity activity, SGRoleParam param)
	{
		param.getCallBack().onCreate(SGResult.succ);
		isCreateRole = true;	
		
		
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// True only if submitExtendData already ran. Otherwise this block is skipped, and
				// submitExtendData sends createdRole later when it sees isCreateRole. The role
				// level here comes from the map, unlike roleUpgrade.
				if(isSubmite == true)
				{	
					isSubmite = false;
					HashMap<String, String> map = SGGameProxy.instance().getRoleMap();
					if (map != null)
					{
						String zoneId = map.get("zoneId");
						String zoneName = map.get("zoneName");
						String roleId = map.get("roleId");
						String roleName = map.get("roleName");
						String roleLevel = map.get("roleLevel");

						Bundle bundle = new Bundle();
						bundle.putString("eventType", "createdRole");
						bundle.putString("roleId", roleId);
						bundle.putString("roleName", roleName);
						bundle.putString("zoneId", zoneId);
						bundle.putString("zoneName", zoneName);
						bundle.putString("roleLevel", roleLevel);
						
						handle(activity, InterType.BULUO, bundle,null);
					}	
				}
			}
		});
		
	}

	@Override
	public void reportOptData(Activity activity, SGRoleParam param)
	{
	}
	
	/**
	 * Does all SDK work on the UI thread with the role fields from param. It logs the role in,
	 * sends a pending createdRole event, shows the platform view and checks stored Google
	 * purchases. It also updates level, which payFixed later uses.
	 */
	@Override
	public void submitExtendData(final Activity activity, final Bundle param)
	{
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{		
				String zoneId = param.getString("zoneId");
				String zoneName = param.getString("zoneName");
				String roleId = param.getString("roleId");
				String roleName = param.getString("roleName");
				String roleLevel = param.getString("roleLevel");
				level = roleLevel;
				
				// An empty efunUserId means no successful login has stored an id yet, so the role
				// login is skipped. The platform and purchase-check calls below still run, with
				// the empty id.
				if(!MWrapper.efunUserId.equals(""))
				{
					SGLog.e("===submite==zoneId:"+zoneId);

					EfunRoleEntity roleInfo = new EfunRoleEntity(MWrapper.efunUserId,zoneId,zoneName,roleId,
							roleName,roleLevel);
					EfunSDK.getInstance().efunRoleLogin(activity, roleInfo);
				}
	                
				// Covers the case where roleCreate ran first. Clearing the flag here keeps a later
				// submission from sending createdRole again for the same creation.
				if(isCreateRole == true)
				{
					isCreateRole = false;
					Bundle bundle = new Bundle();
					bundle.putString("eventType", "createdRole");
					bundle.putString("roleId", roleId);
					bundle.putString("roleName", roleName);
					bundle.putString("zoneId", zoneId);
					bundle.putString("zoneName", zoneName);
					bundle.putString("roleLevel", level);
					handle(activity, InterType.BULUO, bundle,null);
				}		               
	                
				EfunPlatformEntity entity = new EfunPlatformEntity(
						MWrapper.efunUserId,
						zoneId,
						roleId,
						roleName,
						roleLevel,
						"1");
				EfunSDK.getInstance().efunShowPlatform(activity, entity);
	                
				EfunCheckPayOrdersEntity efunCheckPayOrdersEntity = new EfunCheckPayOrdersEntity(
				MWrapper.efunUserId,
				zoneId,
				roleId,
				roleName,
				roleLevel);//用户ID,服务器ID,角色ID，角色名称，角色等级
				EfunSDK.getInstance().checkGooglePayOrderPurchase(activity, efunCheckPayOrdersEntity);
			}
		});	
		// This is set on the calling thread, outside the posted runnable. roleCreate's UI-thread
		// code reads it to decide whether it must send createdRole itself.
		isSubmite = true;
	}

	@Override
	public void showFloatMenu(Activity activity)
	{
		
	}

	@Override
	public void hideFloatMenu(Activity activity)
	{
	
	}

	@Override
	public void inviteFacebook(Activity activity, SGCallBackInf sgCallBackInf)
	{

	}

	/**
	 * The des argument selects the share target. "facebook" decodes imageUrl as a local file into
	 * a bitmap for a Facebook picture share. "line" passes imageUrl to an Instagram share entity.
	 * Any other value shares nothing and never calls callBack. Success maps to SGResult.succ and
	 * failure to SGResult.unknown.
	 */
	@Override
	public void gameFaceBookShare(final Activity mActivity, final String title, final String des, final String imageUrl, final SGCallBackInf callBack)
	{
		mActivity.runOnUiThread(new Runnable() 
		{

            @Override
            public void run()
            {
            	if(des.equals("facebook"))
            	{
            		Bitmap b1 = BitmapFactory.decodeFile(imageUrl);
            		EfunShareEntity efunShareEntity = EfunFacebookShare.getFBLocalPicShareEntity(new Bitmap[]{b1}, new EfunShareCallback() 
    				{

    					@Override
    					public void onShareSuccess(Bundle arg0) 
    					{
    						SGLog.e("=====fb==share:succ");
    						callBack.callback(SGResult.succ);						
    					}

    					@Override
    					public void onShareFail(Bundle arg0) 
    					{
    						SGLog.e("=====fb==share:f");
    						callBack.callback(SGResult.unknown);
    					}
    				});
    				
    				EfunSDK.getInstance().efunShare(mActivity, efunShareEntity);
            	}
            	else if(des.equals("line"))
            	{		
            		EfunShareEntity shareEntity = EfunInstagramShare.getInstagramShareEntity(imageUrl,new EfunShareCallback(){
            			@Override
            			public void onShareSuccess(Bundle bundle) 
            			{
            				SGLog.e("=====line==share:succ");
            				callBack.callback(SGResult.succ);
            			}

         				@Override
            			public void onShareFail(Bundle bundle) 
         				{
            				SGLog.e("=====line==share:f");
            				callBack.callback(SGResult.unknown);
         				}
            		});
            		
            		EfunSDK.getInstance().efunShare(mActivity, shareEntity);
            	}
        	}
        });
		
		SGLog.e("====share===des:"+des);
		SGLog.e("====share===imageUrl:"+imageUrl);
	}

	/**
	 * featureName and data are ignored: every call opens the announcement web page, and its finish
	 * callback does nothing.
	 */
	@Override
	public void performFeature(Activity activity, String featureName, String data) 
	{
		SGLog.e("====performFeature===");
		EfunWebPageEntity announceEntity = EfunWebPageEntity.getAnnounceEntity(new EfunWebviewCallback() {
            
			@Override
			public void onFinish() {
				
			}
		});
		EfunSDK.getInstance().efunOpenWebPage(activity, announceEntity);	
	}

	/**
	 * Only InterType.BULUO is acted on. For it, the event name and role and zone fields are read
	 * from the bundle on the UI thread and sent as an SDK tracking event, together with the
	 * logged-in efunUserId. Other types are ignored, and sgCallBackInf is never called.
	 */
	@Override
	public void handle(final Activity activity, InterType interType,final Bundle bundle,SGCallBackInf sgCallBackInf)
	{
		if(interType == InterType.BULUO)
		{
			activity.runOnUiThread(new Runnable()
			{
				public void run() 
				{
					String eventType = bundle.getString("eventType");
				    String roleId = bundle.getString("roleId");
				    String roleName = bundle.getString("roleName");
				    String zoneId = bundle.getString("zoneId");
				    String zoneName = bundle.getString("zoneName");
				    String roleLevel = bundle.getString("roleLevel");

				    SGLog.e("==handle==eventType:"+eventType);
				    SGLog.e("==handle==roleId:"+roleId);
				    SGLog.e("==handle==roleName:"+roleName);
				    SGLog.e("==handle==zoneId:"+zoneId);
				    SGLog.e("==handle==zoneName:"+zoneName);
				    SGLog.e("==handle==roleLevel:"+roleLevel);
				    SGLog.e("==handle==userid:"+MWrapper.efunUserId);
				    	
					EfunTrackingEventEntity trackingEventEntity=new EfunTrackingEventEntity.TrackingEventBuilder(eventType)
							.setUserId(MWrapper.efunUserId)//用户ID
							.setRoleInfo(roleId, roleName, roleLevel)//角色信息:【角色id，角色名称，角色等级】
							.setServerInfo(zoneId, zoneName)//服务器信息【服务器ID,服务器名称】
							.build();
					EfunSDK.getInstance().efunTrackEvent(activity, trackingEventEntity);
				}
			});
		}
	}
}
