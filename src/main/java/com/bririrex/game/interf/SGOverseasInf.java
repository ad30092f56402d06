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
     * @param title The title of the feed.
     * @param description The description of the feed.
     * @param imageUrl The URL of the image.
     * @param callback Callback interface
     */
    void gameFaceBookShare(Activity activity, String title, String description,
                           String imageUrl, SGCallBackInf callback);

}
