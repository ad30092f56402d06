package com.talnora.permission.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.permission.popup.callback.EfunPermissionPopupCallback;

/**
 * 权限说明弹框 (韩国): 列出应用申请的权限, 确认后回调
 */
public class PermissionDialog {
    private static final String tag = PermissionDialog.class.getSimpleName();

    public static void popupPermissionDialog(final Activity activity, final EfunPermissionPopupCallback callback) {
        StringBuilder message = new StringBuilder(EfunResourceUtil.findStringByName(activity, "efun_permission_popup_message"));
        try {
            PackageManager pm = activity.getPackageManager();
            PackageInfo info = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    String label = permission;
                    try {
                        PermissionInfo permissionInfo = pm.getPermissionInfo(permission, 0);
                        CharSequence loaded = permissionInfo.loadLabel(pm);
                        if (loaded != null && loaded.length() > 0) {
                            label = loaded.toString();
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        EfunLogUtil.logI(tag, "权限信息不存在: " + permission);
                    }
                    message.append("\n· ").append(label);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            EfunLogUtil.logI(tag, "应用信息不存在");
        }
        new AlertDialog.Builder(activity)
                .setTitle(EfunResourceUtil.findStringByName(activity, "efun_permission_popup_title"))
                .setMessage(message.toString())
                .setCancelable(false)
                .setPositiveButton(EfunResourceUtil.findStringByName(activity, "efun_permission_popup_confirm"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }
                })
                .show();
    }
}
