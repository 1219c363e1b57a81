/*
 * Reports that a log file must be uploaded once LogUtil.countLogRecords gives a count strictly
 * greater than the limit; a count equal to the limit does not trigger.
 */
package com.brivovia.apmsdk.log.impl;

import com.brivovia.apmsdk.log.utils.LogUtil;

/**
 * 文件记录条数限制，超过规定的记录条数就需要上传
 *
 */
public class ItemCountLimitFileUploadFilter implements UploadFilter {
    private final long countLimit;

    public ItemCountLimitFileUploadFilter(long countLimit) {
        this.countLimit = countLimit;
    }

    @Override
    public final boolean exceedsLimit(String path) {
        return LogUtil.countLogRecords(path) > countLimit;
    }
}
