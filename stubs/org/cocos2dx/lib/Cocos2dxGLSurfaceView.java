// Stand-in for the cocos2d-x engine's GL view (org.cocos2dx.lib); no GL thread exists here, so events run on the main looper.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    private static Cocos2dxGLSurfaceView instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        instance = this;
    }

    public static Cocos2dxGLSurfaceView getInstance() {
        return instance;
    }

    @Override
    public void queueEvent(Runnable r) {
        handler.post(r);
    }
}
