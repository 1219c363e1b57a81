/*
 * Samples system CPU load from /proc/stat twice and reads free RAM from ActivityManager, and
 * returns both formatted as strings.
 */
package com.brivovia.apmsdk.common.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Locale;

public class RuntimeSystemUtils {
    /**
     * 获取CPU利用率
     */
    public static String getCpuUsage() {
        int cpuUsage = 0;
        RandomAccessFile rafS = null;
        try {
            rafS = new RandomAccessFile("/proc/stat", "r");

            String toks[];
            long idle1;
            long cpu1;

            {
                String load = rafS.readLine();
                toks = load.split(" +");
                // The first /proc/stat line is the aggregate cpu row; after splitting on spaces,
                // toks[4] is idle time and fields 1-3 and 5-8 are summed as busy time.
                idle1 = Long.parseLong(toks[4]);
                cpu1 = Long.parseLong(toks[1]) + Long.parseLong(toks[2]) + Long.parseLong(toks[3]) + Long.parseLong(toks[5])
                        + Long.parseLong(toks[6]) + Long.parseLong(toks[7]) + Long.parseLong(toks[8]);
            }

            try {
                // The 360 ms gap between the two reads is the window the percentage covers.
                Thread.sleep(360);
            } catch (Exception ignored) {

            }

            {
                rafS.seek(0);
                String load = rafS.readLine();
                rafS.close();
                toks = load.split(" +");
            }

            long idle2 = Long.parseLong(toks[4]);
            long cpu2 = Long.parseLong(toks[1]) + Long.parseLong(toks[2]) + Long.parseLong(toks[3]) + Long.parseLong(toks[5])
                    + Long.parseLong(toks[6]) + Long.parseLong(toks[7])
                    + Long.parseLong(toks[8]);

            float Cpu = (float) (cpu2 + idle2 - cpu1 - idle1);

            // The result is busy delta over total delta: 90 busy and 270 idle jiffies give
            // 90*100/360 = 25.00. A zero total delta divides 0 by 0 and formats as NaN.
            Cpu = (float) (cpu2 - cpu1) * 100 / Cpu;

            return String.format(Locale.CHINA,"%.2f", Cpu).toString();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return String.valueOf(cpuUsage);
    }

    /**
     * 获取剩余内存
     */
    public static String getAvailableMemory(Context context) {
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();


        (( ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(outInfo);

       // Integer division truncates: 1,610,612,736 bytes gives 1536MB.
       return (outInfo.availMem / 0x100000) + "MB";

    }
}
