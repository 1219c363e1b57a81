/*
 * Holds the Android Context that other log classes use to reach the logconfig preferences, and
 * reads a debug switch from a file in the app's external files directory. loadDebugFlag returns
 * true only when the file's first bytes contain "debug=true", and in that case also sets
 * CommonVars.debugMode.
 */
package com.brivovia.apmsdk.log;

import android.content.Context;

import com.brivovia.apmsdk.common.CommonVars;
import com.brivovia.apmsdk.common.security.StreamUtil;

import java.io.File;
import java.io.FileInputStream;

public class LogConfig
{
    public Context context;

    public static boolean loadDebugFlag(Context context, String debugFileName) {
        boolean isDebug = false;
        final File externalFilesDir = context.getExternalFilesDir(null);
        if (externalFilesDir != null && externalFilesDir.exists()) {
            final String fileName = externalFilesDir.getPath() + File.separator + debugFileName;
            FileInputStream fileInputStream = null;
            try {
                // A missing file throws here, and that or any later failure is swallowed, leaving
                // the result false; finally closes the stream either way.
                fileInputStream = new FileInputStream(fileName);
                int available = fileInputStream.available();
                if (available > 0) {
                    // At most 100 bytes are read, sized from available(); a single read may fill
                    // fewer, and the bytes are decoded as UTF-8 before the substring check.
                    byte[] data = new byte[available > 100 ? 100 : available];
                    fileInputStream.read(data);
                    String s = new String(data, "UTF-8");
                    if (s.contains("debug=true")) {
                        isDebug = true;
                        // This method only ever sets debugMode to true, never back to false.
                        CommonVars.debugMode = true;
                    }
                }
            } catch (Exception e) {
                // Ignore
            } finally {
                StreamUtil.closeQuietly(fileInputStream);
            }
        }
        return isDebug;
    }
}
