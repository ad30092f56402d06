package com.bririrex.game.interf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bririrex.game.model.SGUser;

/**
 * Product import interface
 * 
 *
 */
public interface SGGameProxyBaseInf {
    public void applicationInit(Activity act);
    
	public void applicationDestroy(Activity act);
	
	public void onCreate(Activity act);

    /**
     * Check version update.
     * 
     * @param activity activity of sdk
     * @param callBack callback interface
     */
    public void checkVersionUpdate(Activity activity, SGUpdateCallBackInf callBack);
    
	public void onStop(Activity act);
	
	public void onRestart(Activity act);
	
	public void onPause(Activity act);
	
	public void onResume(Activity act);
	
	public void onDestroy(Activity act);
	
	public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data);

    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults);
    public void onBackPressed();
	
	/**
	 * User information management.
	 * 
	 * @return Return user information  {@link SGUser}
	 */
	public SGUser getUser();
	
	public void onNewIntent(Intent intent);
	
	/**
	 * Login.
	 * 
	 * @param activity The activity of sdk.
	 */
	public void login(Activity activity, Bundle args);
	
	public void setUserListener(Activity act, SGUserListenerInf userListener);
	
	/**
	 * Exist & close view.
	 * 
	 * @param act The activity of sdk.
	 */
	public void exit(Activity act, SGExitCallbackInf callback);
	
	/**
	 *        User center.
     *
     * @param act activity of sdk.
     */
    public boolean userCenter(Activity act);

	/**
	 * Logout.
	 * 
	 * @param activity The activity of sdk.
	 */
	public void logout(Activity activity, Bundle bundle);
	
	/**
	 * Show the floating view.
	 * 
	 * @param activity The activity of sdk.
	 */
	public void showFloatMenu(Activity activity);
	
	/**
	 * Hide the floating view.
	 * 
	 * @param activity The activity of sdk.
	 */
	public void hideFloatMenu(Activity activity);
	
	
	/**
	 * Fixed & single-time payments.
	 * 
	 * @param activity The activity of sdk.
	 * @param productId ProducteId.
	 * @param productName The product name.
	 * @param price The product price.
	 * @param productCount The number of the product.
	 * @param extrasParams Processing extend information return after a payment.
     * @param callBackInf callback interface
     */
    public void payFixed(Context activity, String productId, String productName, int price, int productCount, String extrasParams, SGPayCallBackInf callBackInf);

	/**
	 * Unfixed payment.
	 * 
	 * @param activity The activity of sdk.
	 * @param prouceId ProducteId.
	 * @param productName The product name.
	 * @param price The product price.
	 * @param productCount The number of the product.
	 * @param extrasParams Processing extend information return after a payment.
     * @param callBackInf callback interface
	 */
    public void payUnFixed(Context activity, String prouceId, String productName, int price, int productCount, String extrasParams, SGPayCallBackInf callBackInf);

	/**
	 * Report optional data.
	 * 
	 * @param act The activity of sdk.
	 * @param serverId Server id in the game.
	 * @param roleId Player id in the game.
	 * @param roleName Player name in the game.
	 * @param roleLevel Player level in the game.
	 * @param desc description.
	 * @param extendStr extra Additional information.
     * @param callBack Report the callback of optional data
     */
    public void reportOptData(Activity act, String serverId, String roleId, String roleName, String roleLevel, String desc, String extendStr, SGReportDataBackInf callBack);

    /**
     * Created role.
     */
    public void createRole(Activity activity, String roleId, String roleName, String ext, SGRoleOptCallBackInf callBack);

    /**
     * Upgrade role.
     */
    public void upgradeRole(Activity activity, String roleId, String roleName, String roleLevel, String ext, SGRoleOptCallBackInf callBack);

	public void setUserRoleId(String roleId);
	
	public void setUserRoleName(String roleName);
	
	public void setUserRoleLevel(String roleLevel);
}
