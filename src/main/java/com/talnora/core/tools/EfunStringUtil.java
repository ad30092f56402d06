package com.talnora.core.tools;

import java.security.MessageDigest;

public class EfunStringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** MD5 摘要, 十六进制输出 */
    public static String toMd5(String str, boolean isUpperCase) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder s = new StringBuilder();
            for (byte b : digest) {
                s.append(String.format(isUpperCase ? "%02X" : "%02x", b & 0xff));
            }
            return s.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
