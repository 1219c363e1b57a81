/*
 * Creates one formatter per log type at construction and keeps them in package-private fields.
 * Logger.dispatchEvent reads the field that matches event.type, so each instance is reused for
 * every event of its type.
 */
package com.brivovia.apmsdk.log;

import com.brivovia.apmsdk.log.impl.ANRLogFormatter;
import com.brivovia.apmsdk.log.impl.ActionLogFormatter;
import com.brivovia.apmsdk.log.impl.FatalLogFormatter;
import com.brivovia.apmsdk.log.impl.MarkLogFormatter;
import com.brivovia.apmsdk.log.impl.SystemLogFormatter;

public class LogFormatterProvider
{
    LogFormatter systemFormatter;
    LogFormatter actionFormatter;
    LogFormatter markFormatter;
    LogFormatter fatalFormatter;
    LogFormatter anrFormatter;

    public LogFormatterProvider()
    {
        systemFormatter = new SystemLogFormatter();
        actionFormatter = new ActionLogFormatter();
        markFormatter = new MarkLogFormatter();
        fatalFormatter = new FatalLogFormatter();
        anrFormatter = new ANRLogFormatter();
    }
}
