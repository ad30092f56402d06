// Stand-in for IGAWorks' common library: its Base64 helper.
package com.igaworks.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class IgawBase64 {

    /** standard Base64 of the UTF-8 bytes */
    public static String encodeString(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
