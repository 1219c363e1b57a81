/*
 * Holds named queues of OpInfo JSON records in one static map. Each drainTraces call hands out at
 * most one queue, as an array holding a single {tname, traces} object, and deletes that queue once
 * it is serialized. Every method is static synchronized on the class, so the nested calls
 * drainTraces → toTraceJson → removeQueue reenter the same lock.
 */
package com.brivovia.apmsdk.common.utils;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OpInfo extends JSONObject {
    private static final HashMap<String, LimitQueue<OpInfo>> queues = new HashMap<>();

    /**
     * 返回其中一个queue的数据, 同时从缓存中移除
     *
     * @return 队列中的数据
     */
    public synchronized static JSONArray drainTraces() {
        JSONArray jsonArray = new JSONArray();

        HashMap<String, LimitQueue<OpInfo>> map = queues;
        Iterator<Map.Entry<String, LimitQueue<OpInfo>>> iterator = map.entrySet().iterator();

        //只处理1条queue数据
        if (iterator.hasNext()) {
            // HashMap iteration order is unspecified, so which queue gets drained is arbitrary; an
            // empty map yields an empty array.
            Map.Entry<String, LimitQueue<OpInfo>> next = iterator.next();
            String name = next.getKey();
            JSONObject opInfo = toTraceJson(name);
            jsonArray.put(opInfo);
        }

        return jsonArray;
    }


    /**
     * 移除queue
     *
     * @param traceName queue名字
     */
    private synchronized static void removeQueue(String traceName) {
        if (queues.containsKey(traceName)) {
            LimitQueue<OpInfo> q = queues.get(traceName);
            q.clear();

            queues.remove(traceName);

            Log.d("trace","remove->[" + traceName +"]");
        }
    }

    /**
     * 返回queue对应数据
     *
     * @param traceName queue名字
     * @return json对象
     */
    private synchronized static JSONObject toTraceJson(String traceName) {
        // q is null for an unknown name, and the resulting NullPointerException is not caught
        // here; drainTraces only passes keys taken from the map.
        LimitQueue<OpInfo> q = queues.get(traceName);

        JSONObject vis = new JSONObject();
        try {
            vis.put("tname", traceName);
            JSONArray traces = new JSONArray();
            for (Iterator<OpInfo> it = q.iterator(); it.hasNext(); ) {
                OpInfo trace = it.next();
                traces.put(trace);
            }
            vis.put("traces", traces);

            // Removal comes after the records are copied, so traces keeps them even after the
            // queue is cleared.
            removeQueue(traceName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return vis;
    }

}
