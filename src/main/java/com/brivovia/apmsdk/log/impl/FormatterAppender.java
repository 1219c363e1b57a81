/*
 * Base class for appenders. Each appender keeps its own formatter, but all of them share one
 * static encoder that turns a record into file content.
 */
package com.brivovia.apmsdk.log.impl;

import com.brivovia.apmsdk.log.LogAppender;
import com.brivovia.apmsdk.log.LogContext;
import com.brivovia.apmsdk.log.LogEncoder;
import com.brivovia.apmsdk.log.LogFormatter;

/**
 * 带 formatter 的输出基类；写入日志文件的记录由 encoder 编码
 */
public abstract class FormatterAppender implements LogAppender {
    /**
     * The encoder is static, so calling setEncoder on any appender replaces it for every appender,
     * and formatLogContent always uses whichever encoder was set last.
     */
    private static LogEncoder encoder = LogContext.DEFAULT_ENCODER;

    protected LogFormatter formatter;

    @Override
    public void setFormatter(LogFormatter formatter) {
        this.formatter = formatter;
    }

    public final void setEncoder(LogEncoder encoder) {
        FormatterAppender.encoder = encoder;
    }

    /**
     * 把一条日志记录编码成可以写入文件的内容
     */
    protected static String formatLogContent(String content) {
        return encoder.encode(content);
    }
}
