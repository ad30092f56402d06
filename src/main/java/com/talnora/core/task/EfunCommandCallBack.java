package com.talnora.core.task;

import com.talnora.core.task.command.abstracts.EfunCommand;

/**
 * 命令执行完成的回调 (主线程)
 */
public interface EfunCommandCallBack {

    void cmdCallBack(EfunCommand command);
}
