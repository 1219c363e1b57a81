/*
 * A FileFilter that accepts log files whose name-encoded date is more than maxAgeDays whole days
 * before the moment the filter was created.
 */
package com.brivovia.apmsdk.log.impl;

import com.brivovia.apmsdk.log.utils.LogUtil;

import java.io.File;
import java.io.FileFilter;
import java.util.Date;

public class FixLifeTimeFilter implements FileFilter {
    /**
     * Fixed at construction, so a long-lived filter keeps measuring age against that moment.
     */
    private Date referenceDate = new Date();
    private int maxAgeDays;

    @Override
    public boolean accept(File file) {
        Date referenceDate = this.referenceDate;
        String logFileName = file.getName();
        int maxAgeDays = this.maxAgeDays;
        Date date = LogUtil.parseLogFileDate(logFileName);
        // Names that yield no date are never accepted.
        if (date != null) {
            long totalMillis = referenceDate.getTime() - date.getTime();
            // Integer division drops the remainder: 3 days 23 hours counts as 3, which maxAgeDays
            // 3 does not accept, while 4 days does.
            long daysBetween = totalMillis / (1000 * 60 * 60 * 24);
            if (daysBetween > maxAgeDays) {
                return true;
            }
        }
        return false;
    }
}
