/*
 * MD5 hex digests of a UTF-8 string and of a file's bytes, sharing one hex encoder. The string
 * form stays lower-case while the file form is upper-cased, so the digests of the same bytes
 * differ in case between the two.
 */
package com.veltanex.channel.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests: lower-case hex for the request signs, upper-case hex for files.
 */
public class Md5Util {

    public static String MD5(String text) {
        // A new digest on every call, so calls from several threads share no state.
        MessageDigest digest = newDigest();
        return toHex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    public static String getMd5ByFile(File file) throws IOException {
        MessageDigest digest = newDigest();
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                digest.update(buffer, 0, count);
            }
        } finally {
            in.close();
        }
        return toHex(digest.digest()).toUpperCase();
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // %02x prints a signed byte as its unsigned value in two digits, so -1 gives "ff" and
            // 10 gives "0a"; the 16 bytes of MD5 give 32 characters.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
