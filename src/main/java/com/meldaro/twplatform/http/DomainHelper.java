/*
 * Resolves the server domains the SDK calls. init builds version and inventory file URLs from two
 * configured download roots plus the game code, and hands them to EfunDynamicUrl. When that
 * completes, the nine dynamic domains it reports are stored through SPUtil. Each getter reads its
 * stored domain first, falls back to a string resource through getDomainByName, and returns it
 * ending in "/". getPlatformConfigUrl and getPlatformAreacodesUrl append fixed paths to a resolved
 * domain.
 */
package com.meldaro.twplatform.http;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.url.EfunDynamicUrl;
import com.meldaro.twplatform.util.LogUtil;
import com.meldaro.twplatform.util.SPUtil;

public class DomainHelper {
    private static final String LOG_TAG = "DomainHelper";

    /**
     * Appended to domains lacking it so callers can concatenate paths directly.
     */
    public static final String SEPARATOR = "/";

    /***
     * 初始化，获取动态域名
     */
    public static void init(final Context context) {
        // Without a context or game code nothing is fetched, and the getters keep using resource
        // domains.
        if (context == null) {
            LogUtil.e(LOG_TAG, "init:context == null");
            return;
        }
        String gameCode = EfunResConfiguration.getGameCode(context);
        if (TextUtils.isEmpty(gameCode)) {
            LogUtil.e(LOG_TAG, "init:gameCode is empty");
            return;
        }

        // Primary and spare download roots; getDomainByName already gives each a trailing slash.
        String domain_dynamic = getDomainByName(context, "m_twpf_domain_dynamic");
        String domain_dynamic_spa = getDomainByName(context, "m_twpf_domain_dynamic_spa");

        // Lookup stops only when both roots are missing; one is enough to continue.
        if (TextUtils.isEmpty(domain_dynamic) && TextUtils.isEmpty(domain_dynamic_spa)) {
            LogUtil.e(LOG_TAG,"init:没有配置动态域名的下载域名");
            return;
        }
        // Example: root "d/" and game code "G" give "d/G/pfandroid/efunVersionCode.txt".
        String version_url = domain_dynamic + gameCode + "/pfandroid/efunVersionCode.txt";
        String version_url_spa = domain_dynamic_spa + gameCode + "/pfandroid/efunVersionCode.txt";
        String inventory_url = domain_dynamic + gameCode + "/pfandroid/efunDomainInventory.txt";
        String inventory_url_spa = domain_dynamic_spa + gameCode + "/pfandroid/efunDomainInventory.txt";

        LogUtil.d(LOG_TAG, "version_url : " + version_url);
        LogUtil.d(LOG_TAG, "version_url_spa : " + version_url_spa);
        LogUtil.d(LOG_TAG, "inventory_url : " + inventory_url);
        LogUtil.d(LOG_TAG, "inventory_url_spa : " + inventory_url_spa);

        // Domains are saved only when EfunDynamicUrl invokes this callback, so getters called
        // earlier fall back to resources.
        EfunDynamicUrl.initPlatformDynamicUrl(context, version_url, version_url_spa, inventory_url, inventory_url_spa, new EfunCommandCallBack() {
            @Override
            public void cmdCallBack(EfunCommand efunCommand) {
                savaDynamicDomain(context);
            }
        });
    }

    /***
     * 保存域名信息
     * @param context context
     */
    private static void savaDynamicDomain(final Context context){
        // These names are the same preference keys the getters below read, so a key changed here
        // must change there too.
        String keys[] = {"efunGamePreferredUrl", "efunGameSpareUrl", "efunPlatformPreferredUrl", "efunImgUploadPreferredUrl", "efunImgUploadSpareUrl", "efunPayPreferredUrl", "efunPaySpareUrl", "efunActivityPreferredUrl", "efunActivitySpareUrl"};
        String values[] = new String[keys.length];
        //获取域名
        values = EfunDynamicUrl.getPlatformDynamicUrls(context, keys, values);
        //保存域名
        for (int i = 0; i < keys.length; i++) {
            // Every value is written, including empty ones; an empty stored value makes the
            // matching getter use its resource default.
            SPUtil.saveSting(context, keys[i], values[i]);
        }
    }

    //获取域名--start----------------------

    /***
     * 获取固定配置文件中域名，
     *
     * @param context context
     * @param resourcesName 域名对应配置文件中的key值
     * @return string 返回获取到的域名
     */
    public static String getDomainByName(Context context, String resourcesName) {
        // Returns null for a null context or blank name, and the empty lookup result when the
        // resource is not configured.
        String domain = null;
        if (context == null || TextUtils.isEmpty(resourcesName)) {
            return domain;
        }

        domain = EfunResourceUtil.findStringByName(context, resourcesName);
        if (TextUtils.isEmpty(domain)) {
            LogUtil.e(LOG_TAG, "资源文件没有配置内容, resourcesName : " + resourcesName);
            return domain;
        }
        // Example: "api" becomes "api/", while "api/" stays unchanged.
        if (!domain.endsWith(SEPARATOR)) {
            domain = domain +  SEPARATOR;
        }

        return domain;
    }

    /**
     * 获取接口域名首选域名
     * @param context context
     * @return String
     */
    public static String getGamePreferredUrl(final Context context) {
        // A stored dynamic domain wins; the resource value is only a fallback when nothing is
        // stored.
        String result = SPUtil.getSting(context, "efunGamePreferredUrl");
        if (TextUtils.isEmpty(result)) {
            result = getDomainByName(context, "m_twpf_domain_game");
        }

        if (!result.endsWith(SEPARATOR)) {
            result = result +  SEPARATOR;
        }

        return result;
    }

