/*
 * Accepts log files whose file name parses to a date more than one day before the reference date
 * given at construction; names that do not parse to a date are rejected.
 */
package com.brivovia.apmsdk.log.impl;

import com.brivovia.apmsdk.log.utils.LogUtil;

import java.io.File;
import java.io.FileFilter;
import java.util.Date;

/**
 * 历史日志的filter
 *
 */
public class HistoryLogFileFilter implements FileFilter {
    private final Date referenceDate;
    private final int maxAgeDays;

    /**
     * 创建一个filter，收集用于和referenceTime比较后时间超过了1天的日志
     */
    public HistoryLogFileFilter(Date referenceTime) {
        this.referenceDate = referenceTime;
        this.maxAgeDays = 1;
    }

    @Override
    public boolean accept(File pathname) {
        final String name = pathname.getName();
        Date refDate = this.referenceDate;
        long maxAgeDays = this.maxAgeDays;
        final Date date = LogUtil.parseLogFileDate(name);
        // The product is computed in long because maxAgeDays was widened first; a file dated
        // midnight against a noon reference the next day is 36 hours old, past the 86,400,000 ms
        // limit, while exactly 24 hours is not.
        return date != null && refDate.getTime() - date.getTime() > maxAgeDays * 86400 * 1000;
    }
}
