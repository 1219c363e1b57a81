/*
 * Formats live mark events as type 3 upload records; items are built only from LogEvent objects,
 * and the stored-entry builder returns null.
 */
package com.brivovia.apmsdk.log.impl;

import android.text.TextUtils;

import com.brivovia.apmsdk.common.CommonVars;
import com.brivovia.apmsdk.log.LogEvent;
import com.brivovia.apmsdk.log.utils.LogUtil;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志组织格式，上传日志用的格式
 *
 */
public class MarkLogFormatter extends MessageDetailLogFormatter {

    public MarkLogFormatter() {
        super(3);
    }

    @Override
    protected final JSONArray buildJsonArray(final List<JSONObject> entries) {
        return null;
    }

    @Override
    protected final JSONArray buildEventArray(final List<LogEvent> events) {
        JSONArray rc = new JSONArray();
        LogEvent event;
        for (final LogEvent value : events) {
            event = value;
            JSONObject item = new JSONObject();
            // A JSONException drops just this item; the rest of the events are still formatted.
            try {

                // ct is the time of formatting, not a time carried by the event.
                item.put("ct", LogUtil.formatDateTime(new Date()));
                item.put("code", event.code);
                item.put("rs", event.status);
                item.put("reason", event.message);
                // Duration is sent only when positive and as a string, so a duration of 0 leaves
                // the key out.
                if (event.duration > 0)
                    item.put("duration", event.duration + "");
                if (CommonVars.networkType == 1) {
                    // With network type 1 an empty game id is replaced by the carrier name, and
                    // the replacement is written onto the event object itself.
                    if (TextUtils.isEmpty(event.gameId)) {
                        event.gameId = CommonVars.carrierName;
                    }
                    item.put("gameid", event.gameId);
                }

                rc.put(item);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return rc;
    }

}
