package com.talnora.interfaces.util;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class EfunDataTransferUtil {

    public static Map<String, Object> getMapFromBundle(Bundle bundle) {
        Map<String, Object> map = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                map.put(key, bundle.get(key));
            }
        }
        return map;
    }
}
