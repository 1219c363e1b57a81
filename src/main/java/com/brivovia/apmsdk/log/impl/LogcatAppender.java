/*
 * Writes each log event to Android logcat with the category and tag joined by an underscore as the
 * logcat tag, choosing the logcat level from the event level. Levels 1, 2 and 5 print only when
 * debugging is enabled, level 3 prints whenever a message is present, level 4 always prints, and
 * other levels print nothing.
 */
package com.brivovia.apmsdk.log.impl;

import android.content.Context;
import android.util.Log;

import com.brivovia.apmsdk.common.CommonVars;
import com.brivovia.apmsdk.log.LogConfig;
import com.brivovia.apmsdk.log.LogContext;
import com.brivovia.apmsdk.log.LogEvent;

/**
 * write log to logcat
 *
 */
public class LogcatAppender extends FormatterAppender {

    @Override
    public final void append(final LogContext context, final LogEvent event) {
        final LogConfig config = context.config;
        // Debugging counts as enabled if global debug mode is on, or the isDebug preference in the
        // logconfig store is true, which is also its default when unset, or
        // LogConfig.loadDebugFlag reports it.
        boolean enabled = CommonVars.debugMode
                || config.context.getSharedPreferences("logconfig", Context.MODE_PRIVATE).getBoolean("isDebug", true)
                || LogConfig.loadDebugFlag(config.context, "logconfig");

        String tag = event.category + "_" + event.tag;
        switch (event.level) {
            case 1: {
                if (enabled) {
                    Log.d(tag, event.message + ";gameID=" + event.gameId);
                }
                break;
            }
            case 2: {
                if (enabled) {
                    Log.i(tag, event.message);
                }
                break;
            }
            case 3: {
                if (event != null && event.message != null) {
                    Log.w(tag, event.message);
                }
                break;
            }
            case 4: {
                Log.e(tag, event.message);
                break;
            }
            // Only behavior types 2 (action and detail) and 3 (status, code, message and duration)
            // are printed; other types print nothing.
            case 5:
                if (enabled) {
                    if (2 == event.behaviorType) {
                        Log.d(tag, "action:" + event.message + ";detail:" + event.detail + ";gameID=" + event.gameId);
                    } else if (3 == event.behaviorType) {
                        Log.d(tag, "status:" + event.status + ";code:" + event.code + ";msg:" + event.message + ";duration:" + event.duration + ";gameID=" + event.gameId);
                    }
                }

                break;
        }
    }

    @Override
    public final void appendSync(final LogContext context, final LogEvent event) {
        append(context, event);
    }
}
