package com.brivovia.apmsdk.log.impl;

/**
 * 上传过滤器，用于判定一个文件是否达到了上传状态
 *
 */
public interface UploadFilter {
    /**
     * 判定文件是否已经超过达到了上传的条件
     */
    boolean exceedsLimit(final String path);
}
