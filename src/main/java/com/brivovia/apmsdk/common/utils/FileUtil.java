/*
 * Small I/O helpers: quiet closing of input streams and HTTP entities, the app's version name, and
 * reading a whole file into Base64 text. Both readers return an empty string on failure instead of
 * throwing, so callers that build log records need no error handling.
 */
package com.brivovia.apmsdk.common.utils;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;

public class FileUtil {
    public static void closeQuietly(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                // Ignore
            }
        }
    }

    public static void consumeQuietly(HttpEntity entity) {
        // Drains whatever is left of the entity's content so its connection can be reused; any
        // IOException raised while doing so is swallowed.
        EntityUtils.consumeQuietly(entity);
    }

    /**
     * 应用（壳）的版本名，取不到时返回空字符串
     */
    public static String readVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 读取整个文件并以 Base64 返回，读取失败时返回空字符串
     */
    public static String readFileBase64(String path) {
        File file = new File(path);
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            // The buffer is sized once from file.length(). A missing file has already made
            // FileInputStream throw FileNotFoundException, which is an IOException, so the method
            // returns "".
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                // A read may return fewer bytes than asked for, so the loop keeps filling from the
                // offset it has reached. A result of -1 means the file ended early, and then only
                // the bytes read so far are encoded.
                int n = is.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // NO_WRAP keeps the Base64 on one line with no trailing newline; for example, 3 bytes
            // become 4 characters.
            return Base64.encodeToString(data, 0, read, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            closeQuietly(is);
        }
    }
}
