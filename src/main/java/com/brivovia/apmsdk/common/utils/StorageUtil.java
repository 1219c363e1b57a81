/*
 * Reports free bytes on internal and external app storage through StatFs, checks whether external
 * storage is writable, and reads total RAM from /proc/meminfo. formatSize turns the byte counts
 * into KB or MB strings.
 */
package com.brivovia.apmsdk.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class StorageUtil {

    public static long getInternalAvailableSpace(Context aContext) {
        return aContext != null ? getAvailableSpace(aContext.getFilesDir().getAbsolutePath()) : 0L;
    }

    @SuppressLint("NewApi")
    private static long getAvailableSpace(String aPath) {
        long ret = 0;
        try {
            StatFs fs = new StatFs(aPath);
            // Before API 18 only the block-based getters exist, so free space is computed as
            // available blocks times block size; from API 18 on, getAvailableBytes gives it
            // directly.
            if (Build.VERSION.SDK_INT < 18) {
                long blockSize = fs.getBlockSize();
                ret = fs.getAvailableBlocks() * blockSize;
            } else {
                ret = fs.getAvailableBytes();
            }
        } catch (Exception e) {
        }
        // Any failure, such as a missing path, leaves the result at 0.
        return ret;
    }

    /**
     * Divides by 1024 at most twice, truncating each time. 1023 gives "1023" with no unit.
     * 5,000,000 gives 4882, then "4MB". 5 GiB gives "5120MB" because there is no GB step.
     */
    public static String formatSize(long aSize) {
        String suffix = null;
        if (aSize >= 1024) {
            suffix = "KB";
            aSize /= 1024;
            if (aSize >= 1024) {
                suffix = "MB";
                aSize /= 1024;
            }
        }
        StringBuilder resultBuffer = new StringBuilder(Long.toString(aSize));
        if (suffix != null) {
            resultBuffer.append(suffix);
        }
        return resultBuffer.toString();
    }

    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return Environment.getExternalStorageDirectory().canWrite();
        }
        return false;
    }

    public static long getExternalAvailableSpace(Context aContext) {
        File file = aContext.getExternalFilesDir(null);
        // A null directory, meaning external storage is unavailable, yields 0.
        return file != null ? getAvailableSpace(file.getAbsolutePath()) : 0L;
    }

    /**
     * 获取设备总内存(RAM)容量，非可用容量
     */
    public static String getTotalMemory() {
        String str;
        try {
            //供自己读取文件
            FileReader fr9 = new FileReader("/proc/meminfo");
            //把他当成一个输入流来使用
            BufferedReader br9 = new BufferedReader(fr9, 8192);
            //readLine()方法，获得MemTotal: 3408416 kB
            //split（）方法，再通过正则表达式“\s+”分割此字符串，即把字符串分割为数组str
            long totalMem = 0;
            str = br9.readLine();
            String[] arrayOfString = str.split("\\s+");
            // Field 1 of the first line is the kB count; 3408416 kB becomes 3,490,217,984 bytes,
            // which formatSize turns into 3328MB.
            totalMem = Long.valueOf(arrayOfString[1]) * 1024l;
            br9.close();
            str = formatSize(totalMem);
        } catch (IOException io) {
            // On a read failure the result is an empty string rather than a size.
            str = "";
        }
        return str;
    }

}
