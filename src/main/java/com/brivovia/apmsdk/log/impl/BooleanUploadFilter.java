package com.brivovia.apmsdk.log.impl;

/**
 * 固定返回构造时给定的结果
 */
public class BooleanUploadFilter implements UploadFilter {
    private boolean accepted;

    /**
     *
     * @param accepted true返回true，false返回false
     */
    public BooleanUploadFilter(boolean accepted){
        this.accepted = accepted;
    }

    /**
     * @param logFilePath 待检验文件
     * @return 是否可以上传
     */
    @Override
    public final boolean exceedsLimit(String logFilePath) {
        // The path is ignored, so the constructor flag alone decides.
        return accepted;
    }
}
