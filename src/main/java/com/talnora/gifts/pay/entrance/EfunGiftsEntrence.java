package com.talnora.gifts.pay.entrance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.talnora.gifts.pay.callback.EfunPayDialogCallback;

/**
 * 韩国储值弹框: 显示商品与角色等级, 确认后储值, 取消则不储值
 */
public class EfunGiftsEntrence {

    private static EfunGiftsEntrence entrence;

    public static synchronized EfunGiftsEntrence getEntrence() {
        if (entrence == null) {
            entrence = new EfunGiftsEntrence();
        }
        return entrence;
    }

    /**
     * @param level     角色等级, 未知时 -100
     * @param giftsType 礼包类型, -1 为不带礼包
     * @param color     文字颜色 (审核版为黑色)
     */
    public void efunStarPayDialog(Activity activity, String productId, int level, int giftsType, final EfunPayDialogCallback callback, int color) {
        TextView message = new TextView(activity);
        message.setTextColor(color);
        message.setText(level == -100 ? productId : productId + "\nLv." + level);
        new AlertDialog.Builder(activity)
                .setView(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onSuccess();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.onCancle();
                    }
                })
                .show();
    }
}
