/*
 * Hands each log file path to LogUtil.uploadLogFile on the shared write executor, asking for
 * deletion after upload, and returns without waiting.
 */
package com.brivovia.apmsdk.log.impl;

import com.brivovia.apmsdk.log.LogContext;
import com.brivovia.apmsdk.log.LogFileUploader;
import com.brivovia.apmsdk.log.utils.LogUtil;

/**
 * 序列上传/删除日志文件
 *
 */
public class SerialLogFileUploader implements LogFileUploader {
    /**
     * Set only in the constructor, and always to true.
     */
    private final boolean deleteAfterUpload;

    public SerialLogFileUploader() {
        this.deleteAfterUpload = true;
    }

    @Override
    public final void upload(final String path) {
        LogContext.writeExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtil.uploadLogFile(path, deleteAfterUpload);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
