/*
 * Base class for per-activity plugins, giving one empty hook per activity lifecycle, result and
 * permission callback for subclasses to override. OnCreate, which subclasses cannot override,
 * records the activity and then calls OnCreateCallback; GetActivity returns that recorded
 * activity.
 */
package com.game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public abstract class PluginAdapter {
    /**
     * Null until OnCreate runs, so GetActivity returns null before then.
     */
    protected Activity m_MainActivity;

    public final Activity GetActivity() {
        return m_MainActivity;
    }

    /**
     * Storing the activity first lets OnCreateCallback overrides already rely on GetActivity.
     */
    public final void OnCreate(Activity activity) {
        m_MainActivity = activity;
        OnCreateCallback();
    }

    public void OnCreateCallback() {
    }
    public void OnStart() {
    }
    public void OnResume() {
    }
    public void OnPause() {
    }
    public void OnStop() {
    }
    public void OnRestart() {
    }
    public void OnDestory() {
    }
    public void OnActivityResult(int requestCode, int resultCode, Intent data) {
    }
    public void OnNewIntent(Intent data) {
    }
    public void OnConfigurationChanged(Configuration newConfig) {
    }
    public void OnBackPressed() {
    }
    public void OnRestoreInstanceState(Bundle savedInstanceState) {
    }
    public void OnSaveInstanceState(Bundle outState) {
    }
    public void OnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
