package cn.sybeno.trackingcode.android;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;

class SybeNoLogic {

	private Context mApplicaContext;
	private boolean isDestory;
	private Thread mThread;
	private int mPolicy;
	private boolean isOnlyWifi;
	private SybeNoWebView mWebView;
	private boolean isDebug;
	private volatile boolean isBreak = true;
	private Vector<String> mQueue;
	private volatile boolean isStartRq;
	private int mPosition;
	private String mSession;
	private String mCid;
	private String mHid;
	private long mStartTime;
	private String mAid;
	private int mTag;
	private SybeNoCrashHandler mHandler;
	private String PANIC_PATH;
	private DataStorageManager mDatahelper;
	private boolean isSendDeviceInfo;
	private int mAas = -1;
	private int mExpired;
	private long mTimetamp;
	private long mDelayTime;
	private int mDispatchCount;
	private int mBroadCastStatus = 0;
	
	private static String AUDIENCE = "_Audience_";
	static final int MSG_TYPE_START = 0;
	static final int MSG_TYPE_EVENT = 1;
	static final int MSG_TYPE_STOP = 2;
	static final int MSG_TYPE_ERROR = 3;
	static final int MSG_TYPE_APP_START = 4;
	static final int MSG_TYPE_APP_STOP = 5;

	void setDispatchPolicy(int policy, boolean isOnlyWifi) {
		this.mPolicy = policy;
		this.isOnlyWifi = isOnlyWifi;
	}

	void setDebugMode(boolean debug) {
		this.isDebug = debug;
	}

	void dispatch() {
		if (mApplicaContext != null && isDestory == false
				&& mPolicy == SybeNoTrackingCode.POLICY_CUSTOM) {
			mDispatchCount++;
			startRequst();
		}
	}

