package com.pelnotec.twldj;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.game.PluginManager;
import com.game.platform.PlatformGardatro;
import com.garrilio.util.ConnectionUtil;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * 游戏主 Activity: 创建 cocos2d-x 的 GL 视图, 把每个生命周期事件交给插件与平台
 */
public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConnectionUtil.bindConnection(this);
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        setContentView(glSurfaceView);
        PluginManager.SetGLSurfaceView(glSurfaceView);
        PluginManager.OnCreate(this);
        PlatformGardatro.setCurrentActivity(this);
        PlatformGardatro.initPlatform(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        PluginManager.OnStart();
        PlatformGardatro.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PluginManager.OnResume();
        PlatformGardatro.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PluginManager.OnPause();
        PlatformGardatro.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        PluginManager.OnStop();
        PlatformGardatro.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        PluginManager.OnRestart();
        PlatformGardatro.onRestart();
    }

    @Override
    protected void onDestroy() {
        PluginManager.OnDestory();
        PlatformGardatro.onDestroy();
        ConnectionUtil.unBindConnection(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PluginManager.OnActivityResult(requestCode, resultCode, data);
        PlatformGardatro.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PluginManager.OnNewIntent(intent);
        PlatformGardatro.onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PluginManager.OnConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        PluginManager.OnBackPressed();
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        PluginManager.OnSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        PluginManager.OnRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PluginManager.OnRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
