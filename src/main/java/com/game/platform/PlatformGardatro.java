/*
 * Bridges a Cocos2d-x Lua game to a game platform SDK reached through SGGameProxy, plus an
 * analytics agent that is used only when PlatformConfig.istt is set. Lua calls the static entry
 * points. Most of them hop to the Android UI thread with runOnUiThread and call the SDK with the
 * Activity stored in _gameActivity, so initPlatform or setCurrentActivity must run before them.
 * SDK results come back through listeners that pass strings to Lua on the GL thread. They go
 * either to the single stored Lua handle through recallLua or to a named global through
 * javaCallLuaFunc. The lifecycle methods forward Activity events to the SDK.
 */
package com.game.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bririrex.game.SGGameProxy;
import com.bririrex.game.interf.SGCallBackInf;
import com.bririrex.game.interf.SGCommonResult;
import com.bririrex.game.interf.SGExitCallbackInf;
import com.bririrex.game.interf.SGPayCallBackInf;
import com.bririrex.game.interf.SGReportDataBackInf;
import com.bririrex.game.interf.SGRoleOptCallBackInf;
import com.bririrex.game.interf.SGUserListenerInf;
import com.bririrex.game.model.InterType;
import com.bririrex.game.model.SGGameConfig;
import com.bririrex.game.model.SGResult;
import com.bririrex.game.utils.SGResourceUtil;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.ss.android.common.lib.EventUtils;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class PlatformGardatro {
	private final static String TAG = "JNI_GameSdk";
	/**
	 * Activity passed to SDK calls and dialogs. It is replaced by initPlatform and
	 * setCurrentActivity, and it is null until one of them runs.
	 */
	static private Activity _gameActivity;
	/**
	 * Handle of the Lua callback for the current login, logout, pay or share request. There is one
	 * slot, so a request started before the previous callback arrives replaces the handle that
	 * callback will use.
	 */
	static private int _luaFunc;
	static private int _luaFuncLogout;
	
	public static void setLuaFunc(int func) {
		Log.e(TAG, "setLuaFunc calling...luaFunc=" + func);
		_luaFunc = func;
	}
	
	/**
	 * The handle is read from _luaFunc here, on the calling thread, and captured in the runnable.
	 * A later setLuaFunc therefore does not change a result that is already queued. queueEvent
	 * runs the Lua call on the GL thread, where Cocos2d-x runs Lua.
	 */
	static public void recallLua(String data) {
		class LuaRunnable implements Runnable {
			public int luaFunc;
			public String data;
			
			public LuaRunnable(int func, String data) {
				this.luaFunc = func;
				this.data = data;
			}
			
			@Override
			public void run() {
				try {
					Log.e(TAG, "recallLua calling...luaFunc=" + luaFunc + ";data="
							+ data);
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc,
							data);
					// The handle is released right after its one call, so each stored handle
					// delivers a single result. Lua must pass a fresh handle with each request.
					Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunc);
					
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
			
		}
		
		LuaRunnable runnable = new LuaRunnable(_luaFunc, data);
		Cocos2dxGLSurfaceView.getInstance().queueEvent(runnable);
	}
	
	/**
	 * Calls a Lua global by name rather than a stored handle. It needs no setLuaFunc beforehand
	 * and releases nothing, which suits events Lua did not ask for, such as a logout reported to
	 * userListener.
	 */
	static public void javaCallLuaFunc(final String luaFunctionName,final String value) {
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				try {
					Log.e(TAG, "javaCallLuaFunc calling..."
							+ ";luaFunctionName=" + luaFunctionName
							+ ";value=" + value);
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(
							luaFunctionName, value);

				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}
	
	/**
	 * 切换账号提示
	 */
	static public void changeAccountTip(){
		// Builds the dialog on the calling thread with no hop to the UI thread. Because
		// setCancelable(false) is set, the button is the only way to close it, and that button
		// calls the Lua global floatSwitchAccount.
		AlertDialog.Builder builder = new AlertDialog.Builder(_gameActivity);
		builder.setMessage("请重新登录游戏！");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						javaCallLuaFunc("floatSwitchAccount", "");
					}
				});
		builder.setCancelable(false);
		builder.show();
	}
	
	/**
	 * Finishes the Activity and then ends the whole process with status 0. Unlike the exit paths
	 * in exitGame, it calls neither hideFloatMenu nor onDestroy on the SDK first.
	 */
	static public void destroyGame(){
		_gameActivity.finish();
		System.exit(0);
	}
	
	static public Activity getGameActivity(){
		return _gameActivity;
	}
	
	/**
	 * 初始化平台
	 */
	static public void initPlatform(final Activity ac) {
		// Stored first, because the SDK calls below and most later entry points read
		// _gameActivity.
		_gameActivity = ac;
		try {
			SGGameConfig mySgGameConfig = new SGGameConfig();
			mySgGameConfig.setDebugState(PlatformConfig.isDebug);
			mySgGameConfig.setLocation(PlatformConfig.loginType);
			mySgGameConfig.setorientation(2);
			mySgGameConfig.setProductId(PlatformConfig.productId);
			mySgGameConfig.setSignKey(PlatformConfig.signKey);
			
			// The init callback only logs success. A null or failed result is ignored, so Lua is
			// never told that init failed.
			SGGameProxy.instance().initWithConfig(_gameActivity,
					mySgGameConfig, new SGCommonResult() {
						
						@Override
						public void onComplete(SGResult res, Bundle bundle) {
							if (res != null && res.isOK()) {
								Log.e(TAG, "初始化成功");
							}
						}
					});
			// The listener is registered here before any login can run. Login results arrive only
			// through userListener, because login() passes a null callback.
			SGGameProxy.instance().setUserListener(_gameActivity,userListener);
			SGGameProxy.instance().applicationInit(_gameActivity);
			SGGameProxy.instance().onCreate(_gameActivity);
			
			//初始化抖音
			if (PlatformConfig.istt) {
				// The analytics agent starts only when istt is set, and onResume and onPause check
				// the same flag.
				TeaAgent.init(
						TeaConfigBuilder.create(_gameActivity).setAppName(PlatformConfig.ttAppName).//此处为app自定义的名称
								setChannel(PlatformConfig.ttChannel).//此处为头条分配的渠道名称
								setAid(PlatformConfig.ttAppId).//此处为头条分配的应用ID
								createTeaConfig());
			}
		} catch (Exception e) {
			// An exception in any step is logged and swallowed. initPlatform then returns
			// normally, and the steps after the one that threw are not run.
			e.printStackTrace();
			Log.e(TAG, e.getMessage(), e);
		}
	}
	
	/**
	 * SDK-wide listener for login and logout results, installed by initPlatform.
	 */
	public static SGUserListenerInf userListener = new SGUserListenerInf(){
		@Override
		public void onLogin(SGResult result) {
			// On success Lua receives "success|" followed by the SDK message, so a message of abc
			// becomes "success|abc". On failure it receives just "fail". The float menu is shown
			// only after a successful login, and onLogout hides it again.
			if (result.isOK()) {
				SGGameProxy.instance().showFloatMenu(_gameActivity);
				recallLua("success"+"|"+result.getMsg());
			} else {
				recallLua("fail");
			}
		}

		@Override
		public void onLogout(SGResult result) {
			if (result.isOK()) {
				Log.e(TAG, "onLogout success...");
				SGGameProxy.instance().hideFloatMenu(_gameActivity);
				// A successful logout reaches Lua as a call to the global floatSwitchAccount, not
				// through the stored handle. This holds whether logout() or switchAccount()
				// started it.
				javaCallLuaFunc("floatSwitchAccount", "");
			}else{
				Log.e(TAG, "onLogout fail...");
			}
			
		}

	};	
	
	/**
	 * Points later calls at a new Activity. It does not register the listener again or call the
	 * SDK's onCreate for that Activity.
	 */
	static public void setCurrentActivity(Activity ac){
		Log.e(TAG, "setCurrentActivity calling...");
		_gameActivity = ac;
	}
	/**
	 * Stores luaFunc and starts the SDK login on the UI thread. The result comes back through
	 * userListener.onLogin.
	 */
	static public void login(final int luaFunc) {
		Log.e(TAG, "login calling...");
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.e(TAG, "login run calling...");
					// setLuaFunc runs inside the runnable, so the handle is stored only when the
					// UI thread reaches this point, not when login() is called.
					setLuaFunc(luaFunc);
					SGGameProxy.instance().login(_gameActivity, null);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}
	
	/**
	 * Passes the platform user id to the SDK on the UI thread. Nothing is reported back to Lua.
	 */
	static public void loginSetSdkUid(final String pfUid){
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.e(TAG, "=======loginSetSdkUid" + pfUid);
					SGGameProxy.instance().setUid(pfUid);
					
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}
	/**
	 * The handle stored by this method is not read by onLogout, which calls the floatSwitchAccount
	 * global instead.
	 */
	static public void logout(final int luaFunc) {
		Log.e(TAG, "logout calling..." + "luaFunc=" + luaFunc);
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.e(TAG, "logout run calling...");
					setLuaFunc(luaFunc);
					SGGameProxy.instance().logout(_gameActivity, null);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}
	/**
	 * isSupportChangeAccount is queried only for the log line. The method logs out in every case,
	 * whatever that answer is.
	 */
	static public void switchAccount(final int luaFunc) {
		Log.e(TAG, "switchAccount calling...");
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.e(TAG, "switchAccount run calling..."
							+ SGGameProxy.instance().isSupportChangeAccount(
									_gameActivity, null));
					setLuaFunc(luaFunc);
					Log.e(TAG, "暂不支持切换账号功能，调logout接口");
					SGGameProxy.instance().logout(_gameActivity, null);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}
	/**
	 * Starts a fixed-price purchase, passing amount to the SDK unchanged. The result reaches Lua
	 * as "success" or "fail" through the handle stored by setLuaFunc.
	 */
	static public void pay(final int luaFunc, final String orderId,
			final String productId, final int amount, final String productName) {
		Log.e(TAG, "pay calling...");
		Log.e(TAG, "luaFunc=" + luaFunc);
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.e(TAG, "pay run calling...");
					setLuaFunc(luaFunc);
					SGGameProxy.instance().payFixed(_gameActivity, productId,
							productName, amount, 1, orderId,
							new SGPayCallBackInf() {
								@Override
								public void onPay(SGResult result) {
									if (result.isOK()) {
										Log.e(TAG, "支付成功");
										recallLua("success");
										
										// The purchase event receives amount/100 computed with
										// integer division. An amount of 650 is reported as 6, and
										// any amount below 100 is reported as 0.
										if (PlatformConfig.istt) {
											//支付完成后调用该接口，参数中money单位为元
													EventUtils.setPurchase(null, 
													  productName,
													  null, 
													  1, 
													  null, 
													  null, 
													  true, 
													  amount/100);
										}
									} else {
										Log.e(TAG, "支付失败");
										recallLua("fail");
									}
								}
							});

				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}
	/**
	 * 游戏退出
	 * @param luaFunc
	 *            监听函数
	 * @param roleId
	 *            角色ID
	 * @param roleName
	 *            角色名称
	 * @param serverId
	 *            服务器ID
	 * @param serverName
	 *            服务器名称
	 * @param lv
	 *            角色等级
	 */
	static public void exitGame(final int luaFunc, final String roleId,final String roleName, final String serverId,
			final String serverName, final String lv) {
		// luaFunc is only logged here. It is never stored, so no exit result reaches Lua.
		Log.e(TAG, "exit calling...");
		Log.e(TAG, "luaFunc=" + luaFunc);
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.e(TAG, "exitGame run calling...");
					
					// The SDK decides the path. onExit means the SDK handled confirmation itself.
					// onNo3rdExiterProvide means the game must show its own confirm dialog, which
					// is built below.
					SGGameProxy.instance().exit(_gameActivity,new SGExitCallbackInf() {
						
							/**回调函数。请注意在此方法发布的游戏，需
							 * 要提供一个开发者自定义三方确认退出的页面*/
						@Override
						public void onNo3rdExiterProvide() {
							// The four strings are looked up by resource name through
							// SGResourceUtil. The names exit_title, isExit, cancle and sure must
							// therefore exist in the app resources exactly as spelled.
							String exit_title = _gameActivity.getResources().getString(SGResourceUtil.getString(_gameActivity, "exit_title"));
							String isExit = _gameActivity.getResources().getString(SGResourceUtil.getString(_gameActivity, "isExit"));
							String cancel = _gameActivity.getResources().getString(SGResourceUtil.getString(_gameActivity, "cancle"));
							String sure = _gameActivity.getResources().getString(SGResourceUtil.getString(_gameActivity, "sure"));
							AlertDialog.Builder builder = new AlertDialog.Builder(_gameActivity);
							builder.setTitle(exit_title);
							builder.setMessage(isExit); 
							builder.setCancelable(false); 
							builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() { 
							// Cancel does nothing here, and AlertDialog closes on a button press,
							// so the game keeps running.
							public void onClick(DialogInterface dialog,int which) { 
																				
							 } 
							}); 
							builder.setPositiveButton(sure, new DialogInterface.OnClickListener() { 
							public void onClick(DialogInterface dialog,int which) { 
								// The exit report is skipped only when both roleName and roleId
								// are "0". For example, "0"/"0" skips it, while "0"/"123" still
								// reports. The teardown order is: hide the float menu, call the
								// SDK's onDestroy, finish, then kill the process.
								if ((!roleName.equals("0")) || (!roleId.equals("0"))) {
									submitLoginInfo("exit", roleId, roleName, serverId,
											serverName, lv, 0);
								}
								dialog.dismiss(); 
								SGGameProxy.instance().hideFloatMenu(_gameActivity);
								SGGameProxy.instance().onDestroy(_gameActivity);
								_gameActivity.finish();
								System.exit(0);
							} 
							}); 
							builder.create().show(); 
							}  
						
						@Override
						public void onExit() {
							// Same teardown as the confirm button, but no exit report is sent.
							SGGameProxy.instance().hideFloatMenu(_gameActivity);
							SGGameProxy.instance().onDestroy(_gameActivity);
							_gameActivity.finish();
							System.exit(0);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}
	
	/**
	 * 游戏角色上报
	 * @param action
	 *            动作名称
	 * @param roleId
	 *            角色ID
	 * @param roleName
	 *            角色名称
	 * @param serverId
	 *            服务器ID
	 * @param serverName
	 *            服务器名称
	 * @param lv
	 *            角色等级
	 * @param regtime
	 *            角色创建时间
	 */
	static public void submitLoginInfo(String action,final String roleId,final String roleName,
			final String serverId, final String serverName, final String lv,
			final int regtime) {
		// Runs on the calling thread. type starts as "1" and each known action overwrites it. An
		// unknown action keeps "1" and still reaches reportOptData at the end. Only loginSuccess
		// with a null or empty roleName returns early and skips the report.
		Log.e(TAG, "submitLoginInfo-----action" + action);
		String type = "1";//1:角色登录，2：角色退出，3：角色升级，4：角色创建
		if (action.equals("loginSuccess")) {
			Log.e(TAG, "-----loginSuccess，roleName：" + roleName);
			if (roleName == null || roleName.equals("")) {
				return;
			}
			type = "1";
			HashMap<String, String> extendMap = new HashMap<String, String>();
			extendMap.put("roleId", roleId);  //游戏角色ID
			extendMap.put("roleName", roleName); //游戏角色名称
			extendMap.put("roleLevel", lv);   //游戏角色等级
			extendMap.put("zoneId", serverId);  //游戏区服ID
			extendMap.put("zoneName", serverName);//游戏区服名称
			// regtime+"" turns the int into its decimal string, so 0 becomes "0".
			extendMap.put("roleCreateTime", regtime+"");//游戏角色创建时间
			SGGameProxy.instance().submitExtendData(_gameActivity, extendMap);
			
			//抖音上报
			if (PlatformConfig.istt) {
				EventUtils.setLogin(PlatformConfig.ttChannel, true);//此处的第一个参数为登录的渠道名称
			}
		} else if (action.equals("createRole")) {
			Log.e(TAG, "-----createRole");
			type = "4";
			// The createRole call uses the keys serverId and serverName. The follow-up
			// submitExtendData uses zoneId and zoneName instead and adds roleLevel.
			Map<String, String> extendMap = new HashMap<String, String>();
			extendMap.put("serverId", serverId);
			extendMap.put("serverName", serverName);
			extendMap.put("roleId", roleId);
			extendMap.put("roleName", roleName);
			extendMap.put("roleCreateTime", regtime+"");
			SGGameProxy.instance().createRole(_gameActivity, extendMap,
					new SGRoleOptCallBackInf() {
						@Override
						public void onCreate(SGResult result) {
							// Extended data is submitted only after the SDK confirms creation. The
							// registration event further down fires immediately, regardless of
							// this result.
							if (result.isOK()) {	
								Log.e(TAG, "-----角色创建成功");
								HashMap<String, String> extendMap = new HashMap<String, String>();
								extendMap.put("roleId", roleId);  //游戏角色ID
								extendMap.put("roleName", roleName); //游戏角色名称
								extendMap.put("roleLevel", lv);   //游戏角色等级
								extendMap.put("zoneId", serverId);  //游戏区服ID
								extendMap.put("zoneName", serverName);//游戏区服名称
								extendMap.put("roleCreateTime", regtime+"");//游戏角色创建时间
								SGGameProxy.instance().submitExtendData(_gameActivity, extendMap);
							}
						}

						@Override
						public void onUpgrade(SGResult result) {
						}
					});
			//抖音上报 
			if (PlatformConfig.istt) {
				EventUtils.setRegister(PlatformConfig.ttChannel, true);//此处的第一个参数为登录的渠道名称
			}
		} else if (action.equals("levelUp")) {
			
			type = "3";
			Map<String, String> extendMap = new HashMap<String, String>();
			extendMap.put("serverId", serverId);
			extendMap.put("serverName", serverName);
			extendMap.put("roleId", roleId);
			extendMap.put("roleName", roleName);
			extendMap.put("roleLevel", lv);
			SGGameProxy.instance().upgradeRole(_gameActivity, extendMap,
					new SGRoleOptCallBackInf() {
						@Override
						public void onCreate(SGResult result) {
						}
						
						@Override
						public void onUpgrade(SGResult result) {
							if (result.isOK()) {
								Log.e(TAG, "-----角色升级成功");
							}
						}
					});
			
			//抖音上报 
			if (PlatformConfig.istt) {
				// Integer.parseInt requires lv to be a decimal integer. A value such as "" throws
				// NumberFormatException, which this method does not catch, so reportOptData would
				// then not run.
				EventUtils.setUpdateLevel(Integer.parseInt(lv));//等级
			}
		}
		else if (action.equals("exit")){
			// The exit action only sets type to "2". Nothing else is sent until reportOptData.
			type = "2";
		}else if(action.equals("finishguide")){
			
			Log.e(TAG, "----123-finishguide");
			// The finishguide and effort_* branches build the same Bundle and differ only in
			// eventType and in the type codes 5 to 10. Each sends its Bundle through handle with a
			// null callback.
			type = "5";
			Bundle args = new Bundle();
			args.putString("eventType", "finishguide");   //类型
			args.putString("roleId", roleId);
			args.putString("roleName", roleName);
			args.putString("zoneId", serverId);
			args.putString("zoneName", serverName);
			args.putString("roleLevel", lv);
			SGGameProxy.instance().handle(_gameActivity, InterType.BULUO, args, null);
		}else if(action.equals("effort_4184")){
			Log.e(TAG, "----123-effort_4184");
			type = "6";
			Bundle args = new Bundle();
			args.putString("eventType", "effort_4184");   //类型
			args.putString("roleId", roleId);
			args.putString("roleName", roleName);
			args.putString("zoneId", serverId);
			args.putString("zoneName", serverName);
			args.putString("roleLevel", lv);
			SGGameProxy.instance().handle(_gameActivity, InterType.BULUO, args, null);
		}else if(action.equals("effort_8366")){
			Log.e(TAG, "----123-effort_8366");
			type = "7";
			Bundle args = new Bundle();
			args.putString("eventType", "effort_8366");   //类型
			args.putString("roleId", roleId);
			args.putString("roleName", roleName);
			args.putString("zoneId", serverId);
			args.putString("zoneName", serverName);
			args.putString("roleLevel", lv);
			SGGameProxy.instance().handle(_gameActivity, InterType.BULUO, args, null);
		}else if(action.equals("effort_12705")){
			Log.e(TAG, "----123-effort_12705");
			type = "8";
			Bundle args = new Bundle();
			args.putString("eventType", "effort_12705");   //类型
			args.putString("roleId", roleId);
			args.putString("roleName", roleName);
			args.putString("zoneId", serverId);
			args.putString("zoneName", serverName);
			args.putString("roleLevel", lv);
			SGGameProxy.instance().handle(_gameActivity, InterType.BULUO, args, null);
		}else if(action.equals("effort_23962")){
			Log.e(TAG, "----123-effort_23962");
			type = "9";
			Bundle args = new Bundle();
			args.putString("eventType", "effort_23962");   //类型
			args.putString("roleId", roleId);
			args.putString("roleName", roleName);
			args.putString("zoneId", serverId);
			args.putString("zoneName", serverName);
			args.putString("roleLevel", lv);
			SGGameProxy.instance().handle(_gameActivity, InterType.BULUO, args, null);
		}else if(action.equals("effort_40056")){
			Log.e(TAG, "----123-effort_40056");
			type = "10";
			Bundle args = new Bundle();
			args.putString("eventType", "effort_40056");   //类型
			args.putString("roleId", roleId);
			args.putString("roleName", roleName);
			args.putString("zoneId", serverId);
			args.putString("zoneName", serverName);
			args.putString("roleLevel", lv);
			SGGameProxy.instance().handle(_gameActivity, InterType.BULUO, args, null);
		}
		// Sent for every action that did not return early. The two empty strings are passed
		// unchanged, and the callback only logs success.
		SGGameProxy.instance().reportOptData(_gameActivity, roleName, roleId,
				lv, type, "", "", new SGReportDataBackInf() {
					@Override
					public void onCallBack(SGResult result) {
						if (result.isOK()) {
							Log.e(TAG, "数据上报成功");
						}
					}
				});
	}
	
	/**
	 * The result reaches Lua as "success" or "fail" through the stored handle. Unlike the pay and
	 * login callbacks, this one treats a null result as a failure instead of dereferencing it.
	 */
	static public void facebookShare(final int luaFunc,final String title,final String description,final String imgUrl){
		Log.e(TAG, "facebookShare calling...");
		Log.e(TAG, "luaFunc=" + luaFunc);
		_gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					setLuaFunc(luaFunc);
					SGGameProxy.instance().gameFaceBookShare(_gameActivity,
							title, description,
							imgUrl, new SGCallBackInf() {

								@Override
								public void callback(SGResult result) {
									if (result != null && result.isOK()) {
										Log.e(TAG, "分享成功");
										recallLua("success");
									} else {
										Log.e(TAG, "分享失败");
										recallLua("fail");
									}
								}
							});
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}
	
	/**
	 * The host Activity must call these forwards from its own lifecycle callbacks. Each one uses
	 * _gameActivity, and only onResume and onPause also notify the analytics agent.
	 */
	static public void onResume(){
		SGGameProxy.instance().onResume(_gameActivity);
		if (PlatformConfig.istt) {
			TeaAgent.onResume(_gameActivity);//切换到前台时调用
		}
	}
	static public void onRestart(){
		SGGameProxy.instance().onRestart(_gameActivity);
	}
	static public void onStart(){
		SGGameProxy.instance().onStart(_gameActivity);
	}
	static public void onPause(){
		SGGameProxy.instance().onPause(_gameActivity);
		if (PlatformConfig.istt) {
			TeaAgent.onPause(_gameActivity);//切换到后台时调用
		}
	}
	static public void onStop(){
		SGGameProxy.instance().onStop(_gameActivity);
	}
	static public void onDestroy(){
		SGGameProxy.instance().onDestroy(_gameActivity);		
	}
	
	static public void onActivityResult(int requestCode, int resultCode, Intent data){
		SGGameProxy.instance().onActivityResult(_gameActivity, requestCode, resultCode, data);
	}
	/**
	 * Forwards the intent without the Activity, so this is the one lifecycle forward that does not
	 * read _gameActivity.
	 */
	static public void onNewIntent(Intent intent){
		SGGameProxy.instance().onNewIntent(intent);
	}

}
