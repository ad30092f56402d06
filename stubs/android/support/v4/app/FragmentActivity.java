// Stand-in for the Android support library's FragmentActivity (android.support.v4.app), over the framework's Activity and FragmentManager.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }
}
