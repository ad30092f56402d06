package com.talnora.tc.util;

import android.app.Activity;
import android.view.WindowManager;

public class EfunHelper {

    /** 游戏界面是否全屏 */
    public static boolean isFullScreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN)
                == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }
}
