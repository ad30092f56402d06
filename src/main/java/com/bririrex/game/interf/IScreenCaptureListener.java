package com.bririrex.game.interf;

import android.graphics.Bitmap;

/**
 * 截取图片的接口 让游戏内部返回一个bitmap图片 以供截图
 */
public interface IScreenCaptureListener {
    /**
     * 让游戏填充实现 提供一张bitmap图片
     * @return  Bitmap 由游戏方根据实际左右以及图片风格判断返回
     */
   public Bitmap getCaptureImage2Bitmap();


}
