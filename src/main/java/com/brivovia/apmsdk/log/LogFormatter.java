/*
 * Defines how an event, or a JSON array of lines, becomes a string; Logger picks one per event
 * type.
 */
package com.brivovia.apmsdk.log;

import org.json.JSONArray;
import org.json.JSONException;

public interface LogFormatter
{
    String format(LogContext logContext, LogEvent event);
    String formatJsonArray(LogContext logContext, JSONArray lines) throws JSONException;
}
