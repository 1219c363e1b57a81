/*
 * Builds, for each event, the appenders that will receive it. A logcat appender is always
 * included. Upload appenders are added only when the uploadMatrix cell for the event level and the
 * stored uploadLevel preference is 1. Types 1, 2, 4 and 5 get a FileAppender that writes to a
 * per-type file and hands off to a NetworkAppender, with an upload filter chosen by type, while
 * type 3 goes straight to a NetworkAppender. Preferences are read from logconfig on each call, so
 * changes apply to the next event.
 */
package com.brivovia.apmsdk.log;

import android.content.Context;

import com.brivovia.apmsdk.log.impl.BooleanUploadFilter;
import com.brivovia.apmsdk.log.impl.CompositeAppender;
import com.brivovia.apmsdk.log.impl.CompositeUploadFilter;
import com.brivovia.apmsdk.log.impl.FileAppender;
import com.brivovia.apmsdk.log.impl.ItemCountLimitFileUploadFilter;
import com.brivovia.apmsdk.log.impl.LogcatAppender;
import com.brivovia.apmsdk.log.impl.NetworkAppender;
import com.brivovia.apmsdk.log.impl.OrUploadFilter;
import com.brivovia.apmsdk.log.impl.SerialLogFileUploader;
import com.brivovia.apmsdk.log.impl.SizeLimitFileUploadFilter;
import com.brivovia.apmsdk.log.impl.UploadFilter;
import com.brivovia.apmsdk.log.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class LogAppenderProvider
{
    /**
     * 上传配置矩阵：行下标为日志等级，列下标为上传等级，值为1表示需要上传
     */
    private static final int[][] uploadMatrix =
    {
        {0,	0,	0,	0,	0},
        {0,	0,	0,	0,	0},
        {0,	0,	0,	0,	0},
        {0,	1,	0,	1,	1},
        {0,	1,	0,	1,	1},
        {0,	0,	1,	1,	1},
        {0,	1,	0,	1,	1},
        {0,	1,	0,	1,	1},
        {0,	0,	0,	0,	0}
    };

    public static LogAppender createAppender(LogContext logContext, LogEvent event)
    {
        LogConfig logConfig = logContext.config;

        List<LogAppender> list = new ArrayList<LogAppender>();
        // Added first, so the list is never empty and the null result at the end is not reached.
        list.add(new LogcatAppender());

        int logLevel = event.level;

        int uploadLevel = logContext.config.context.getSharedPreferences("logconfig", Context.MODE_PRIVATE)
                .getInt("uploadLevel", 3);
        boolean needUpload = false;
        // Only levels 1 to 7 and upload levels 0 to 4 index the matrix, keeping both subscripts
        // inside its 9 by 5 bounds; e.g. level 6 with the default upload level 3 reads row 6,
        // column 3, which is 1.
        if (logLevel > 0 && logLevel < 8)
        {
            needUpload = (uploadLevel >= 0 && uploadLevel <= 4)
                    && uploadMatrix[logLevel][uploadLevel] == 1;
        }

        if (needUpload)
        {
            // 日志类型：1系统 2行为 3标记 4严重故障 5ANR
            if (event.type == 2
                    || event.type == 1
                    || event.type == 4
                    || event.type == 5)
            {
                UploadFilter fileUploadFilter = null;
                String logFileName = LogUtil.buildLogFileName(event.type);
                if (event.type == 2
                        || event.type == 4)
                {
                    int maxLogCountOfActionLogFile = logConfig.context.getSharedPreferences("logconfig", Context.MODE_PRIVATE)
                            .getInt("maxLogCountOfActionLogFile", 0);
                    // The count limit defaults to 0 when maxLogCountOfActionLogFile is unset.
                    fileUploadFilter = new ItemCountLimitFileUploadFilter(maxLogCountOfActionLogFile);
                }
                else if (event.type == 1
                        || event.type == 5)
                {
                    int maxLogSizeOfMiscLogFile = logConfig.context.getSharedPreferences("logconfig", Context.MODE_PRIVATE)
                            .getInt("maxLogFileSize", 2048);
                    // The size limit defaults to 2048 when maxLogFileSize is unset.
                    fileUploadFilter = new SizeLimitFileUploadFilter(maxLogSizeOfMiscLogFile);
                }

                // 只有fileUploadFilter不为null的日志才写文件
                if (fileUploadFilter != null)
                {
                    // OrUploadFilter combines the event's uploadImmediately flag, wrapped in a
                    // BooleanUploadFilter, with the type-specific limit filter, and the
                    // FileAppender receives the combined filter.
                    CompositeUploadFilter filter = new OrUploadFilter().add(new BooleanUploadFilter(event.uploadImmediately))
                            .add(fileUploadFilter);

                    // 构造 sendingAppender
                    NetworkAppender sendingAppender = new NetworkAppender();
                    sendingAppender.setEncoder(LogContext.DEFAULT_ENCODER);

                    // 构造 fileAppender
                    SerialLogFileUploader uploader = new SerialLogFileUploader();

                    FileAppender fileAppender = new FileAppender();
                    fileAppender.setEncoder(LogContext.DEFAULT_ENCODER);
                    // The file appender gets the filter, the network appender as its next stage, a
                    // new SerialLogFileUploader and the per-type name from LogUtil; every event
                    // builds fresh instances of all of these.
                    fileAppender.uploadFilter = filter;
                    fileAppender.nextAppender = sendingAppender;
                    fileAppender.uploader = uploader;
                    fileAppender.fileName = logFileName;
                    list.add(fileAppender);
                }
            }
            else if (event.type == 3)
            {
                // 构造 sendingAppender
                NetworkAppender sendingAppender = new NetworkAppender();
                sendingAppender.setEncoder(LogContext.DEFAULT_ENCODER);
                list.add(sendingAppender);
            }
        }

        // A single appender is returned as is; more, such as logcat plus a file appender, are
        // wrapped in a CompositeAppender.
        return list.size() == 0 ? null : list.size() == 1 ? list.get(0) : new CompositeAppender(list);
    }
}
