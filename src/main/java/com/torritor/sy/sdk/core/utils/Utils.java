/*
 * Static helpers: an MD5 of a string, SHA-256 values of the app's signing certificates, a
 * null-safe check on a Reference, and date formatting. Both hashes go through digest, which writes
 * each byte as two lower-case hex digits and returns an empty string when hashing fails.
 */
package com.torritor.sy.sdk.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.lang.ref.Reference;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Utils {
    public static String md5(String text) {
        // The text is encoded as UTF-8 before hashing, so non-ASCII input gives the same hash on
        // any device; a null text throws.
        return digest("MD5", text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The SHA-256 of each signature of the app's package, in hex, joined with ",".
     */
    public static String getSignListToStr(Context context) {
        List<String> signs = new ArrayList<>();
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // A missing package or a null signature array leaves the list empty, so the result is
            // the empty string.
            if (signatures != null) {
                for (Signature signature : signatures) {
                    signs.add(digest("SHA-256", signature.toByteArray()));
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return ListUtil.toString(signs, "");
    }

    public static boolean isEmpty(Reference<?> reference) {
        return reference == null || reference.get() == null;
    }

    public static DateFormatter date(Date date) {
        return new DateFormatter(date);
    }

    private static String digest(String algorithm, byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(data)) {
                // %02x pads each byte to two digits: byte 10 becomes 0a and -1 becomes ff, so MD5
                // gives 32 characters and SHA-256 gives 64.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static class DateFormatter {
        private final Date date;

        DateFormatter(Date date) {
            this.date = date;
        }

        public String format() {
            // A new formatter is made on each call, so no SimpleDateFormat (which is not
            // thread-safe) is shared; HH gives 24-hour time.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
        }
    }
}
