/*
 * Maps the configured market code to a PlatformType, asks PlatformConfig for the matching class
 * name, and turns that name into an IEfunPlatform through the inherited invoke. One shared
 * instance keeps the resolved type, so after the first success the market code is never read
 * again.
 */
package com.talnora.interfaces.feature.platform;

import android.app.Activity;
import android.content.Context;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.interfaces.util.EfunConfigUtil;

public class EfunPlatformFactroy extends BaseFactory {

    public enum PlatformType {
        AE, TW, KR, GB, JP
    }

    /**
     * Null until a known market code is resolved; once set, it is never recomputed.
     */
    private PlatformType mPlatformType;

    private static EfunPlatformFactroy instance;

    private EfunPlatformFactroy() {
    }

    public static EfunPlatformFactroy getInstance() {
        if (instance == null) {
            instance = new EfunPlatformFactroy();
        }
        return instance;
    }

    /**
     * Each call resolves the type if it is still null, then returns whatever invoke builds for the
     * class name.
     */
    public IEfunPlatform create(Activity activity) {
        initPlatformType(activity);
        String className = PlatformConfig.getPlatformClassName(mPlatformType);
        Object obj = invoke(className);
        // Any result that is not an IEfunPlatform, including null, is reported as a missing class.
        if (obj instanceof IEfunPlatform) {
            return (IEfunPlatform) obj;
        } else {
            throw new RuntimeException("Class not found!!ClassName:" + className);
        }
    }

    private void initPlatformType(Context cxt) {
        if (mPlatformType == null) {
            String marketCode = EfunConfigUtil.getMarketCodeConfig(cxt);
            // "HT" maps to TW. Any unlisted code leaves the type null, which makes PlatformConfig
            // throw, and the code is read again on the next create.
            switch (marketCode) {
                case "GB":
                    mPlatformType = PlatformType.GB;
                    break;
                case "AE":
                    mPlatformType = PlatformType.AE;
                    break;
                case "KR":
                    mPlatformType = PlatformType.KR;
                    break;
                case "HT":
                    mPlatformType = PlatformType.TW;
                    break;
                case "JP":
                    mPlatformType = PlatformType.JP;
                    break;
                default:
                    break;
            }
        }
    }
}
