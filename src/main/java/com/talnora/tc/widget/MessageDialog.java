package com.talnora.tc.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示框: 一段文字, 左右两个按钮
 */
public class MessageDialog extends Dialog {
    private final TextView mMessage;
    private final Button mLeftButton;
    private final Button mRightButton;

    public MessageDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        mMessage = new TextView(context);
        layout.addView(mMessage);
        LinearLayout buttons = new LinearLayout(context);
        mLeftButton = new Button(context);
        mRightButton = new Button(context);
        buttons.addView(mLeftButton);
        buttons.addView(mRightButton);
        layout.addView(buttons);
        setContentView(layout);
    }

    public void setMessage(String message) {
        mMessage.setText(message);
    }

    public void setLeftButton(String text, View.OnClickListener listener) {
        mLeftButton.setText(text);
        mLeftButton.setOnClickListener(listener);
    }

    public void setRightButton(String text, View.OnClickListener listener) {
        mRightButton.setText(text);
        mRightButton.setOnClickListener(listener);
    }
}
