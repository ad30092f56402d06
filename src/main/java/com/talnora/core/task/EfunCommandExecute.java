package com.talnora.core.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;

/**
 * 命令执行器: 子线程执行命令, 主线程回调
 */
public class EfunCommandExecute {

    private static EfunCommandExecute instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized EfunCommandExecute getInstance() {
        if (instance == null) {
            instance = new EfunCommandExecute();
        }
        return instance;
    }

    public void asynExecute(Context context, final EfunCommand command) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    command.execute();
                } catch (Exception e) {
                    EfunLogUtil.logE("EfunCommandExecute", command.getClass().getSimpleName() + ": " + e);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (command.getCallback() != null) {
                            command.getCallback().cmdCallBack(command);
                        }
                    }
                });
            }
        }).start();
    }
}
