/*
 * Samples the main thread's stack on this background thread roughly every 1.5 seconds. Each sample
 * becomes a timestamped StackTraceInfo whose frames are joined with HTML line breaks, and the
 * recent samples are kept in a copy-on-write list. findStackInfo runs on the receiver's thread and
 * scans that list for a sample inside a given time window. The loop runs while stopped is false,
 * and context is read by the receiver for the top activity lookup.
 */
package com.brivovia.apmsdk.log.blockcanary;

import android.content.Context;
import android.os.Looper;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class StackInfoCatcher extends Thread {
    Context context;
    private boolean stopped;
    private long lastSampleTime;
    /**
     * Copy-on-write lets findStackInfo iterate a stable snapshot while run appends and trims on
     * the sampling thread.
     */
    private CopyOnWriteArrayList<StackTraceInfo> stackInfos = new CopyOnWriteArrayList<StackTraceInfo>();

    /**
     * Returns the first match in insertion order, which is the oldest, and both bounds are
     * inclusive. With samples at 1000, 2500 and 4000 and a window of happen=2000, finish=4500, it
     * returns the 2500 sample. It returns null when no sample falls inside or when finish is below
     * happen.
     */
    final StackTraceInfo findStackInfo(long finishTime,long happenTime) {
        synchronized (this) {
            Iterator<StackTraceInfo> iterator = stackInfos.iterator();
            StackTraceInfo ti;
            while (iterator.hasNext()) {
                ti = iterator.next();
                if (ti.time >= happenTime && ti.time<=finishTime) {
                    return ti;
                }
            }
            return null;
        }
    }

    @Override
    public void run() {
        super.run();
        while(!stopped) {
            try {
                // lastSampleTime starts at 0, so the first pass samples at once. Later passes take
                // a sample only after more than 1500 ms have passed since the previous one;
                // otherwise they only run the size check.
                if(System.currentTimeMillis()-lastSampleTime > 1500){
                    lastSampleTime = System.currentTimeMillis();
                    StackTraceInfo trackInfo = new StackTraceInfo();
                    trackInfo.time = lastSampleTime;
                    Thread mainThread = Looper.getMainLooper().getThread();
                    StackTraceElement[] stackTraceElements = mainThread.getStackTrace();
                    StringBuilder sb = new StringBuilder();
                    if(stackTraceElements!=null && stackTraceElements.length>0){
                        for(int i=0;i<stackTraceElements.length;i++){
                            // Every frame is prefixed with "<br>at ", so the text is ready for
                            // HTML display. An empty trace yields an empty string, which the
                            // receiver then ignores.
                            sb.append("<br>").append("at ").append(stackTraceElements[i].toString());
                        }
                    }

                    trackInfo.stack = sb.toString();
                    stackInfos.add(trackInfo);
                }
                // At most one entry is removed per pass, always the oldest. A 65th add is
                // therefore trimmed straight back to 64.
                if(stackInfos.size()>64){
                    stackInfos.remove(0);
                }
            }catch (Throwable e){
                e.printStackTrace();
            }
        }
    }

}
