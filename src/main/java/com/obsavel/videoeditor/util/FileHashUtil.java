/*
 * Streams a file through MD5 in 8 KB chunks and hex-encodes the 16-byte digest.
 */
package com.obsavel.videoeditor.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public final class FileHashUtil {
    private FileHashUtil() {
    }

    /** The MD5 of a file as lower-case hex, or "" when it can't be read. */
    public static String computeHash(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) md5.update(buffer, 0, n);
            StringBuilder hex = new StringBuilder();
            // %02x pads each byte to two digits, e.g. 0x0a gives "0a", so a result is always 32
            // characters.
            for (byte b : md5.digest()) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            // A missing or unreadable file gives "" rather than an exception.
            return "";
        }
    }
}
