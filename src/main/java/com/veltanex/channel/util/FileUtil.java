/*
 * Stream copy helpers that open an asset or a file and write it to a path, making the parent
 * folders first. Both entry points hand their open stream to copy, which always closes it, even
 * when creating the folder or writing fails.
 */
package com.veltanex.channel.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies an asset or a file to a path, creating its folders. A failure throws.
 */
public class FileUtil {

    public static void assetFile2Out(Context context, String assetName, String outPath) throws IOException {
        copy(context.getAssets().open(assetName), outPath);
    }

    public static void inputFile2Out(Context context, String inPath, String outPath) throws IOException {
        copy(new FileInputStream(inPath), outPath);
    }

    private static void copy(InputStream in, String outPath) throws IOException {
        try {
            File out = new File(outPath);
            File dir = out.getParentFile();
            // Throws only when the folder is missing and mkdirs fails; FileOutputStream then
            // overwrites any existing target file.
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            OutputStream os = new FileOutputStream(out);
            try {
                byte[] buffer = new byte[8192];
                int count;
                // Stops at the end of the stream, where read returns -1.
                while ((count = in.read(buffer)) > 0) {
                    os.write(buffer, 0, count);
                }
            } finally {
                os.close();
            }
        } finally {
            in.close();
        }
    }
}
