/*
 * Builds analytics events and queues them in the local database for later upload. Each event
 * method puts a func name and its own fields into a LinkedHashMap. It adds shared device and
 * account fields through fillCommonParams, turns the map into a URL-encoded query string and
 * stores that with a timestamp through SGDBDataCenter.add. init must run first because every event
 * uses mContext. The three-argument init also starts a Timer that runs an UploadTask against this
 * instance.
 */
package com.bririrex.sdk.storage;

import android.content.Context;
import android.text.TextUtils;

import com.bririrex.game.model.SGUser;
import com.bririrex.game.model.SGVar;
import com.bririrex.game.utils.SGLog;
import com.bririrex.sdk.model.DCBean;
import com.bririrex.sdk.utils.SGDeviceUtils;
import com.bririrex.sdk.utils.SGUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Timer;

/**
 * 收集玩家日志，并上传至服务器进行持久存储。
 */
public class SGDataCenter {

    Context mContext;
    
    /**
     * Package-private like batchSize and uploading, so other classes in this package can read and
     * change them.
     */
    DCBean[] recentBeans;
    int batchSize = 10;
    /**
     * Timer period in milliseconds; 30000 means a run every 30 seconds.
     */
    private int postInterval = 30000;
    
    /** 是否正在上传 */
    boolean uploading = false;    
    
    private Timer timer;
    private static SGDataCenter instance;
    
    private SGDataCenter() {}
    
