/*
 * Handles a broadcast that reports a finished main-thread stall. It reads the stall's start and
 * end times from the intent extras and asks the StackInfoCatcher for a stack sample taken inside
 * that window. When the sample mentions the payment package, it logs the sample asynchronously
 * with the top activity name and the difference of the two times.
 */
package com.brivovia.apmsdk.log.blockcanary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivovia.apmsdk.common.CommonVars;
import com.brivovia.apmsdk.common.utils.PackageUtil;
import com.brivovia.apmsdk.log.Logger;

/**
 * Has to be assigned before a broadcast arrives; while it is null, the lookup throws and the catch
 * block only prints the error.
 */
class BlockFinishReceiver extends BroadcastReceiver {
    StackInfoCatcher catcher;
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Missing extras default to 0. A 0..0 window can only match a sample stamped at time
            // 0, so nothing is found.
            long blockFinishTime = intent.getLongExtra("block_finish_time", 0);
            long blockHappenTime = intent.getLongExtra("block_happen_time", 0);

            StackTraceInfo sti = catcher.findStackInfo(blockFinishTime, blockHappenTime);
            if (sti != null) {
                // Samples whose stack text lacks the payment package are dropped silently.
                if (!TextUtils.isEmpty(sti.stack) && sti.stack.contains("com.brivovia.payment")) {
                    Logger.logAsync(PackageUtil.getTopActivityName(catcher.context), blockFinishTime - blockHappenTime, sti.stack, CommonVars.carrierName);
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }

    }
}
