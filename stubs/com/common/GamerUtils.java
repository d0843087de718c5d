// Stand-in for the maker's string codec: encoded text is Base64 of UTF-8.
package com.common;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class GamerUtils {
    public static String stringDecode(String encoded) {
        return new String(Base64.decode(encoded, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    public static boolean isEncoded(String text) {
        if (text == null) {
            return false;
        }
        String trimmed = text.trim();
        return !(trimmed.startsWith("{") || trimmed.startsWith("["));
    }
}
