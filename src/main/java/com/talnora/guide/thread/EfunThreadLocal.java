package com.talnora.guide.thread;

/**
 * 线程隔离，保证线程在调用某些方法时确实尚未被关闭或是结束<br>
 * 其保证线程的正常隔绝都是交由{@link isRunning}这个方法实现<br>
 * 该类被设计为一个单例对象，可以随时调用{@link isRunning}来避免线程过度运行<br>
 * 默认情况下，该值为false<br>
 * 该类方法{@link isRunning()}的调用格式为 : <b>EfunThreadLocal.getThreadLocal().isRunning(int , boolean);</b><br>
 * 当线程要结束了，那么就设置为WriteBeforeRead模式下的false
 * */
public class EfunThreadLocal {
	public static final int READ = 0;					//该方法返回当前值
	public static final int WriteBeforeRead = 3;		//先将该值赋为boolean参数，然后返回新值
	public static final int ReadBeforeWrite = 2;		//先返回当前值，然后再将该值赋为boolean参数

	private static boolean threadIsRunning = false;
	private static EfunThreadLocal local = new EfunThreadLocal();
	
	public static EfunThreadLocal getThreadLocal() {
		if (local == null) {
			local = new EfunThreadLocal();
		}
		return local;
	}

	/**
	 * 根据模式读取或设置当前的运行状态
	 * @param num		模式，{@link READ}、{@link WriteBeforeRead}或{@link ReadBeforeWrite}，其它值按读取处理
	 * @param isRunning	写入模式下要设置的值
	 * @return 根据这些参数，返回一个当前{@link isRunning}值
	 * */
	public synchronized boolean isRunning(int num,boolean isRunning) {
		if (num == READ) {
			return threadIsRunning;
		} else if (num ==  WriteBeforeRead) {
			this.threadIsRunning = isRunning;
			return this.threadIsRunning;
		} else if (num ==  ReadBeforeWrite) {
			boolean result = this.threadIsRunning;
			this.threadIsRunning = isRunning;
			return result;
		} else {
			return this.threadIsRunning;
		}
	}
	
}
