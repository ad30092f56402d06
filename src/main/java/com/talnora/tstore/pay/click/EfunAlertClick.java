/*
 * Single no-argument callback a dialog invokes when it is clicked.
 */
package com.talnora.tstore.pay.click;

/**
 * ================================
 * 类的用途：弹框对外提供接口回调
 * <p/>
 * 注意事项：click回调
 * ================================
 */

public interface EfunAlertClick {

    void click();
}
