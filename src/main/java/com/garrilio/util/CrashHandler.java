/*
 * Installs itself as the process-wide default uncaught-exception handler when constructed, keeping
 * whichever handler was the default before. When a thread dies from an uncaught throwable, it logs
 * the thread name, the throwable and a formatted stack trace through LogUtil, then hands the same
 * thread and throwable to the kept handler. LogUtil.e only writes output while
 * ConnectionUtil.isTestMode() is true, so outside test mode only the forwarding takes effect.
 */
package com.garrilio.util;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,并记录错误日志.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {


    /**
     * Debug Log Tag
     */
    public static final String TAG = "Crash";

    /**
     * 系统默认的UncaughtException处理类
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    /**
     * The previous default must be read before this instance replaces it; reversed, the kept
     * handler would be this object itself. A second instance would keep the first one as its
     * previous handler.
     */
    public CrashHandler() {
        // 获取系统默认的UncaughtException处理器
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当UncaughtException发生时会直接调用到这里
     */
    public void uncaughtException(Thread thread, Throwable ex) {
        LogUtil.e(TAG, "Thread : " + thread.getName());
        LogUtil.e(TAG, "Throwable : " + ex);
        // Any failure while formatting the trace is caught here, so the throwable still reaches
        // the kept handler afterwards.
        try {
            StackTraceElement[] stackTrace = ex.getStackTrace();
            if (stackTrace != null && stackTrace.length > 0) {
                // Mirrors the printed Java trace layout: a two-frame trace becomes a newline, the
                // throwable's toString line, then two "\tat frame" lines.
                StringBuilder s = new StringBuilder();
                s.append("\n").append(ex.toString()).append("\n");
                for (int i = 0; i < stackTrace.length; i++) {
                    s.append("\tat ").append(stackTrace[i].toString()).append("\n");
                }
                LogUtil.e(TAG, "uncaughtException : " + s.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 交给系统默认的异常处理器处理
        mDefaultHandler.uncaughtException(thread, ex);
    }

}
