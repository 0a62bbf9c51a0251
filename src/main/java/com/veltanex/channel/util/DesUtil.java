/*
 * Encrypts strings with DES under a fixed key, in ECB mode with PKCS5 padding, and wraps the
 * result in Base64 without line breaks. encode and decode each build a fresh Cipher, and decode
 * reverses encode.
 */
package com.veltanex.channel.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES for the stored passwords: encode gives Base64 text, decode turns it back.
 */
public class DesUtil {
    private static final String KEY = "vx#chnl8";

    public static String encode(String text) {
        // Null passes through unchanged in both directions; an encryption failure throws instead
        // of returning a value.
        if (text == null) {
            return null;
        }
        try {
            byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("DES encode failed", e);
        }
    }

    /** the plain text, or "" when text is not something encode gave */
    public static String decode(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] data = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP));
            return new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Bad Base64, bad padding or any other failure gives an empty string, the same as
            // decoding an encoded empty string.
            return "";
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        // DESKeySpec uses the first 8 bytes of the key's bytes.
        DESKeySpec spec = new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(spec));
        return cipher;
    }
}
