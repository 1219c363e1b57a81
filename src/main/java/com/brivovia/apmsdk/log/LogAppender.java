/*
 * Defines the sink contract Logger drives: setFormatter first, then append, or appendSync for type
 * 4 events.
 */
package com.brivovia.apmsdk.log;

public interface LogAppender
{
    public void append(LogContext logContext, LogEvent event);
    public void setFormatter(LogFormatter formatter);
    public void appendSync(LogContext logContext, LogEvent event);
}