    /**
     * Puts func first, then every other entry in insertion order, each value URL-encoded as UTF-8,
     * and drops the trailing "&". For {func=logActive, game=7} it returns "func=logActive&game=7",
     * and a null or empty map gives "". It removes func from the caller's map, and keys must be
     * Strings or the cast throws.
     */
    private static String toQueryString(LinkedHashMap<Object, Object> map) {
        if (map != null  && !map.isEmpty() && map.size() != 0) {
        	StringBuffer strBuff = new StringBuffer();
        	try {
        		// A missing func becomes the text "null" through String.valueOf, giving
        		// "func=null".
        		strBuff.append("func=").append(URLEncoder.encode(String.valueOf(map.get("func")), "UTF-8")).append("&");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			map.remove("func");//remove func
        	Iterator<Object> iter = map.keySet().iterator();
        	while(iter.hasNext()){
        		String key = (String) iter.next();
        			String value;
        			try {
        				value = String.valueOf(map.get(key));
        				if(value == null){
        					value = "";
        				}
	        				strBuff.append(key).append("=").append(URLEncoder.encode(value, "UTF-8")).append("&");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
        	}
            SGLog.i("database", "getBundleString:" + strBuff.substring(0, strBuff.length() - 1));
            return strBuff.substring(0, strBuff.length() - 1);
        } else {
            return "";
        }
    }
    
	/**
	 * 填充公共参数
	 */
	private static void fillCommonParams(Context context, LinkedHashMap<Object, Object> map) {
		// Reads SGVar.meUser without a check, so a user must be set before any event is recorded.
		// platform is SGVar.partner when the channel is "mengbao" and the lower-cased channel
		// otherwise.
		if (map != null) {
			SGUser user = SGVar.meUser;
			String timestamp = SGUtils.timestamp();
			map.put("adChannelChildId", SGVar.adChannelChildId);
			map.put("adChannelId", SGVar.advertiseId);
			map.put("game", SGVar.productId);
			map.put("serverId", SGVar.serverId);
			map.put("timestamp", timestamp);
			map.put("uid", user.getUid());
			map.put("uname", user.getThirdPartyUserName());
			map.put("sdk_platform", "Android");
			map.put("platform", "mengbao".equals(SGVar.channel)
					? SGVar.partner
					: SGVar.channel
							.toLowerCase(Locale.ENGLISH));
			map.put("ip",SGDeviceUtils.getIPAddress(true));
			map.put("deviceId", SGDeviceUtils.getOpenUDID(context));
			map.put("deviceType", "1");
			map.put("deviceModel",SGDeviceUtils.getDeviceModel());
			map.put("macAddress",SGDeviceUtils.getMACAddress(context));
			map.put("osVersion",SGDeviceUtils.getDeviceVersion());
			map.put("sdkVersion","1.6.4");
			map.put("gameVersion", SGUtils.getGameVersion(context));
			map.put("wifiSsid", SGDeviceUtils.getWifiSSID(context));
			map.put("bundleId", SGUtils.getGamePkgName());
			map.put("wifiBssid", SGDeviceUtils.getWifiBSSID(context));
			map.put("imei", SGDeviceUtils.getLocalDeviceId(context));
            map.put("pay_tencent", SGDeviceUtils.isAppInstall(context, "com.tencent.unipay"));
		}
	}
    
    /**
     * Creates the single shared instance on the first call and returns that same one afterward.
     */
    public static SGDataCenter getInstance() {
		if (instance == null)
			instance = new SGDataCenter();
		return instance;
	}
    
    public void errLog(String exception) {
		LinkedHashMap<Object, Object> map = new LinkedHashMap<Object, Object>();
		map.put("func", "errLog");
		map.put("exception", exception);
		
		fillCommonParams(mContext, map);
		String timestamp = SGUtils.timestamp();
        DCBean bean = new DCBean(timestamp,toQueryString(map));
        SGDBDataCenter.add(new SGDBHelper(mContext), bean);
	}
    
    public void init(Context context){
        // mContext is assigned before the check, so a null context still replaces any earlier one
        // before the exception is thrown.
        mContext = context;
        if (mContext == null){
            throw new NullPointerException("Context can not be null");
        }
    }
    
	/**
	 *
	 * @param context
	 * @param batchNum -- 事件数量
	 * @param interval -- 事件上批的时间间隔
	 */
	public void init(Context context, int batchNum, int interval) {
		// Non-positive counts and intervals under 1000 ms keep the defaults: init(ctx, 0, 500)
		// leaves 10 and 30000, while init(ctx, 20, 60000) uses 20 and 60000.
		batchSize = batchNum <= 0 ? batchSize : batchNum;
		postInterval = interval < 1000 ? postInterval : interval;
		init(context);
		startPost();
	}
	
    /**
     * Event fields are added after the common ones here, so they come last in the query string.
     * With a null server map only func and the common fields are stored, and empty or missing
     * values become "".
     */
    public void initServer(HashMap<String,String> server, String region){
		LinkedHashMap<Object, Object> map = new LinkedHashMap<Object, Object>();
		map.put("func", "initServer");
		fillCommonParams(mContext, map);
		if(server != null){
			map.put("region", TextUtils.isEmpty(region)?"":region);
			map.put("serverName", TextUtils.isEmpty(server.get("zoneName"))?"":server.get("zoneName"));
			map.put("roleId", TextUtils.isEmpty(server.get("roleId"))?"":server.get("roleId"));
			map.put("roleName", TextUtils.isEmpty(server.get("roleName"))?"":server.get("roleName"));
		}
		String timestamp = SGUtils.timestamp();
        DCBean bean = new DCBean(timestamp,toQueryString(map));
        SGDBDataCenter.add(new SGDBHelper(mContext), bean);
    }

    /**
     * 记录一条日志
     * @param message
     */
    public void log(String message) {
        // Unlike the other events, the stored record is built by DCBean from the context and raw
        // message, without a query string or common fields.
        SGDBDataCenter.add(new SGDBHelper(mContext), new DCBean(mContext, message));
    }
    
    public void logActive(){
		LinkedHashMap<Object, Object> map = new LinkedHashMap<Object, Object>();
		map.put("func", "logActive");
		fillCommonParams(mContext, map);
		String timestamp = SGUtils.timestamp();
        DCBean bean = new DCBean(timestamp,toQueryString(map));
        SGDBDataCenter.add(new SGDBHelper(mContext), bean);
    }
    
    public void logRoleCreate(){
		LinkedHashMap<Object, Object> map = new LinkedHashMap<Object, Object>();
		map.put("func", "logRoleCreate");
		fillCommonParams(mContext, map);
		String timestamp = SGUtils.timestamp();
        DCBean bean = new DCBean(timestamp,toQueryString(map));
        SGDBDataCenter.add(new SGDBHelper(mContext), bean);
    }
    
    public void logRoleUpgrade(String roleName,String roleLevel){
		LinkedHashMap<Object, Object> map = new LinkedHashMap<Object, Object>();
		map.put("func", "logRoleUpgrade");
		map.put("roleName", roleName);
		map.put("level", roleLevel);
		fillCommonParams(mContext, map);
		String timestamp = SGUtils.timestamp();
        DCBean bean = new DCBean(timestamp,toQueryString(map));
        SGDBDataCenter.add(new SGDBHelper(mContext), bean);
    }

    public void onDestroy(){
		LinkedHashMap<Object, Object> map = new LinkedHashMap<Object, Object>();
		map.put("func", "onDestroy");
		fillCommonParams(mContext, map);
		String timestamp = SGUtils.timestamp();
        DCBean bean = new DCBean(timestamp,toQueryString(map));
        SGDBDataCenter.add(new SGDBHelper(mContext), bean);
    }

    public void onPause(){
		LinkedHashMap<Object, Object> map = new LinkedHashMap<Object, Object>();
		map.put("func", "onPause");
		fillCommonParams(mContext, map);
		String timestamp = SGUtils.timestamp();
        DCBean bean = new DCBean(timestamp,toQueryString(map));
        SGDBDataCenter.add(new SGDBHelper(mContext), bean);
    }

    public void onResume(){
		LinkedHashMap<Object, Object> map = new LinkedHashMap<Object, Object>();
		map.put("func", "onResume");
		fillCommonParams(mContext, map);
		String timestamp = SGUtils.timestamp();
        DCBean bean = new DCBean(timestamp,toQueryString(map));
        SGDBDataCenter.add(new SGDBHelper(mContext), bean);
    }
    
    /**
     * 马上开上进行上传
     */
    public void startPost() {
    	// A cancelled Timer cannot schedule again, so the old timer is cancelled and a new one
    	// created; this keeps repeated calls from leaving two timers scheduling uploads.
    	stopPost();
    	timer = new Timer();
		// The first run starts at once, then repeats with postInterval milliseconds between runs.
		timer.schedule(new UploadTask(this), 0, postInterval);
	}

    public void stopPost() {
    	if (timer != null)
    		timer.cancel();
	}
}
