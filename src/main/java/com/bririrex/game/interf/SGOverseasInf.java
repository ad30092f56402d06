package com.bririrex.game.interf;

import android.app.Activity;

/**
 * 海外功能接口
 *
 */
public interface SGOverseasInf {
    /**
     * Invite facebook friends.
     * 
     * @param activity The activity of sdk.
     * @param callback Callback interface
     */
    void inviteFacebook(Activity activity, SGCallBackInf callback);

    /**
     * Faccebook feed.
     * 
     * @param activity The activity of sdk.
     * @param picUrl The URL of the picture.
     * @param content The content of the feed.
     * @param rover The rover of the feed.
     * @param callback Callback interface
     */
    void gameFaceBookShare(Activity activity, String picUrl, String content,
                           String rover, SGCallBackInf callback);

}
