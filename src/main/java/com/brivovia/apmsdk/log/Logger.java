/*
 * Receives log calls, builds LogEvent objects and routes each one to the appenders and formatter
 * chosen for its level and type. recordEvent holds events in pendingEvents until ready is set;
 * PendingEventFlusher sets it after replaying them through dispatchEvent, so early events are
 * delivered in order once it runs. dispatchEvent asks LogAppenderProvider for an appender, picks a
 * formatter by type, and calls appendSync for type 4 and append for other types.
 * AndroidSystemProxy supplies LogContext with values read from CommonVars at call time.
 */
package com.brivovia.apmsdk.log;

import android.content.Context;
import android.text.TextUtils;

import com.brivovia.apmsdk.common.CommonVars;
import com.brivovia.apmsdk.common.utils.StorageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Logger {
    private static Logger instance = new Logger();

    private static final Map<String, Boolean> statusMap = new ConcurrentHashMap<String, Boolean>();

    /**
     * logAsync posts to this executor, so its events are recorded one at a time in posting order,
     * off the caller's thread.
     */
    private static Executor executor = Executors.newSingleThreadExecutor();

    /**
     * Starts false; while false, recordEvent queues events instead of dispatching them.
     */
    boolean ready;
    List<LogEvent> pendingEvents = new ArrayList<LogEvent>();

    /**
     * Accumulates init error messages, each followed by "|", until an init end or success event
     * consumes and resets it.
     */
    private String initStatus = "";

    private final LogContext context;

    private final LogFormatterProvider formatters;
    private final LogAppenderProvider appenderProvider;

    protected Logger() {
        context = LogContext.getInstance();

        formatters = new LogFormatterProvider();
        appenderProvider = new LogAppenderProvider();
    }

    /**
     * Answers every SystemProxy query by returning a static CommonVars field as it stands when
     * called, with no caching, so values set later are seen by later calls.
     */
    static class AndroidSystemProxy implements LogContext.SystemProxy {
        @Override
        public final long getAvailableStorage() {
            return StorageUtil.getInternalAvailableSpace(CommonVars.appContext);
        }

        @Override
        public final long getExternalAvailableSpace() {
            return StorageUtil.getExternalAvailableSpace(CommonVars.appContext);
        }

        @Override
        public final Context getContext() {
            return CommonVars.appContext;
        }

        @Override
        public final String getAppName() {
            return CommonVars.platform;
        }

        @Override
        public final String getSdkVersion() {
            return CommonVars.carrierName;
        }

        @Override
        public final String getChannel() {
            return CommonVars.channelCode;
        }

        @Override
        public final String getAppVersion() {
            return CommonVars.productId;
        }

        @Override
        public final String getDeviceId() {
            return CommonVars.appName;
        }

        @Override
        public final String getDeviceModel() {
            return CommonVars.region;
        }

        @Override
        public final String getPackageName() {
            return CommonVars.imei;
        }

        @Override
        public final String getOsVersion() {
            return CommonVars.apiHost;
        }

        @Override
        public final String getNetworkType() {
            return CommonVars.gameId;
        }

        @Override
        public final String getUserId() {
            return CommonVars.ipAddress;
        }

        @Override
        public final String getImei() {
            return CommonVars.apiKey;
        }

        @Override
        public final String getManufacturer() {
            return CommonVars.userId;
        }

        @Override
        public final String getProcessName() {
            return CommonVars.language;
        }

        @Override
        public final String getCpuAbi() {
            return CommonVars.deviceUuid;
        }
    }

    /**
     * 在日志线程中异步记录事件
     */
    public static void logAsync(final String reason, final long timestamp, final String extra, final String errors) {
            // Level 7, type 5: with the default upload level 3, row 7, column 3 of the matrix is
            // 1, so these events reach the size-limited file appender; uploadImmediately is true
            // and action "-1" bypasses init handling.
            final Logger logger = Logger.instance;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    logger.recordEvent(7, 5, reason, "", "-1", extra, null, true, "", timestamp, errors);
                }
            });
    }

    public static void logFailure(final String reason, final String stage, final String state, final String reqId) {
        final Logger logger = Logger.instance;
        // Events with a null or empty state are dropped. Otherwise state becomes the message and
        // reqId the extra field, and the event is recorded on the caller's thread as level 6, type
        // 4, which dispatchEvent writes with appendSync.
        if (!TextUtils.isEmpty(state)) {
            logger.recordEvent(6, 4, reason, stage, "-1", state, null, false, "", 0L, reqId);
        }
    }

    final void recordEvent(int level, int type, String reason, String stage, String action, String message,
                           String detail, boolean uploadImmediately, String state, long time, String extra) {
        try {
            String eventState;
            String eventMessage;
            // init阶段的error先累积到initStatus中，在end或success时作为消息一并记录
            if ("init".equals(action)) {
                // Example: init errors "A", "B", "A" leave initStatus as "A|B|" because the repeat
                // is already contained; a later end records state "fail" with that text, success
                // records "success" with it, and both clear initStatus.
                if (!"end".equals(state) && !"success".equals(state)) {
                    if ("error".equals(state)) {
                        // contains matches substrings, so a message already inside an earlier one
                        // is skipped too; a null message throws here, the outer catch prints it,
                        // and that error is lost; error states produce no event at all.
                        if (!initStatus.contains(message)) {
                            initStatus = initStatus + message + "|";
                        }
                        return;
                    }
                    eventState = state;
                    eventMessage = message;
                } else {
                    message = initStatus;
                    initStatus = "";
                    if ("end".equals(state)) {
                        eventState = "fail";
                        eventMessage = message;
                    } else {
                        eventState = state;
                        eventMessage = message;
                    }
                }
            } else {
                eventState = state;
                eventMessage = message;
            }

            LogEvent event = new LogEvent(level, type, reason, stage, action, eventMessage, detail, uploadImmediately,
                                           eventState, time, extra);
            // Before ready, events are only queued, and PendingEventFlusher dispatches them later.
            if (!ready) {
                pendingEvents.add(event);
            } else {
                dispatchEvent(event);
            }
        } catch (Throwable e) {
            // Any failure, including one inside dispatch, is printed and not rethrown, so callers
            // never see logging errors.
            e.printStackTrace();
        }
    }

    final void dispatchEvent(LogEvent event) {
        // createAppender returns null only for an empty list, which its logcat entry prevents.
        LogAppender appender = LogAppenderProvider.createAppender(context, event);
        if (appender != null) {
            LogFormatter formatter = null;

            LogFormatterProvider providers = this.formatters;
            switch (event.type) {
                case 2:
                    formatter = providers.actionFormatter;
                    break;
                case 1:
                    formatter = providers.systemFormatter;
                    break;
                case 3:
                    formatter = providers.markFormatter;
                    break;
                case 4:
                    formatter = providers.fatalFormatter;
                    break;
                case 5:
                    formatter = providers.anrFormatter;
                    break;
                default:
                    break;
            }
            // Types outside 1 to 5 leave formatter null, so such events reach no appender at all,
            // not even logcat.
            if (formatter != null) {
                appender.setFormatter(formatter);
                if (event.type == 4) {
                    appender.appendSync(context, event);
                } else {
                    appender.append(context, event);
                }
            }
        }
    }
}
