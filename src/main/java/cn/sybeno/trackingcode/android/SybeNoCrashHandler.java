package cn.sybeno.trackingcode.android;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class SybeNoCrashHandler implements Thread.UncaughtExceptionHandler {

	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private String mFilePath;
	private String mSid;
	
	SybeNoCrashHandler(String path){
		this.mFilePath = path;
		if(mDefaultHandler == null){
			mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		}
		Thread.setDefaultUncaughtExceptionHandler(this);
	}
	
	void setSessionId(String session){
		mSid = session;
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if(ex != null){
			Throwable cause = ex;
			if(cause != null){
				StringBuffer strBuf = null;
				StackTraceElement[] stes = cause.getStackTrace();
				
				if(stes != null){
					for(StackTraceElement ste:stes){
						if(ste != null){
							String className = ste.getClassName();
							if(className != null && className.contains(getClass().getPackage().getName())){
								if(strBuf == null){
									strBuf = new StringBuffer();
								}
								strBuf.append(cause.getLocalizedMessage());
								strBuf.append("@");
								strBuf.append(ste.getClassName());
								strBuf.append(".");
								strBuf.append(ste.getMethodName());
								strBuf.append("(line:");
								strBuf.append(ste.getLineNumber());
								strBuf.append(")");
								String pe = RequstUtils.buildPanicMsg(mSid, strBuf.toString());
								FileOutputStream mFos = null;
								try {
									mFos = new FileOutputStream(mFilePath,true);
									mFos.write(pe.getBytes());
									mFos.flush();
									mFos.close();
								} catch (FileNotFoundException e) {
								} catch (IOException e) {
								}
								break;
								
							}
						}
						
					}
				}
			}
		}
		mDefaultHandler.uncaughtException(thread, ex);
	}
	void deleteFile(){
		File f = new File(mFilePath);
		if(f.exists()){
			f.delete();
		}
	}
}
