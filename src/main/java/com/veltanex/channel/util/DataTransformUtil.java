/*
 * Small data helpers, plus reading and writing the last login as a JSON object in a fixed file at
 * the root of external storage. Saving does nothing when storage is not mounted and only logs its
 * failures. Reading returns the raw file text and leaves JSON parsing to callers.
 */
package com.veltanex.channel.util;

import android.os.Environment;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Dates, random characters, and the last account as the old SDK kept it: yx19196.txt on external
 * storage, a JSON object with username and password.
 */
public class DataTransformUtil {
    private static final String OLD_USER_FILE = "yx19196.txt";
    private static final Random RANDOM = new Random();

    public static String getFormatDateTime(Date date, String pattern) {
        // A new formatter is made on each call, so no formatter state is shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** a random lower-case letter */
    public static char getRandomCharacter() {
        // nextInt(26) gives 0 to 25, so the result runs from 'a' to 'z'.
        return (char) ('a' + RANDOM.nextInt(26));
    }

    public static void saveOldUserDataString(String userName, String password) {
        if (!TelephoneUtil.hasSDCard()) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("username", userName);
            json.put("password", password);
            // Overwrites any earlier file, with the password written as it was passed in.
            OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), OLD_USER_FILE));
            out.write(json.toString().getBytes(StandardCharsets.UTF_8));
            out.close();
        } catch (Exception e) {
            LogUtil.out("saveOldUserDataString: " + e);
        }
    }

    /** the file's text, or "" when there is none */
    public static String readOldUserDataString() {
        File file = new File(Environment.getExternalStorageDirectory(), OLD_USER_FILE);
        try {
            InputStream in = new FileInputStream(file);
            // The buffer is sized to the file's length, and the loop keeps reading because one
            // read may return fewer bytes; if the file shrinks meanwhile, only the bytes actually
            // read are decoded.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int count = in.read(data, read, data.length - read);
                if (count < 0) {
                    break;
                }
                read += count;
            }
            in.close();
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Every failure ends here, not only a missing file.
            return "";
        }
    }
}
