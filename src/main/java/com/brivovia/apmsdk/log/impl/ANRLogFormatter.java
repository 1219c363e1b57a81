/*
 * Formats stored ANR records for upload, passing 5 to the MessageDetailLogFormatter base. Each
 * stored JSON record is remapped into an output object with level fixed to anr. Its msg becomes
 * stack, its errtime becomes ct, and errtime is re-stamped with the formatting time. Only
 * buildJsonArray produces output.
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

public class ANRLogFormatter extends MessageDetailLogFormatter {

    public ANRLogFormatter() {
        super(5);
    }

    @Deprecated
    @Override
    protected final JSONArray buildEventArray(List<LogEvent> events) {
        // Always returns null, whatever list it receives.
        return null;
    }

    @Override
    protected final JSONArray buildJsonArray(List<JSONObject> details) {
        JSONArray details_output = new JSONArray();

        // A record whose put throws JSONException is left out while the others are still added.
        // Because opt yields null for absent keys and put with null drops the key, fields missing
        // from the source are simply absent from the output.
        for (JSONObject details_obj : details) {
            JSONObject detail = new JSONObject();

            try {
                detail.put("class", details_obj.opt("class"));
                detail.put("level", "anr");
                detail.put("ct", details_obj.opt("errtime"));
                detail.put("stack", details_obj.opt("msg"));
                detail.put("duration", details_obj.opt("duration"));
                detail.put("network", details_obj.opt("network"));
                // Records the time of formatting, not of the event; the event's own time travels
                // as ct.
                detail.put("errtime", LogUtil.formatDateTime(new Date()));
                detail.put("runtime", details_obj.opt("runtime"));
                // gameid is written only when networkType is 1. optString returns an empty string
                // for a missing key, so both missing and empty values fall back to carrierName.
                if (1 == CommonVars.networkType) {
                    if (TextUtils.isEmpty(details_obj.optString("gameid"))) {
                        detail.put("gameid", CommonVars.carrierName);
                    } else {
                        detail.put("gameid", details_obj.optString("gameid"));
                    }
                }
                details_output.put(detail);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return details_output;
    }
}
