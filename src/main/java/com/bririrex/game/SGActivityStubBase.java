/*
 * Implements SGActivityStubInf with empty bodies for every callback it declares, covering
 * application init and destroy, lifecycle, configuration, new intents, back presses, activity
 * results and permission results. A subclass overrides only the callbacks it needs and inherits
 * no-ops for the rest.
 */
package com.bririrex.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bririrex.game.interf.SGActivityStubInf;

public class SGActivityStubBase implements SGActivityStubInf {

    @Override
    public void applicationInit(Activity activity) {
    }

    @Override
    public void applicationDestroy(Activity activity) {
    }

    @Override
    public void onConfigurationChanged(Activity activity) {
    }

    /**
     * This overload also receives a Bundle. Both onCreate forms are empty here, so overriding one
     * leaves the other a no-op.
     */
    @Override
    public void onCreate(Activity activity, Bundle bundle) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    /**
     * Unlike most callbacks here, this one and onBackPressed receive no Activity argument.
     */
    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    /**
     * Permission results arrive without the Activity, only the request code and the parallel
     * permission and grant arrays.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
