package com.talnora.core.task.command.impl;

import android.content.Context;

import com.talnora.core.beans.UrlBean;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 取动态域名, 取到后保存, 之后 EfunResConfiguration 优先使用
 */
public class EfunDynamicUrlCmd extends EfunCommand {

    private final Context context;
    private final String gameCode;
    private UrlBean result;

    public EfunDynamicUrlCmd(Context context, String gameCode) {
        this.context = context.getApplicationContext();
        this.gameCode = gameCode;
    }

    @Override
    public void execute() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("gameCode", gameCode);
        params.put("platform", EfunResConfiguration.getAppPlatform(context));
        params.put("language", EfunResConfiguration.getSDKLanguage(context));
        params.put("packageName", context.getPackageName());
        params.put("versionName", EfunLocalUtil.getVersionName(context));
        String response = post("dynamic_domainList.shtml", params);
        EfunLogUtil.logI("EfunDynamicUrlCmd", "response: " + response);
        if (!EfunStringUtil.isEmpty(response)) {
            result = UrlBean.parse(response);
            if (result != null) {
                for (Map.Entry<String, String> url : result.getUrls().entrySet()) {
                    EfunDatabase.saveSimpleInfo(context, EfunDatabase.EFUN_FILE, url.getKey(), url.getValue());
                }
            }
        }
    }

    /** 没有取到时为 null */
    public UrlBean getResult() {
        return result;
    }
}