    /**
     * 获取接口域名备用域名
     * @param context context
     * @return String
     */
    public static String getGameSpareUrl(final Context context) {
        // Same order as the preferred getter: stored spare domain first, then the spare resource.
        String result = SPUtil.getSting(context, "efunGameSpareUrl");
        if (TextUtils.isEmpty(result)) {
            result = getDomainByName(context, "m_twpf_domain_game_spa");
        }

        if (!result.endsWith(SEPARATOR)) {
            result = result +  SEPARATOR;
        }

        return result;
    }

    /**
     * 获取平台域名首选域名
     * @param context context
     * @return String
     */
    public static String getPlatformPreferredUrl(final Context context) {
        // Platform domain, also used by getPlatformConfigUrl below.
        String result = SPUtil.getSting(context, "efunPlatformPreferredUrl");
        if (TextUtils.isEmpty(result)) {
            result = getDomainByName(context, "m_twpf_domain_pf");
        }

        if (!result.endsWith(SEPARATOR)) {
            result = result +  SEPARATOR;
        }

        return result;
    }

    /**
     * 获取运营配置地址
     * @param context context
     * @return String
     */
    public static String getPlatformConfigUrl(final Context context, final String gameCode) {
        // Builds on the platform domain, so a stored dynamic one is used before the resource.
        // Example: domain "p/" and game code "G" give
        // "p/cdkg/get.shtml?platform=tn&gameCode=G&versionCode=v2&mix=true".
        String domain = getPlatformPreferredUrl(context);
        // An empty domain is returned as is rather than a bare path.
        if (TextUtils.isEmpty(domain)) {
            return domain;
        }

        StringBuilder sb = new StringBuilder(domain);
        sb.append("cdkg/get.shtml?platform=");
        //平台
        sb.append("tn");
        //游戏code
        sb.append("&gameCode=").append(gameCode);
        //版本号
        sb.append("&versionCode=v2");
        //mix参数
        sb.append("&mix=true");

        return sb.toString();
    }

    /**
     * 获取区号地址
     * @param context context
     * @return String
     */
    public static String getPlatformAreacodesUrl(final Context context) {
        // Reads the dynamic download root straight from resources and never from stored domains.
        // Example: "d/" gives "d/baseconfig/v1/areacodes.json".
        String domain = getDomainByName(context, "m_twpf_domain_dynamic");
        if (TextUtils.isEmpty(domain)) {
            return domain;
        }
        if (!domain.endsWith(SEPARATOR)) {
            domain = domain + SEPARATOR;
        }

        domain = domain + "baseconfig/v1/areacodes.json";

        return domain;
    }

    /**
     * 获取图片上传域名首选域名
     * @param context context
     * @return String
     */
    public static String getImgUploadPreferredUrl(final Context context) {
        // Upload domains follow the same stored-then-resource order, keyed by the upload names
        // saved in savaDynamicDomain.
        String result = SPUtil.getSting(context, "efunImgUploadPreferredUrl");
        if (TextUtils.isEmpty(result)) {
            result = getDomainByName(context, "m_twpf_domain_upload");
        }

        if (!result.endsWith(SEPARATOR)) {
            result = result +  SEPARATOR;
        }

        return result;
    }

    /**
     * 获取图片上传域名备用域名
     * @param context context
     * @return String
     */
    public static String getImgUploadSpareUrl(final Context context) {
        String result = SPUtil.getSting(context, "efunImgUploadSpareUrl");
        if (TextUtils.isEmpty(result)) {
            result = getDomainByName(context, "m_twpf_domain_upload_spa");
        }

        if (!result.endsWith(SEPARATOR)) {
            result = result +  SEPARATOR;
        }

        return result;
    }

    /**
     * 获取支付域名首选域名
     * @param context context
     * @return String
     */
    public static String getPayPreferredUrl(final Context context) {
        // Pay domain: stored value from the dynamic lookup first, then the pay resource.
        String result = SPUtil.getSting(context, "efunPayPreferredUrl");
        if (TextUtils.isEmpty(result)) {
            result = getDomainByName(context, "m_twpf_domain_pay");
        }

        if (!result.endsWith(SEPARATOR)) {
            result = result +  SEPARATOR;
        }

        return result;
    }

    /**
     * 获取支付域名备用域名
     * @param context context
     * @return String
     */
    public static String getPaySpareUrl(final Context context) {
        String result = SPUtil.getSting(context, "efunPaySpareUrl");
        if (TextUtils.isEmpty(result)) {
            result = getDomainByName(context, "m_twpf_domain_pay_spa");
        }

        if (!result.endsWith(SEPARATOR)) {
            result = result +  SEPARATOR;
        }

        return result;
    }

    /**
     * 获取活动模块域名首选域名
     * @param context context
     * @return String
     */
    public static String getActivityPreferredUrl(final Context context) {
        // Activity domain, resolved with the same stored-then-resource order as the others.
        String result = SPUtil.getSting(context, "efunActivityPreferredUrl");
        if (TextUtils.isEmpty(result)) {
            result = getDomainByName(context, "m_twpf_domain_activity");
        }

        if (!result.endsWith(SEPARATOR)) {
            result = result +  SEPARATOR;
        }

        return result;
    }

    /**
     * 获取活动模块域名备用域名
     * @param context context
     * @return String
     */
    public static String getActivitySpareUrl(final Context context) {
        String result = SPUtil.getSting(context, "efunActivitySpareUrl");
        if (TextUtils.isEmpty(result)) {
            result = getDomainByName(context, "m_twpf_domain_activity");
        }

        if (!result.endsWith(SEPARATOR)) {
            result = result +  SEPARATOR;
        }

        return result;
    }

    //获取域名-end--------------------

}
