/*
 * Combines child filters with logical AND: the result is true only when every child returns true.
 */
package com.brivovia.apmsdk.log.impl;

/**
 * 上传Filter的and操作
 * 所有包含的filter参数都为true才返回true
 */
public class AndUploadFilter extends CompositeUploadFilter {
    /**
     * 如果所有包含的filter都返回true则结果为true
     *
     * @param logFilePath 待检验文件
     * @return 是否可以上传
     */
    @Override
    final public boolean exceedsLimit(final String logFilePath) {
        // Stops at the first child that returns false. With no children the loop never runs, so
        // the result is true.
        for(UploadFilter filter : filters) {
            if(!filter.exceedsLimit(logFilePath)) {
                return false;
            }
        }
        return true;
    }
}
