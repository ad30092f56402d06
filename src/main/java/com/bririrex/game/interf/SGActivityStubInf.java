/*
 * Contract mirroring an Activity's lifecycle, result and permission callbacks, plus application
 * init and destroy hooks. Most methods receive the Activity, but onRequestPermissionsResult,
 * onNewIntent and onBackPressed do not. An implementation that needs the Activity in those calls
 * must keep it from an earlier call.
 */
package com.bririrex.game.interf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 存根接口
 * 
 *
 */
public interface SGActivityStubInf {
	public void applicationInit(Activity act);	
	public void applicationDestroy(Activity act);
	public void onCreate(Activity act);
    public void onCreate(Activity act, Bundle savedInstanceState);
	public void onStart(Activity act);
	public void onResume(Activity act);
	public void onPause(Activity act);
	public void onStop(Activity act);
	public void onRestart(Activity act);
	public void onDestroy(Activity act);
	public void onConfigurationChanged(Activity act);
	public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data);
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    public void onNewIntent(Intent intent);
    public void onBackPressed();
}
