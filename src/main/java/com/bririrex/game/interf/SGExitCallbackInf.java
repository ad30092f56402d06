package com.bririrex.game.interf;

/**
 * 退出、关闭回调
 * 
 *
 */
public interface SGExitCallbackInf {
    /** 退出 */
    void onExit();
    
    /** 没3rd退出View提供，由游戏提供退出界面 */
    void onNo3rdExiterProvide();
}
