// Stand-in for ByteDance's TeaAgent analytics SDK (com.ss.android.common.applog): the configuration TeaConfigBuilder makes.
package com.ss.android.common.applog;

public class TeaConfig {
    TeaConfig() {
    }
}
