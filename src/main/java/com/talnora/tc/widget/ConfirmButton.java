package com.talnora.tc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * TW UI 的确认按钮
 */
public class ConfirmButton extends Button {

    public ConfirmButton(Context context) {
        super(context);
    }

    public ConfirmButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
