/*
 * Fans each log event out to a list of child appenders, in list order, for both the asynchronous
 * append and the synchronous appendSync. A formatter set on it is kept by itself and also pushed
 * down to every child.
 */
package com.brivovia.apmsdk.log.impl;

import com.brivovia.apmsdk.log.LogAppender;
import com.brivovia.apmsdk.log.LogContext;
import com.brivovia.apmsdk.log.LogEvent;
import com.brivovia.apmsdk.log.LogFormatter;

import java.util.List;

/**
 * 复合输出：把日志事件交给所有子输出
 */
public class CompositeAppender extends FormatterAppender{
    /**
     * Held by reference, so later changes to the caller's list change who receives events. A null
     * list makes append and appendSync throw.
     */
    private List<LogAppender> appenders;

    /**
     *
     * @param appenders 子输出列表
     */
    public CompositeAppender(List<LogAppender> appenders) {
        this.appenders = appenders;
    }

    /**
     * 日志写入
     * @param context
     * @param event 日志内容
     */
    @Override
    final public void append(LogContext context,LogEvent event) {
        // Nothing is caught here, so an exception from one child stops delivery to the children
        // after it.
        for(LogAppender appender : appenders) {
            appender.append(context,event);
        }
    }

    @Override
    public final void setFormatter(LogFormatter formatter) {
        // Stores the formatter on this appender first, then propagates it. A null list is
        // tolerated here only.
        super.setFormatter(formatter);
        if(appenders != null) {
            for (LogAppender appender : appenders) {
                appender.setFormatter(formatter);
            }
        }
    }

    /**
     * 同步输出日志
     *
     * @param context
     * @param event    日志事件对象
     */
    @Override
    public final void appendSync(LogContext context,LogEvent event) {
        for(LogAppender appender : appenders) {
            appender.appendSync(context,event);
        }
    }
}
