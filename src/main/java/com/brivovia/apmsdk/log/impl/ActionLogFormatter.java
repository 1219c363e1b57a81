/*
 * Formats stored action records for upload, passing 2 to the base. buildJsonArray maps records
 * that use the key layout FileAppender.buildLogJson writes into the upload layout: msg becomes
 * acts and errtime becomes ct, with a fresh errtime added. It also adds an apn field joining the
 * server id and the current network type name. The deprecated buildEventArray does a similar
 * mapping straight from LogEvent objects.
 */
package com.brivovia.apmsdk.log.impl;

import android.text.TextUtils;

import com.brivovia.apmsdk.common.CommonVars;
import com.brivovia.apmsdk.common.utils.NetWorkInfoUtil;
import com.brivovia.apmsdk.log.LogEvent;
import com.brivovia.apmsdk.log.utils.LogUtil;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionLogFormatter extends MessageDetailLogFormatter {
    public ActionLogFormatter() {
        super(2);
    }

    //已经废弃
    @Deprecated
    @Override
    protected final JSONArray buildEventArray(List<LogEvent> events) {
        JSONArray ja = new JSONArray();
        for(LogEvent event : events){
            JSONObject jo = new JSONObject();
            try {
                jo.put("code", event.code);
                // ct keeps the event's own time, while errtime below is the time of formatting.
                jo.put("ct", event.time);
                jo.put("acts", event.message);
                jo.put("detail", event.detail);
                jo.put("class", event.className);
                jo.put("network", event.network);
                jo.put("errtime", LogUtil.formatDateTime(new Date()));
                if(1 == CommonVars.networkType) {
                    if (TextUtils.isEmpty(event.gameId)) {
                        // Writes the fallback back into the caller's event, so the event keeps
                        // carrierName as its gameId afterward.
                        event.gameId = CommonVars.carrierName;
                    }
                    jo.put("gameid", event.gameId);
                }

                ja.put(jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ja;
    }

    @Override
    protected final JSONArray buildJsonArray(List<JSONObject> details) {
        JSONArray details_output = new JSONArray();
        // A record that throws JSONException is skipped and the rest are still output. Absent
        // source keys give null and are omitted.
        for(JSONObject details_obj : details){
            JSONObject detail = new JSONObject();
            try {
                detail.put("code", details_obj.opt("code"));
                detail.put("ct", details_obj.opt("errtime"));
                detail.put("acts", details_obj.opt("msg"));
                detail.put("detail", details_obj.opt("detail"));
                detail.put("class", details_obj.opt("class"));
                detail.put("network", details_obj.opt("network"));
                detail.put("errtime", LogUtil.formatDateTime(new Date()));
                // The network name is read at formatting time, not when the event was recorded. A
                // server id of s1 on a network named WIFI gives "s1(WIFI)".
                detail.put("apn", CommonVars.serverId+"("+ NetWorkInfoUtil.getNetworkTypeName(CommonVars.appContext)+")");
                detail.put("runtime", details_obj.opt("runtime"));
                // gameid is added only when networkType is 1, falling back to carrierName when the
                // stored value is missing or empty.
                if(1 == CommonVars.networkType) {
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