	synchronized void addMessage(Context context, int type, String category,
			String action, String label, Number value) {
		if (mApplicaContext == null) {
			mApplicaContext = context.getApplicationContext();
		}
		isDestory = RequstUtils.isExsitDsFile(context);
		if (isDestory ) {
			RequstUtils.LOG_ERROR_MSG(isDebug, "Tracking service has stopped");
			return;
		}
		if (mBroadCastStatus == 0) {
			try {
				ComponentName cn = new ComponentName(context,
						InstallBroadcastReceiver.class);
				if (cn != null) {
					PackageManager pm = context.getPackageManager();
					ComponentInfo info = pm.getReceiverInfo(cn,
							PackageManager.GET_META_DATA);
					if (info != null) {
						mBroadCastStatus = 1;
					}
				}
			} catch (Exception e) {

			}

		}
		if (mBroadCastStatus != 1) {
			RequstUtils
					.LOG_ERROR_MSG(isDebug,
							"You must regiter SybeNoBroadcastReceiver in AndroidManifest!");
			return;
		}
		if (mCid == null) {
			// 获取宣传id
			try {
				PackageManager pkManager = context.getPackageManager();
				ApplicationInfo appInfo = pkManager.getApplicationInfo(
						context.getPackageName(),

						PackageManager.GET_META_DATA);
				if (appInfo != null && appInfo.metaData != null) {
					mCid = appInfo.metaData.getString("PM_CONVERSION_ID");
				}
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		if (mCid == null) {
			RequstUtils.LOG_ERROR_MSG(isDebug,
					"Couldn't find PM_CONVERSION_ID in AndroidManifest!");
			return;
		}
		if (mHid == null) {
			// 获取渠道id
			try {
				PackageManager pkManager = context.getPackageManager();
				ApplicationInfo appInfo = pkManager.getApplicationInfo(
						context.getPackageName(), PackageManager.GET_META_DATA);
				if (appInfo != null && appInfo.metaData != null) {
					mHid = appInfo.metaData.getString("MARKET_CHANNEL");
				}
			} catch (PackageManager.NameNotFoundException e) {
			}
		}

		if (mHandler == null) {
			PANIC_PATH = context.getFilesDir() + File.separator
					+ "sybeno_panic";
			mHandler = new SybeNoCrashHandler(PANIC_PATH);
		}

		checkExpired();
		initQueue(context);
		switch (type) {
		case MSG_TYPE_START:
		case MSG_TYPE_APP_START:
			addStartMsg(context, type);
			break;
		case MSG_TYPE_EVENT:
			addEventMsg(context, category, action, label, value);
			break;
		case MSG_TYPE_STOP:
		case MSG_TYPE_APP_STOP:
			addStopMsg(context, type);
			break;

		default:
			break;
		}

		if (mHandler != null) {
			mHandler.setSessionId(mSession);
		}

		if (mPolicy != SybeNoTrackingCode.POLICY_CUSTOM) {
			startRequst();
		}
	}

	private void addStartMsg(Context context, int msgType) {

		boolean isReactived = false;
		String sid = null;
		mStartTime = System.currentTimeMillis();

		// 深度追踪，判断是否是PM导入激活
		try {
			Intent intent = ((Activity) context).getIntent();

			if (intent != null) {
				Uri uri = intent.getData();

				if (uri != null) {
					isReactived = true;
					sid = uri.getQueryParameter("sid");
					if (sid == null) {
						sid = uri.getQueryParameter("SID");
					}
					if (sid != null) {
						intent.setData(null);
						((Activity) context).setIntent(null);
					}
				}
			}
		} catch (Exception e) {

		}
		changeSession(sid, isReactived);

		// 用户激活标示
		if (mAas != 0) {
			int state = RequstUtils.getAppActivedState(context);
			switch (state) {
			case 0:
				mAas = 1;
				break;
			case 1:
				if (mAas == -1 || mAas == 1 || mAas == 2) {
					mAas = 0;
				}
				break;
			case 2:
				mAas = 2;
				break;
			default:
				break;
			}
		}
		/* Audience标识 */
		String awn = context.getClass().getName();
		if (awn != null && awn.length() > 0) {
			try {
				String apn = context.getPackageName();
				String[] str_apnArray = apn.split("\\.");
				String[] str_nameArray = awn.split("\\.");
				int apnCount = str_apnArray.length;
				int nameCount = str_nameArray.length;
				if (apnCount > nameCount) {
					apnCount = nameCount;
				}
				String segment;
				for (int i = 0; i < apnCount; i++) {
					segment = str_apnArray[i];
					if ((segment != null)
							&& (segment.equals(str_nameArray[i]))) {
						if (i == 0) {
							awn = awn.replaceFirst(segment, "");
						} else {
							segment = "." + segment;
							awn = awn.replaceFirst(segment, "");
						}
					} else {
						break;
					}
				}
				if (msgType == MSG_TYPE_APP_START) {
					awn += AUDIENCE;
				}
			} catch (Exception e) {
			}
		}

		String laMsg = RequstUtils.buildLaunchMsg(mSession, awn, mAas);

		mQueue.add(laMsg);
		writeInLocalStorage(context, laMsg);
	}

	private void addEventMsg(Context context, String category, String action,
			String label, Number value) {
		String evMsg = RequstUtils.buildEventMsg(mSession, category, action,
				label, value);
		mQueue.add(evMsg);
		writeInLocalStorage(context, evMsg);
	}

	private void addStopMsg(Context context, int msgType) {
		int Dura;
		Dura = (int) ((System.currentTimeMillis() - mStartTime) / 1000);

		/* Audience标识 */
		String awn = context.getClass().getName();
		if (awn != null && awn.length() > 0) {
			try {
				String apn = context.getPackageName();
				String[] str_apnArray = apn.split("\\.");
				String[] str_nameArray = awn.split("\\.");
				int apnCount = str_apnArray.length;
				int nameCount = str_nameArray.length;
				if (apnCount > nameCount) {
					apnCount = nameCount;
				}
				String segment;
				for (int i = 0; i < apnCount; i++) {
					segment = str_apnArray[i];
					if ((segment != null)
							&& (segment.equals(str_nameArray[i]))) {
						if (i == 0) {
							awn = awn.replaceFirst(segment, "");
						} else {
							segment = "." + segment;
							awn = awn.replaceFirst(segment, "");
						}
					} else {
						break;
					}
				}
				if (msgType == MSG_TYPE_APP_STOP) {
					awn += AUDIENCE;
				}
			} catch (Exception e) {
			}
		}

		String teMsg = RequstUtils.buildStopMsg(mSession, awn, Dura);
		mQueue.add(teMsg);
		writeInLocalStorage(context, teMsg);
		mStartTime = 0;
	}

	void NCTrackingCallback(int statusCode, String sid, int expired) {
		RequstUtils.LOG_MSG(isDebug, "statusCode:" + statusCode + " ,sid:"
				+ sid + " ,expired:" + expired);
		switch (statusCode) {
		case 400:
		case 401:
			isBreak = false;
			mThread = null;
			resetRealRequst();
			break;
		case 403:
			isBreak = false;
			mThread = null;
			RequstUtils.saveDsFile(mApplicaContext);
			restore();
			break;
		default:
			if (mSession == null && mExpired == 0) {
				if (sid != null && expired != 0) {
					isSendDeviceInfo = true;
				} else {
					isBreak = false;
					mThread = null;
					resetRealRequst();
					break;
				}
			} else {
				isSendDeviceInfo = true;
			}
			if (sid != null) {
				RequstUtils.clearRefMessage(mApplicaContext);
				mSession = sid;
			}
			if (expired != 0) {
				mExpired = expired;
			}
			if (mTimetamp == 0) {
				mTimetamp = System.currentTimeMillis();
			}
			removeMessage();
			isStartRq = false;
			break;
		}
	}

	private void restore() {
		isSendDeviceInfo = false;
		isStartRq = false;
		mSession = null;
		mTag = 0;
		mAid = null;
		mAas = -1;
		mStartTime = 0;
		mExpired = 0;
		mTimetamp = 0;
	}

	private void changeSession(String sid, boolean isReactived) {
		if (isReactived) {
			mSession = sid;
			isSendDeviceInfo = false;
		}
	}

	void resetRealRequst() {
		isSendDeviceInfo = false;
		isStartRq = false;
	}

	private void checkExpired() {
		if (mExpired > 0) {
			int expired = (int) ((System.currentTimeMillis() - mTimetamp) / 1000);
			if (expired >= mExpired) {
				mSession = null;
				isSendDeviceInfo = false;
				mExpired = 0;
				mTimetamp = 0;
			} else {
				mTimetamp = System.currentTimeMillis();
			}
		}
	}

	private synchronized void startRequst() {
		if (mApplicaContext != null && mThread == null) {
			isBreak = true;
			mThread = new Thread() {
				public void run() {
					super.run();
					ConnectivityManager mConnectivityManager = (ConnectivityManager) mApplicaContext
							.getSystemService(Context.CONNECTIVITY_SERVICE);
					while (isBreak) {
						if (!isStartRq) {
							switch (mPolicy) {
							case SybeNoTrackingCode.POLICY_CUSTOM:
								if (mDispatchCount > 0) {
									mDispatchCount--;
								} else {
									continue;
								}
								break;
							case SybeNoTrackingCode.POLICY_REAL:
								break;
							default:
								if (mPolicy > 0) {
									long time = System.currentTimeMillis()
											- mDelayTime;
									if (time >= mPolicy * 1000) {
										mDelayTime = System
												.currentTimeMillis();
									} else {
										continue;
									}
								} else if (mPolicy < -1) {
									
								}
								break;
							}
							int type = RequstUtils
									.connectType(mConnectivityManager);
							if (type == -1) {
								continue;
							}
							if (isOnlyWifi) {
								if (type != ConnectivityManager.TYPE_WIFI) {
									continue;
								}
							}
							if (mQueue == null || mQueue.size() == 0) {
								continue;
							}
							
							checkExpired();
							
							isStartRq = true;
							Handler mainHandler = new Handler(Looper.getMainLooper());
							mainHandler.post(new Runnable() {
								
								@Override
								public void run() {
									new AdvertisinIDTask().execute(mApplicaContext);
								}
							});
						}
					}
				}
			};
			mThread.start();
		}
	}

	private String buildRequstMsg(Context context, boolean sendDeviceInfo, String aid, int gpStatus) {
		String DeviceMsg = RequstUtils.buildStartRequstUrl(context,
				!sendDeviceInfo, mSession, isDebug, mCid, aid, mHid, gpStatus);

		String EtMsg = getETMsg(mQueue);
		
		String rqMsg = DeviceMsg + "&" + EtMsg;
		
		return rqMsg;
	}

	private void initQueue(Context context) {
		if (mQueue == null) {
			mQueue = new Vector<String>();
			getLocalStorageMsg(context.getApplicationContext(), mQueue);
		}
	}

	private void getLocalStorageMsg(Context context, Vector<String> vector) {

		if (mDatahelper == null) {
			mDatahelper = new DataStorageManager(context);
		}

		StringBuffer strBuf = null;
		File f = new File(PANIC_PATH);
		if (f != null) {
			if (f.exists()) {
				FileInputStream fis = null;
				try {
					fis = new FileInputStream(f);
					byte[] buf = new byte[1024];
					int len;
					while ((len = fis.read(buf)) > 0) {
						if (strBuf == null) {
							strBuf = new StringBuffer();
						}
						strBuf.append(new String(buf, 0, len));
					}

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						if (fis != null) {
							fis.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}

		if (strBuf != null) {
			mDatahelper.insertDatabase(strBuf.toString());
		}

		if (mHandler != null) {
			mHandler.deleteFile();
		}
		Cursor c = mDatahelper.queryDatabase();
		int count = c.getCount();
		String info;

		for (int i = 0; i < count; i++) {
			c.moveToPosition(i);
			info = c.getString(1);
			if (info != null) {
				vector.add(info);
			}
		}

		c.close();
	}

	private void writeInLocalStorage(Context context, String msg) {
		if (mDatahelper == null) {
			mDatahelper = new DataStorageManager(context);
		}
		mDatahelper.insertDatabase(msg);
	}

	private void deleteInLocalStorage(Context context, String info) {
		if (mDatahelper == null) {
			mDatahelper = new DataStorageManager(context);
		}
		mDatahelper.deleteDatabase(info);
	}

	private int removeMessage() {
		if (mQueue != null) {
			int len = mPosition;
			String info;
			for (int i = 0; i < len; i++) {
				info = mQueue.remove(0);
				deleteInLocalStorage(mApplicaContext, info);
			}
		}
		return mQueue != null ? mQueue.size() : 0;
	}

	private String getETMsg(Vector<String> vector) {
		String msg = null;
		int vl;
		String la = null;
		String ev = null;
		String te = null;
		String er = null;
		String info;
		int limit = 7168;
		int length = 0;
		int index = 0;
		boolean isEnd;

		vl = vector.size();

		while (true) {
			isEnd = (index >= vl || length >= limit);
			if (!isEnd) {
				info = vector.get(index);
				length += info.length();
				isEnd = false;
				if (RequstUtils.isEvMsg(info)) {
					ev = RequstUtils.buildArrayMsg(ev, "ev", info, isEnd);
				} else if (RequstUtils.isTeMsg(info)) {
					te = RequstUtils.buildArrayMsg(te, "te", info, isEnd);
				} else if (RequstUtils.isErMsg(info)) {
					er = RequstUtils.buildArrayMsg(er, "er", info, isEnd);
				} else {
					la = RequstUtils.buildArrayMsg(la, "la", info, isEnd);
				}
				index++;
				mPosition = index;
				continue;
			} else {
				la = RequstUtils.buildArrayMsg(la, null, null, true);
				ev = RequstUtils.buildArrayMsg(ev, null, null, true);
				te = RequstUtils.buildArrayMsg(te, null, null, true);
				er = RequstUtils.buildArrayMsg(er, null, null, true);
				break;
			}
		}

		msg = RequstUtils.buildETMsg(la, ev, te, er);
		return msg;
	}
	
	private class AdvertisinIDTask extends AsyncTask<Context, String, String>{

		@Override
		protected String doInBackground(Context... params) {
			int gpStatus = 0;

			if (mAid == null) {
				
				if (mTag != -1) { // 是否请求过广告id
					try {
						AdvertisingIdClient.AdInfo adInfo = AdvertisingIdClient
								.getAdvertisingIdInfo(mApplicaContext);
						mAid = adInfo.getId();
						mTag = 1;
						gpStatus = 1;
					} catch (Exception e) {
						gpStatus = 0;
						mTag = -1; // 表示已请求，不再继续请求
					}
					
				}
			}
			if (mAid != null) {
				// 有广告id
				gpStatus = 1;
			}
			String url = buildRequstMsg(params[0], isSendDeviceInfo, mAid,gpStatus);
			return url;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(result != null){
				if (mWebView == null) {
					mWebView = new SybeNoWebView(mApplicaContext,SybeNoLogic.this);
				}
				mWebView.loadUrl(result);
				RequstUtils.LOG_MSG(isDebug,"url:"+result);
			}
		}
		
	}

}
