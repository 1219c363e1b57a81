/*
 * Builds the upload JSON envelope for one live event or for a batch of stored entries, leaving the
 * item arrays and the base info to subclasses. Both paths put the type as a string, the device
 * model as userid, the item array under data, and CommonVars.authToken under cty. Base info is
 * added only while LogContext.enabled is false. Stored entries are run through
 * LogContext.DEFAULT_ENCODER before they are parsed.
 */
package com.brivovia.apmsdk.log.impl;

import com.brivovia.apmsdk.common.CommonVars;
import com.brivovia.apmsdk.log.LogContext;
import com.brivovia.apmsdk.log.LogEvent;
import com.brivovia.apmsdk.log.LogFormatter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonLogFormatter implements LogFormatter {

    private final int type;

    public JsonLogFormatter(int type) {
        this.type = type;
    }

    /**
     * Returns null for a null array, otherwise one JSONObject per element, each read as a string
     * and passed through the default encoder before parsing; an element that parses neither way
     * throws JSONException out of this method.
     */
    private static List<JSONObject> parseEntries(final JSONArray array) throws JSONException {
        List<JSONObject> rc = null;
        if (array != null) {
            rc = new ArrayList<JSONObject>();
            new JSONObject();
            for (int i = 0; i < array.length(); i++) {
                String entry = array.getString(i);
                JSONObject tempObj;
                try {
                    entry = LogContext.DEFAULT_ENCODER.decode(entry);
                    tempObj = new JSONObject(entry);
                } catch (Throwable e) {
                    // fall back to the other encoding when decoding fails
                    entry = LogContext.DEFAULT_ENCODER.encode(entry);
                    tempObj = new JSONObject(entry);
                }
                rc.add(tempObj);
            }
        }
        return rc;
    }

    @Override
    public final String format(final LogContext context, final LogEvent event) {
        JSONObject rc = new JSONObject();
        try {
            if (!LogContext.enabled) {
                rc.put("base", buildBaseInfo(context.systemProxy).toString());
            }
            List<LogEvent> eventsList = new ArrayList<LogEvent>();
            eventsList.add(event);
            JSONArray events = buildEventArray(eventsList);
            rc.put("type", type + "");
            rc.put("userid", context.systemProxy.getDeviceModel());
            // data holds the array serialized as a JSON string, not as a nested array.
            rc.put("data", events.toString());
            rc.put("cty", CommonVars.authToken);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return rc.toString();
    }

    @Override
    public final String formatJsonArray(LogContext context, JSONArray jsonArray) throws JSONException {
        List<JSONObject> entries = parseEntries(jsonArray);
        JSONObject rc = new JSONObject();
        if (entries != null && !entries.isEmpty()) {
            try {
                if (!LogContext.enabled) {
                    rc.put("base", buildBaseInfo(context.systemProxy).toString());
                }
                JSONArray data = buildJsonArray(entries);
                rc.put("type", type + "");
                rc.put("userid", context.systemProxy.getDeviceModel());
                rc.put("data", data.toString());
                rc.put("cty", CommonVars.authToken);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return rc.toString();
    }

    protected abstract JSONArray buildEventArray(final List<LogEvent> events);

    protected abstract JSONArray buildJsonArray(final List<JSONObject> entries);

    protected abstract JSONObject buildBaseInfo(LogContext.SystemProxy systemProxy);

}
