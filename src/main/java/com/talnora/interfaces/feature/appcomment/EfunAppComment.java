package com.talnora.interfaces.feature.appcomment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.sdk.entrance.entity.EfunAppCommentEntity;

/**
 * 应用评论弹窗: 去商店评论或稍后, 关闭时回调 OnCommentViewListener.onClose
 */
public class EfunAppComment {

    public void showCommentView(final Activity activity, final EfunAppCommentEntity entity) {
        String message = String.format(EfunResourceUtil.findStringByName(activity, "efun_app_comment_message"),
                entity.getRoleName(), entity.getServerCode(), entity.getRoleLevel());
        new AlertDialog.Builder(activity)
                .setTitle(EfunResourceUtil.findStringByName(activity, "efun_app_comment_title"))
                .setMessage(message)
                .setPositiveButton(EfunResourceUtil.findStringByName(activity, "efun_app_comment_rate"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton(EfunResourceUtil.findStringByName(activity, "efun_app_comment_later"), null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (entity.getOnCommentViewListener() != null) {
                            entity.getOnCommentViewListener().onClose();
                        }
                    }
                })
                .show();
    }
}
