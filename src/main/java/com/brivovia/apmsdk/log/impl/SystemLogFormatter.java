/*
 * Formats stored system log entries as type 1 upload records, copying selected fields from each
 * parsed entry into a new item under renamed keys; it builds no items from live events.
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
 * 系统日志使用的formatter
 *
 */
public class SystemLogFormatter extends MessageDetailLogFormatter {

    public SystemLogFormatter() {
        super(1);
    }

    @Override
    protected final JSONArray buildJsonArray(final List<JSONObject> entries) {
        JSONArray rc = new JSONArray();
        JSONObject item;
        for (final JSONObject value : entries) {
            item = value;
            final JSONObject e = new JSONObject();
            try {
                // Keys absent from the entry are left out, because opt returns null and put with a
                // null value removes the key.
                e.put("code", item.opt("code"));
                // The stored errtime becomes ct, while errtime itself is set below to the current
                // formatting time.
                e.put("ct", item.opt("errtime"));
                e.put("msg", item.opt("msg"));
                e.put("detail", item.opt("detail"));
                e.put("class", item.opt("class"));
                final int logLevel = item.optInt("level");
                // Level 3 maps to "warning" and 4 to "error"; any other value becomes "unknown"
                // plus the number, so a missing level reads as "unknown0".
                e.put("level", logLevel == 3 ? "warning" : logLevel == 4 ? "error" : ("unknown" + logLevel));
                e.put("network", item.opt("network"));
                e.put("errtime", LogUtil.formatDateTime(new Date()));
                e.put("runtime", item.opt("runtime"));

                // With network type 1 an empty stored game id falls back to the carrier name.
                if (CommonVars.networkType == 1) {
                    if (TextUtils.isEmpty(item.optString("gameid")))
                        e.put("gameid", CommonVars.carrierName);
                    else
                        e.put("gameid", item.optString("gameid"));
                }
                rc.put(e);
            } catch (JSONException ex) {
                // A failing entry is dropped and the rest are still formatted.
                ex.printStackTrace();
            }
        }

        return rc;
    }

    @Override
    @Deprecated
    protected final JSONArray buildEventArray(final List<LogEvent> events) {
        return null;
    }
}
