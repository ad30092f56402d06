package cn.sybeno.trackingcode.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.io.File;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 追踪消息的组装与本地状态. 每条消息是一个 JSON 对象, 字段 t 为类型: la 启动, ev 事件, te 结束, er 异常
 */
class RequstUtils {

	private static final String TAG = "SybeNo";
	static final String TRACK_URL = "http://track.sybeno.example/sdk/track";
	static final String SP_NAME = "sybeno";
	static final String KEY_REFERRER = "referrer";
	private static final String KEY_ACTIVED = "actived";
	private static final String DS_FILE = "sybeno_ds";

	static void LOG_MSG(boolean debug, String msg) {
		if (debug) {
			Log.d(TAG, msg);
		}
	}

	static void LOG_ERROR_MSG(boolean debug, String msg) {
		if (debug) {
			Log.e(TAG, msg);
		}
	}

	/** 服务器要求停止追踪 (403) 后留下的标记文件 */
	static boolean isExsitDsFile(Context context) {
		return new File(context.getFilesDir(), DS_FILE).exists();
	}

	static void saveDsFile(Context context) {
		try {
			new File(context.getFilesDir(), DS_FILE).createNewFile();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 0 首次启动, 1 已激活, 2 带安装来源 (referrer) */
	static int getAppActivedState(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		boolean actived = sp.getBoolean(KEY_ACTIVED, false);
		sp.edit().putBoolean(KEY_ACTIVED, true).apply();
		if (sp.getString(KEY_REFERRER, null) != null) {
			return 2;
		}
		return actived ? 1 : 0;
	}

	static void clearRefMessage(Context context) {
		context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().remove(KEY_REFERRER).apply();
	}

	/** 网络类型, 没有网络时为 -1 */
	static int connectType(ConnectivityManager manager) {
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected() ? info.getType() : -1;
	}

	static String buildLaunchMsg(String sid, String awn, int aas) {
		return msg("la", sid, "awn", awn, "aas", aas);
	}

	static String buildEventMsg(String sid, String category, String action, String label, Number value) {
		return msg("ev", sid, "cat", category, "act", action, "lab", label, "val", value);
	}

	static String buildStopMsg(String sid, String awn, int duration) {
		return msg("te", sid, "awn", awn, "dur", duration);
	}

	static String buildPanicMsg(String sid, String text) {
		return msg("er", sid, "txt", text);
	}

	static boolean isEvMsg(String info) {
		return "ev".equals(type(info));
	}

	static boolean isTeMsg(String info) {
		return "te".equals(type(info));
	}

	static boolean isErMsg(String info) {
		return "er".equals(type(info));
	}

	/** 把一条消息加进某类消息的列表 "key=m1,m2,..." */
	static String buildArrayMsg(String array, String key, String info, boolean isEnd) {
		if (info == null) {
			return array;
		}
		return array == null ? key + "=" + info : array + "," + info;
	}

	/** 各类消息列表编成请求参数 la=[...]&ev=[...]&te=[...]&er=[...] */
	static String buildETMsg(String la, String ev, String te, String er) {
		StringBuilder s = new StringBuilder();
		for (String array : new String[]{la, ev, te, er}) {
			if (array != null) {
				int eq = array.indexOf('=');
				if (s.length() > 0) {
					s.append('&');
				}
				s.append(array, 0, eq).append('=').append(encode("[" + array.substring(eq + 1) + "]"));
			}
		}
		return s.toString();
	}

	static String buildStartRequstUrl(Context context, boolean withDeviceInfo, String sid, boolean debug, String cid,
			String aid, String hid, int gpStatus) {
		StringBuilder url = new StringBuilder(TRACK_URL);
		url.append("?cid=").append(encode(cid)).append("&hid=").append(encode(hid)).append("&sid=").append(encode(sid))
				.append("&aid=").append(encode(aid)).append("&gp=").append(gpStatus).append("&debug=").append(debug ? 1 : 0)
				.append("&pkg=").append(encode(context.getPackageName()));
		if (withDeviceInfo) {
			url.append("&model=").append(encode(Build.MODEL)).append("&os=").append(encode(Build.VERSION.RELEASE))
					.append("&androidId=").append(encode(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)))
					.append("&ref=").append(encode(context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_REFERRER, null)));
		}
		return url.toString();
	}

	private static String msg(String type, String sid, Object... fields) {
		JSONObject object = new JSONObject();
		try {
			object.put("t", type).put("sid", sid).put("ts", System.currentTimeMillis());
			for (int i = 0; i < fields.length; i += 2) {
				object.put((String) fields[i], fields[i + 1]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object.toString();
	}

	private static String type(String info) {
		try {
			return new JSONObject(info).optString("t");
		} catch (Exception e) {
			return null;
		}
	}

	private static String encode(String value) {
		try {
			return value == null ? "" : URLEncoder.encode(value, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
