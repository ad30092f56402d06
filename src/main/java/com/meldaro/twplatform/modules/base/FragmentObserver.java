package com.meldaro.twplatform.modules.base;

/**
 * 子页面向承载它的页面通知事件
 */
public interface FragmentObserver {

    void onEvent(String name);
}
