/*
 * Assembles the ampersand-joined key=value request string sent with offerwall calls. It draws on
 * the stored app and user keys, extra parameters, shared-preference values, device and locale
 * data, account lists and a status signature. Construction starts a background thread that
 * resolves the advertising ID and its opt-out flag; the query builders read whatever that thread
 * has set so far and fall back to the stored ID. buildQueryString is the core path: it refreshes
 * several cached fields as side effects and calls buildStatus for the signature, and
 * buildRewardQuery and buildPageQuery Base64-encode its output. Fields are shared by the caller's
 * thread, the ID thread, its callback and a timer.
 */
package com.igaworks.adpopcorn.cores;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Display;

import com.igaworks.adpopcorn.cores.emulator.EmulatorDetector;
import com.igaworks.adpopcorn.cores.common.APUpdateLog;
import com.igaworks.adpopcorn.cores.common.DeviceUtils;
import com.igaworks.adpopcorn.cores.common.Logger;
import com.igaworks.adpopcorn.cores.common.ValueUtils;
import com.igaworks.core.AdvertisingIdClient;
import com.igaworks.core.DeviceIDManger;
import com.igaworks.util.IgawBase64;

import java.io.File;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class AdRequestBuilder {

	private final String 		mediaKeyName 		= "media_key";
	private final String 		usnName 			= "usn";
	private final String 		platformTypeName 	= "ptype";
	private final String 		heightName 			= "height";
	private final String 		widthName 			= "width";
	private final String 		languageName 		= "language";
	private final String 		countryName 		= "country";
	private final String 		networkName 		= "network";
	private final String 		versionName 		= "version";
	private final String 		modelName 			= "model";
	private final String 		carrierName 		= "carrier";
	private final String 		acntName 			= "acnt";
	private final String 		useAcntName		 	= "use_acnt";
	private final String 		utcOffsetName 		= "utc_offset";
	private final String 		vendorName 			= "vendor";
	private final String 		osName 				= "os";
	private final String 		googleAdIdName 		= "google_ad_id";
	private final String 		optOutName 			= "android_opt_out_enabled";
	private final String 		signatureName 		= "signature";
	private final String 		ageName 			= "age";
	private final String 		genderName 			= "gender";
	private final String 		hasOneStoreName 	= "has_one_store";
	private final String 		oneStoreAcntName 	= "one_store_acnt";
	
	private String 			sdkVersion 			= APUpdateLog.SDK_VERSION;
	private String 			appKey 				= null;
	private String 			userKey 			= null;
	/**
	 * Holds the parameters from setParameter that are not one of the three reserved keys. It is a
	 * HashMap, so their order in the query is not fixed, and a later put with the same key
	 * replaces the earlier value.
	 */
	private Map 			extraParams 		= new HashMap();
	private String 			network 			= null;
	private String 			hashKey 			= null;
	private String 			vendorFromParams 	= "";
	private String 			model 				= "";
	private String 			carrier 			= "";
	private String 			osVersion 			= "";
	private String 			vendor 				= "";
	private String 			age 				= "";
	private String 			gender 				= "";
	
	private String 			googleAdId 			= "";
	/**
	 * Starts true and stays so until the ID thread reads the limit-ad-tracking flag or its stored
	 * copy; the stored-copy fallback defaults to false.
	 */
	private boolean 		optOutEnabled 		= true;
	private String			statusFlags 		= "";
	
	private boolean 		enabled 			= false;
	private String			testCountry 		= "";
	private String			googleAccounts 		= "";
	private boolean			useAccount 			= true;
	private boolean			hasOneStore			= false;
	private String			oneStoreAccounts 	= "";
	/**
	 * Set false at construction and true by the ID thread once an ID or its stored fallback has
	 * been loaded; isAdIdReady exposes it.
	 */
	private boolean			adIdReady 			= false;
	private float			utcOffsetHours;
	private boolean 		participateResult	= false;
	private boolean			isSandbox			= false;
	
	/**
	 * If any one of these packages is installed, checkEmulatorFiles returns true without looking
	 * at the file paths below.
	 */
	private final String	androVmPackage 			= "com.androVM.vmconfig";
	private final String 	cyanogenFileManagerPackage = "com.cyanogenmod.filemanager";
	private final String	genymotionLauncherPackage  = "com.google.android.launcher.layouts.genymotion";
	private final String	onemobilePackage		   = "me.onemobile.android";
	private final String	popStorePackage			   = "com.pop.store";
	private final String	bluestacksSetupPackage     = "com.bluestacks.setup";
	private final String	bluestacksFolderPackage    = "com.bluestacks.bstfolder";
	private final String	bluestacksCommandPackage   = "com.bluestacks.BstCommandProcessor";
	private final String	greatfruitPackage		   = "org.greatfruit.andy";
	private final String	greatfruitImePackage	   = "org.greatfruit.andy.ime";
	private final String	greatfruitMonitorPackage   = "org.greatfruit.andy.appmonitor";
	private final String	noxServicePackage		   = "com.bignox.app.noxservice";
	
	//BlueStacks
	private final String bluestacksFolderApkPath 	 = "/system/app/BstFolder.apk";
	private final String bluestacksFolderPrivApkPath = "/system/priv-app/BstFolder.apk";
	private final String bluestacksCommandApkPath 	 = "/system/app/BstCommandProcessor.apk";
	private final String bluestacksCommandPrivApkPath = "/system/priv-app/BstCommandProcessor.apk";
	
	/**
	 * checkEmulatorFiles probes these paths only when none of the packages above is installed; a
	 * regular file at any of them gives true.
	 */
	private final String imeApkPath 		 = "/system/app/ime.apk";
	private final String appMonitorApkPath 	 = "/system/app/appmonitor.apk";
	private final String oneClickSyncApkPath = "/system/app/1clicksync.apk";
	private final String noxServiceApkPath   = "/system/app/NoxService.apk";
	
	private final int refreshIntervalMs 	= 60 * 60 * 1000; //1시간 설정
	
	/**
	 * The ID lookup runs off the calling thread, so a query built right after construction may
	 * carry an empty google_ad_id or the value stored by an earlier run.
	 */
	public AdRequestBuilder(Context context) {
		setAdIdReady(false);
		new AdIdThread(context).start();
	}

	/**
	 * getApplicationInfo throws for an absent package, and every exception is treated as not
	 * installed.
	 */
	private boolean isPackageInstalled(PackageManager pm, String packageName) {
		try {
			pm.getApplicationInfo(packageName, 0);
			return true;
		} catch(Exception e) {
			return false;
		}
	}
	
	/**
	 * Returns the Google account names, each passed through DeviceUtils.encodeAccountName and
	 * joined with "|"; two accounts give the encoded form of "a|b". A non-empty result is cached
	 * in the field and returned on later calls, while an empty one is recomputed each time. Also
	 * sets useAccount, which buildQueryString reads right after this call.
	 */
	private String getGoogleAccounts(Context context) {
		try {
			if(googleAccounts != null && googleAccounts.length() > 0) {
				useAccount = true;
				return googleAccounts;
			}

			googleAccounts = "";

			useAccount = true;
			int result;

			// checkSelfPermission exists only from API 23 (M); older releases ask the
			// PackageManager about this package instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				result =  context.checkSelfPermission(Manifest.permission.GET_ACCOUNTS);
			} else {
				result = context.getPackageManager().checkPermission(Manifest.permission.GET_ACCOUNTS, context.getPackageName());
			}

            if(result == PackageManager.PERMISSION_GRANTED) {
				Logger.log(context, "IGAW_QA", "GET_ACCOUNTS PERMISSION_GRANTED", 3);
                AccountManager am = AccountManager.get(context);
                Account[] accounts = am.getAccountsByType("com.google");
                 
                for(int i = 0, n = accounts.length; i < n; i++) {
                    if(i > 0) {
                        googleAccounts += "|";
                    }
                    googleAccounts += DeviceUtils.encodeAccountName(accounts[i].name);
                }
                
            } else	{
				Logger.log(context, "IGAW_QA", "GET_ACCOUNTS PERMISSION_DENIED", 3);

				// Denial alone leaves useAccount true. It turns false only when bit 0x01 of the
				// settings flags is set; flags 0x03 give 0x03 & 0x01 = 1.
				int permissionFlags = AdPopcornSettings.getInstance(context).getPermissionFlags();
				// 권한부여 예외 항목
				if ((permissionFlags & 0x01) >= 1) {
					Logger.log(context, "IGAW_QA", "exceptionPermissionList has GET_ACCOUNT", 3);
					useAccount = false;
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return googleAccounts;
	}

	/**
	 * Uses the same permission check and "|" joining as getGoogleAccounts, for the other account
	 * type queried below, and caches the result the same way, but it never touches useAccount.
	 */
	private String getOneStoreAccounts(Context context) {
		try {
			if(oneStoreAccounts != null && oneStoreAccounts.length() > 0) return oneStoreAccounts;

			oneStoreAccounts = "";

			int result;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				result =  context.checkSelfPermission(Manifest.permission.GET_ACCOUNTS);
			} else {
				result = context.getPackageManager().checkPermission(Manifest.permission.GET_ACCOUNTS, context.getPackageName());
			}
			if(result == PackageManager.PERMISSION_GRANTED) {
				AccountManager am = AccountManager.get(context);
				Account[] accounts = am.getAccountsByType("com.one.onestore.android");

				for(int i = 0, n = accounts.length; i < n; i++) {
					if(i > 0) {
						oneStoreAccounts += "|";
					}
					oneStoreAccounts += DeviceUtils.encodeAccountName(accounts[i].name);
				}
			}

		}
		catch(Exception e) { e.printStackTrace(); }

		return oneStoreAccounts;

	}
	/**
	 * Returns true when any listed package is installed or any listed file exists. Returns false
	 * otherwise and on any exception; buildStatus sends its negation as the second flag.
	 */
	private boolean checkEmulatorFiles(Context context) {
		
		boolean result = true;
		
		PackageManager pm = context.getPackageManager();
		
		try {
			// The && chain stops at the first installed package, which leaves result at its
			// initial true and skips the file checks.
			if(!isPackageInstalled(pm, androVmPackage)
					&& !isPackageInstalled(pm, cyanogenFileManagerPackage)	
			    	&& !isPackageInstalled(pm, genymotionLauncherPackage)
			    	&& !isPackageInstalled(pm, onemobilePackage)
			    	&& !isPackageInstalled(pm, popStorePackage)
			    	&& !isPackageInstalled(pm, bluestacksSetupPackage)
			    	&& !isPackageInstalled(pm, bluestacksFolderPackage)
			    	&& !isPackageInstalled(pm, bluestacksCommandPackage)
			    	&& !isPackageInstalled(pm, greatfruitPackage)
					&& !isPackageInstalled(pm, greatfruitImePackage)
					&& !isPackageInstalled(pm, greatfruitMonitorPackage)
					&& !isPackageInstalled(pm, noxServicePackage)
			){
				
				//에뮬레이터 등에서 추가되는 파일을 검사하기 위한 코드
				File[] files = { new File(bluestacksFolderApkPath)
									, new File(bluestacksFolderPrivApkPath)
									, new File(bluestacksCommandApkPath)
									, new File(bluestacksCommandPrivApkPath)
									, new File(imeApkPath)
									, new File(appMonitorApkPath)
									, new File(oneClickSyncApkPath)
									, new File(noxServiceApkPath)
									};
				// Each missing file sets result to false, and the first existing one sets it true
				// and breaks. The outcome is therefore true exactly when at least one file exists.
				for(File file : files) {
					if(file != null && file.exists() && file.isFile()) {						
						result = true;
						break;
					}
					else result = false;
				}				
			}
		} catch(SecurityException se) {
			result = false;
		} catch(Exception e) {
			result = false;
		}
		
		return result;
	}
	
	/**
	 * Uses the default zone's raw offset, which leaves out daylight saving, and divides the
	 * milliseconds by 3,600,000; a +5:30 zone gives 19,800,000 / 3,600,000 = 5.5. Returns 0 if the
	 * lookup throws.
	 */
	private float getUtcOffsetHours() {
		this.utcOffsetHours = 0;
		try {
			Calendar calendar = Calendar.getInstance();
			TimeZone timeZone = calendar.getTimeZone();
			int          offset = timeZone.getRawOffset();
			utcOffsetHours = (float)offset / (1000 * 60 * 60);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return utcOffsetHours;
	}
	
	/**
	 * Rereads the age from the adpopcorn_parameter preferences on every call and caches it in the
	 * field; buildQueryString adds it only when it is non-empty.
	 */
	public String getAge(Context context) {
		age = context.getSharedPreferences("adpopcorn_parameter", 0).getString("adpopcorn_sdk_age", "");
		return age;
	}

	/**
	 * Appends the reward_type pair after the full non-template query and Base64-encodes the whole
	 * string. If the app key is missing, the encoded text starts with "ERROR".
	 */
	public String buildRewardQuery( Context context, int rewardType ) {
		String queryString = buildQueryString( context, false );
		return IgawBase64.encodeString( queryString + "&" + "reward_type" + "=" + rewardType );
	}

	/**
	 * Works like buildRewardQuery but appends page_idx and participated_ckey. participatedCKey is
	 * not URL-encoded, so a null becomes the text "null".
	 */
	public String buildPageQuery( Context context, int pageIndex, String participatedCKey ) {
		String queryString = buildQueryString( context, false );
		return IgawBase64.encodeString( queryString + "&" + "page_idx" + "=" + pageIndex + "&" + "participated_ckey" + "=" + participatedCKey );
	}

	/**
	 * Builds the signature value: three flags joined by "|" for participated, no emulator packages
	 * or files, and not an emulator, then "-" and the current Unix time in seconds. Also stores
	 * the participation result for isParticipated.
	 */
	public String buildStatus(Context context, String id) {

		// Set true before the try, so an exception thrown ahead of the assignment below leaves it
		// true; an empty or null id sets it false.
		participateResult	 = true;
		statusFlags 		 = "";
		try
		{
			if(id != null && id.length() > 0) {
				// Settings are reloaded before use, and the ad ID is pushed into settings only
				// when no user key is set.
				AdPopcornSettings.getInstance(context).loadSettings(context);
				if(getUsn() == null || getUsn().equals("")) AdPopcornSettings.getInstance(context).setGoogleAdId(googleAdId);
				participateResult     = com.igaworks.adpopcorn.cores.common.ValueUtils.hasParticipated(context, id);   // AD ID 중복참여 처리
			} else {
				participateResult	 = false;
			}
		}
		catch(Exception e) {}
		
		statusFlags += com.igaworks.adpopcorn.cores.common.ValueUtils.toFlag(participateResult);
		
		// 에뮬레이터 관련 패키지 및 파일 검사
		statusFlags += "|" + com.igaworks.adpopcorn.cores.common.ValueUtils.toFlag(checkEmulatorFiles(context)==false);
		
		// The EmulatorDetector result is also kept in isSandbox.
		isSandbox = EmulatorDetector.isEmulator(context);
		statusFlags += "|" + com.igaworks.adpopcorn.cores.common.ValueUtils.toFlag(isSandbox==false);
		
		statusFlags += "-" + System.currentTimeMillis() / 1000L;
		
		return statusFlags;
	}

	/**
	 * In template mode, media_key and usn become the placeholders {mc} and {usn} and the app-key
	 * check is skipped; otherwise a missing app key returns "ERROR" at once. Beyond building the
	 * string, the call refreshes gender, age, vendorFromParams, network, model, osVersion,
	 * carrier, the participation status and the cached account lists. Only carrier is URL-encoded;
	 * the other values go in as they are.
	 */
	public String buildQueryString(Context context, boolean isTemplate) {
		String result = "";
		String temp;

		if(isTemplate) {
			temp = "media_key";
			result += temp + "={mc}";
		}
		else {
			if(appKey == null || appKey.length() == 0) return "ERROR";
			temp = "media_key";
			result += temp + "=" + appKey;
		}

		if(isTemplate) {
			temp = "usn";
			result += "&" + temp + "={usn}";
		}
		else {
			// An empty user key still emits "usn=", so the key is present in every non-template
			// query.
			if(userKey == null || userKey.length() == 0) {
				temp = "usn";
				result += "&" + temp + "=";
			}
			else {
				temp = "usn";
				result += "&" + temp + "=" + getUsn();
			}
		}

		temp = "vendor";
		result += "&" + temp + "=" + vendor;

		temp = "version";

		result += "&" + temp + "=" + sdkVersion;
		loadGender(context);
		
		if(gender != null && gender.length() > 0) {
			temp = "gender";
			result += "&" + temp + "=" + gender;
		}
		getAge(context);
		
		if(age != null && age.length() > 0) {
			temp = "age";
			result += "&" + temp + "=" + age;
		}
		
		// Extra parameters come after age and before the device fields. A "vendor" entry also
		// refreshes vendorFromParams, and a null value appears as the text "null".
		Iterator<String> iter = extraParams.keySet().iterator();

		while( iter.hasNext( ) ) {
			String name = iter.next();
			String value = (String) extraParams.get(name);

			if(name.equalsIgnoreCase("vendor")) {
				vendorFromParams = value;
			}

			result += "&" + name + "=" + value;
		}

		Locale locale = Locale.getDefault();

		Display display 		= DeviceUtils.getDisplay(context);

		result 					+= "&" + "ptype" + "=" + "android";
		result 					+= "&" + "height" + "=" + display.getHeight();
		result 					+= "&" + "width" + "=" + display.getWidth();
		result 					+= "&" + "language" + "=" + locale.getLanguage();

		// A non-empty test country set through igaworks_test_country replaces the locale's
		// country.
		if(testCountry!=null && testCountry.length()>0) {
			result += "&" + "country" + "=" + testCountry;
		} else {
			result += "&" + "country" + "=" + locale.getCountry();
		}
		
		// If the network lookup throws, the previous network value is kept; before the first
		// success that value is null.
		try {
			setNetwork(DeviceUtils.getNetworkName(context));
		} catch( Exception ignored ) {
		}

		result 					+= "&" + "network" 		+ "=" + network;

		// model and osVersion keep their last value, initially empty, when the build fields are
		// null or empty.
		if(Build.MODEL != null && !Build.MODEL.equalsIgnoreCase(""))
			model = Build.MODEL;

		result 					+= "&" + "model" 		+ "=" + model;

		if(Build.VERSION.RELEASE != null && !Build.VERSION.RELEASE.equalsIgnoreCase(""))
			osVersion = Build.VERSION.RELEASE;

		result 					+= "&" + "os" + "=" + "a_" + osVersion;

		// Any failure while reading the operator name leaves carrier at its previous value; an
		// empty or null name becomes "unknown" before encoding.
		try {
			TelephonyManager telManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			if(telManager != null) {
				carrier = telManager.getNetworkOperatorName();
			}
			if(carrier == null || carrier.equalsIgnoreCase("")) {
				carrier = "unknown";
			}
		}
		catch(Exception e) { }

		carrier = URLEncoder.encode(carrier);

		result += "&" + "carrier" + "=" + carrier;
		
		result += "&" + hasOneStoreName + "=" + hasOneStore;		
			
		result += "&" + "one_store_acnt" + "=" + getOneStoreAccounts(context);

		// Prefers the in-memory ID set by the ID thread, then the copy that thread stored under
		// google_ad_id in adpopcorn_parameter, and otherwise an empty value.
		if(googleAdId != null && googleAdId.length() > 0) {
			result += "&" + googleAdIdName + "=" + googleAdId;

		} else {
			try {
				SharedPreferences pref = context.getSharedPreferences("adpopcorn_parameter", 0);
				String tempId = pref.getString(googleAdIdName, "");
				
				if(tempId != null && tempId.length() > 0) {
					result += "&" + googleAdIdName + "=" + tempId;
				} else {
					result += "&" + googleAdIdName + "=";
				}
			} catch(Exception e) {
				e.printStackTrace();
				result += "&" + googleAdIdName + "=";
			}
		}

		result += "&" + optOutName + "=" + optOutEnabled;
		// buildStatus receives the in-memory ID, so when only the stored copy exists the
		// participation flag is computed as for an empty id.
		result += "&" + signatureName + "=" + buildStatus(context, googleAdId);
		// Order matters here: getGoogleAccounts sets useAccount, so acnt must be appended before
		// use_acnt.
		result += "&" + acntName + "=" + getGoogleAccounts(context);
		result += "&" + useAcntName + "=" + useAccount;
		result += "&" + utcOffsetName + "=" + getUtcOffsetHours();

		return result;
	}

	public void setVendor(String newVendor) {
		// null becomes "unknown"; an empty string is kept as it is.
		vendor = newVendor == null ? "unknown" : newVendor;
	}

	public void setParameter(String key, String value) {

		// The three reserved keys fill appKey, hashKey and testCountry and never reach the query
		// as extra pairs. A null key throws NullPointerException on equals.
		if(key.equals("igaworks_app_key"))
			appKey = value;
		else if(key.equals("igaworks_hash_key"))
			hashKey = value;
		else if(key.equals("igaworks_test_country"))
			testCountry = value;
		else {
			extraParams.put(key, value);
			if(key.equalsIgnoreCase("vendor"))
				setVendorParam(value);
		}
	}

	public void setEnabled(boolean enable) {
		enabled = enable;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public String getAppKey() {
		return appKey;
	}

	public String loadGender(Context context) {
		gender = context.getSharedPreferences("adpopcorn_parameter", 0).getString("adpopcorn_sdk_gender",	"");
		return gender;
	}

	public void setNetwork(String newNetwork) {
		network = newNetwork;
	}

	public void setHasOneStore(boolean newHasOneStore) {
		this.hasOneStore = newHasOneStore;
	}

	public String getUsn() {
		return userKey;
	}

	public void setAppKey(String newAppKey) {
		appKey = newAppKey;
	}

	public void setAdIdReady(boolean newReady) {
		adIdReady = newReady;
	}

	public String getHashKey() {
		return hashKey;
	}

	public void setUsn(String newUserKey) {
		userKey = newUserKey;
	}

	public String getGoogleAdId() {
		return googleAdId;
	}

	public void setHashKey(String newHashKey) {
		hashKey = newHashKey;
	}

	public void setVendorParam(String newVendor) {
		vendorFromParams = newVendor;
	}

	public boolean isParticipated() { return participateResult; }

	public boolean isAdIdReady() { return adIdReady; }

	/**
	 * Resolves the advertising ID once per builder. If the field already holds an ID, it just
	 * marks the builder ready; otherwise it asks DeviceIDManger with a callback and, when that
	 * call returns null, arms a 3000 ms timer as a fallback.
	 */
	private class AdIdThread extends Thread {

		public AdIdThread(Context context) {
			super();
			this.context = context;
		}

		private final String threadTag 		= "ADIDThread";
		private Context context;
		/**
		 * The callback clears this, so the timer fallback does nothing once a result has arrived.
		 */
		private boolean awaitingResult = true;

		@Override
		public void run() {
			super.run();
			try {
				if(googleAdId != null && googleAdId.length() >= 1) {
					setAdIdReady( true );
				} else {
					AdvertisingIdClient.AdInfo adInfo = DeviceIDManger.getInstance(context).getAndroidADID(context, new AdvertisingIdClient.ADIDCallbackListener() {
						@Override
						public void onResult(AdvertisingIdClient.AdInfo adInfo) {
							Logger.log(context, threadTag, "AdInfo onResult, adInfo : " + adInfo, 3);
							awaitingResult = false;
							PreferenceHelper prefHelper = PreferenceHelper.getInstance();

							// A real result is saved under google_ad_id and optout_enabled, so
							// later runs and buildQueryString can fall back to it; a null result
							// reloads those saved values instead.
							if(adInfo != null) {
								googleAdId = adInfo.getId();
								optOutEnabled	= adInfo.isLimitAdTrackingEnabled();

								prefHelper.setStringPref(context,  "adpopcorn_parameter", googleAdIdName, googleAdId);
								prefHelper.setBooleanPref(context, "adpopcorn_parameter", "optout_enabled", optOutEnabled);

								AdPopcornSettings.getInstance(context).loadSettings(context);
								if(getUsn() == null || getUsn().equals("")) AdPopcornSettings.getInstance(context).setGoogleAdId(googleAdId);


							} else {
								try {
									googleAdId		= prefHelper.getStringPref(context, 	"adpopcorn_parameter", googleAdIdName, "");
									optOutEnabled	= prefHelper.getBooleanPref(context, 	"adpopcorn_parameter", "optout_enabled", false);

									AdPopcornSettings.getInstance(context).loadSettings(context);
									if(getUsn() == null || getUsn().equals("")) AdPopcornSettings.getInstance(context).setGoogleAdId(googleAdId);

								} catch(Exception e) {
									e.printStackTrace();
								}
							}
							// Recomputes the status with the new ID before marking the builder
							// ready.
							buildStatus(context, googleAdId);
							setAdIdReady( true );
						}
					});
					// A non-null return value is not read here; in that case readiness comes only
					// from the callback.
					if(adInfo == null ) {
						Timer timer = new Timer();
						timer.schedule( new TimerTask() {
							@Override
							public void run() {
								// If the callback has not fired after 3 seconds, this loads the
								// stored ID and opt-out flag and marks the builder ready. A
								// callback that arrives later still overwrites them.
								if(awaitingResult) {
									try {
										Logger.log(context, threadTag, "AdInfo timeout", 3);
										PreferenceHelper prefHelper = PreferenceHelper.getInstance();
										googleAdId		= prefHelper.getStringPref(context, 	"adpopcorn_parameter", googleAdIdName, "");
										optOutEnabled	= prefHelper.getBooleanPref(context, 	"adpopcorn_parameter", "optout_enabled", false);

										AdPopcornSettings.getInstance(context).loadSettings(context);
										if(getUsn() == null || getUsn().equals("")) AdPopcornSettings.getInstance(context).setGoogleAdId(googleAdId);

									} catch(Exception e) {
										e.printStackTrace();
									}
									setAdIdReady( true );
								}
							}
						}, 3000 );

					}
				}
			}
			catch(Exception e) { e.printStackTrace(); }
		}
	}
}
