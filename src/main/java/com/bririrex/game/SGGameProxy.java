/*
 * Initializes the SDK from an SGGameConfig. It loads a per-product properties file, first from
 * META-INF inside the installed APK and otherwise from assets, and copies config and property
 * values into the static SGVar fields. It then uses SGVar.channel to load channel-specific classes
 * by name and installs them into the inherited proxy slots. SGFrameCore requests read these SGVar
 * values, so initWithConfig has to run first.
 */
package com.bririrex.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.bririrex.game.interf.SGActivityStubInf;
import com.bririrex.game.interf.SGChargerInf;
import com.bririrex.game.interf.SGCommonResult;
import com.bririrex.game.interf.SGExiterInf;
import com.bririrex.game.model.SGGameConfig;
import com.bririrex.game.model.SGVar;
import com.bririrex.game.utils.SGWriteLogService;
import com.bririrex.sdk.utils.SGUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SGGameProxy extends SGGameProxyCommon{

	private SGGameProxy() {
	}
	
	private static SGGameProxy sharedInstance = null;
	/**
	 * Lazily created shared instance; the private constructor makes this the only way to get one.
	 */
	public static SGGameProxy instance() {
		if (sharedInstance == null) {
			sharedInstance = new SGGameProxy();
		}
		return sharedInstance;
	}
	
	
	/*--public interface--*/
	
	public void initWithConfig( Context context, 
								SGGameConfig gameConfig, 
								SGCommonResult result) {
		
		ZipFile zipFile = null;
		// The loop loads the first APK entry whose name starts with this path, e.g. product "p1"
		// matches "META-INF/p1.properties". The finally block closes the ZipFile whether or not
		// loading succeeded.
		String propertiesPath = "META-INF/" + gameConfig.getProductId() + ".properties";
		try {
			try {
				PackageManager packageManager = context.getPackageManager();
				ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
				zipFile = new ZipFile(applicationInfo.sourceDir);
				Enumeration<? extends ZipEntry> entries = zipFile.entries();
				while (entries.hasMoreElements()) {
					ZipEntry entry = entries.nextElement();
					String name = entry.getName();
					if (name.startsWith(propertiesPath)) {
						mProperties = new Properties();
						mProperties.load(zipFile.getInputStream(entry));
						break;
					}
				}
			} catch (Exception e) {
				// Any failure clears mProperties so the asset fallback below runs.
				mProperties = null;
				e.printStackTrace();
			}
		} finally {
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		// Reads the same file name from assets. If that also fails, mProperties stays null and
		// built-in defaults are used.
		if (mProperties == null) {
			mProperties = new Properties();
			InputStream ins = null;
			try {
				ins = context.getAssets().open(gameConfig.getProductId() + ".properties");
				mProperties.load(ins);
			} catch (IOException e) {
				mProperties = null;
				e.printStackTrace();
			}
		}
		
		setInitCallBack(result);
		
		SGVar.gameConfig = gameConfig;
		SGVar.location = gameConfig.getLocation();
		SGVar.productId = gameConfig.getProductId();
		SGVar.signKey = gameConfig.getSignKey();
		SGVar.orientation = gameConfig.getorientation();
		SGVar.enableDebug = gameConfig.isDebugState();

		SGVar.dataAnaChannel = gameConfig.getChannelAnaDataKey();
		
		SGVar.snsChannelParameter = gameConfig.getChannelParameter(); 
		SGVar.isSupportLogout = gameConfig.isSupportLogout();
		SGUtils.enableDebug(SGVar.enableDebug);

		if (mProperties != null) {
			// Ad ids are overwritten only when the property is non-empty, so earlier SGVar values
			// survive a blank entry; channel gets a default when its key is absent.
			if (!SGUtils.isNullOrEmpty(mProperties.getProperty("adChannelId"))) {
				SGVar.advertiseId = mProperties.getProperty("adChannelId");
			}
			
			if (!SGUtils.isNullOrEmpty(mProperties.getProperty("adChannelChildId"))) {
				SGVar.adChannelChildId = mProperties.getProperty("adChannelChildId");
			}
			SGVar.version = mProperties.getProperty("version","");
			
			SGVar.channel = mProperties.getProperty("channel","gardatro");
			SGVar.partner = mProperties.getProperty("partner","");
		}else {
			
			SGVar.version = "1.6.4";
			SGVar.channel = "gardatro"; //工程判断是否有存在不同渠道的class文件
		}
		
		SGCore.instance().init(context.getApplicationContext(), null);
		
	
		SGWriteLogService.getInstance().writeLog("1、initWithConfig------debug:" + SGVar.enableDebug + "----location:" + SGVar.location);
		
		Class activityStubClass = null;
		Class chargerClass = null;
		Class userManagerClass = null;
		Class exiterClass = null;
		// Classes are found by naming convention: channel "abc" loads
		// com.bririrex.game.ABCActivityStubImpl, ABCCharger, ABCUserManagerImpl and ABCExiter. The
		// default channel loads none.
		if (!SGUtils.isNullOrEmpty(SGVar.channel)) {
			if (!"gardatro".equals(SGVar.channel)) {
				String channelStr = SGVar.channel.toUpperCase(Locale.ENGLISH);
				activityStubClass = SGUtils.classFrom("com.bririrex.game." + channelStr + "ActivityStubImpl");
				chargerClass = SGUtils.classFrom("com.bririrex.game." + channelStr + "Charger");
				userManagerClass = SGUtils.classFrom("com.bririrex.game." + channelStr + "UserManagerImpl");
				exiterClass = SGUtils.classFrom("com.bririrex.game." + channelStr + "Exiter");
			}
		}
		
		
		// Installs proceed in order, and one failing newInstance skips the rest. The user manager
		// is stored uncast; RoleCreateTask and RoleUpgradeRetryTask check its type before use.
		try {
			if (activityStubClass != null) {
				setActivityStub((SGActivityStubInf) activityStubClass.newInstance());
			}
			if (chargerClass != null) {
				setCharger((SGChargerInf) chargerClass.newInstance());
			}
			if (userManagerClass != null) {
				setUserManager(userManagerClass.newInstance());
			}
			if (exiterClass != null) {
				setExiter((SGExiterInf) exiterClass.newInstance());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		// For one specific partner, the ad ids are also committed to a shared-preferences file
		// opened with world-readable and multi-process flags.
		if ("juwanwifi".equals(SGVar.partner)) {
			String channelId = SGVar.advertiseId;
			String channelChildId = SGVar.adChannelChildId;
			SharedPreferences sharedPreferences = context.getSharedPreferences("juwanwifi.config", Context.MODE_WORLD_READABLE | Context.MODE_MULTI_PROCESS);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("channelId", channelId);
			editor.putString("channelChildId", channelChildId);
			editor.commit();
		}
	}
	
}
