/*
 * Runnable that acts on an update check held in UpdateInfo. A required update goes to the proxy's
 * upgradeApkTip with the update URL. Otherwise the optional "at" JSON string selects either a
 * recommendation dialog or a notice dialog. Nothing is shown when updateInfo is null, "at" is
 * empty, its type is neither "ad" nor "notice", or an expected key is missing.
 */
package com.bririrex.game;

import android.app.Activity;
import android.text.TextUtils;

import com.bririrex.game.model.UpdateInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class UpdateNoticeTask implements Runnable {
    final UpdateResultDispatcher holder;
    private final UpdateInfo updateInfo;
    private final Activity activity;

    UpdateNoticeTask(UpdateResultDispatcher holder,
                     UpdateInfo updateInfo,
                     Activity activity) {
        this.holder = holder;
        this.updateInfo = updateInfo;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (updateInfo != null) {
            if (updateInfo.isUpdate()) {
                holder.proxy.upgradeApkTip(activity, updateInfo.getUrl());
            } else {
                String at = updateInfo.getAt();
                if (!TextUtils.isEmpty(at)) {
                    try {
                        JSONObject root = new JSONObject(at);
                        String type = root.getString("type");
                        // The details object sits under a key equal to the type value, e.g.
                        // {"type":"notice","notice":{"title":...}}. A missing key throws
                        // JSONException, which is caught below, so no dialog appears.
                        JSONObject details = root.getJSONObject(type);
                        if ("ad".equals(type)) {
                            String adImage = details.getString("imageUrl");
                            JSONArray urlArray =
                                    details.getJSONArray("downloadUrl");
                            List<String> urls = new ArrayList<String>();
                            if (urlArray != null) {
                                for (int i = 0; i < urlArray.length(); ++i) {
                                    String url = urlArray.getString(i);
                                    urls.add(url);
                                }
                            }
                            holder.proxy.showRecommendDialog(activity, adImage, urls);
                        } else if ("notice".equals(type)) {
                            String title = details.getString("title");
                            String content = details.getString("content");
                            String btnMsg = details.getString("btnMsg");
                            String downloadUrl =
                                    details.getString("downloadUrl");
                            // This "type" is an int inside the details object, separate from the
                            // root "type" string that chose this branch.
                            int actionType = details.getInt("type");
                            // All six notice fields are read with throwing getters before the
                            // dialog call. One missing or unconvertible field therefore cancels
                            // the whole notice.
                            boolean closable =
                                    details.getBoolean("isClose");
                            holder.proxy.showNoticeDialog(activity,
                                    title,
                                    content,
                                    btnMsg,
                                    downloadUrl,
                                    actionType,
                                    closable);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
