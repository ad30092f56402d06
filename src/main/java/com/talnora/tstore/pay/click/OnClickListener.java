/*
 * Abstract Android view click handler that keeps an integer marker, set through clickPoint, for
 * subclasses to read inside onClick.
 */
package com.talnora.tstore.pay.click;

import android.view.View;

/**
 * ================================
 * 类的用途：点击事件，可记录点击标记
 * ================================
 */

public abstract class OnClickListener implements View.OnClickListener {
    //记录的点击标记
    protected int clickPoint;

    public void clickPoint(int viewId) {
        this.clickPoint = viewId;
    }

    @Override
    public abstract void onClick(View v);
}
