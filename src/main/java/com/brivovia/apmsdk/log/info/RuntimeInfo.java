/*
 * Builds a JSON snapshot of state that changes while the app runs, to send alongside logs.
 * getRuntimeInfo puts a schema version, a resource section (CPU, free RAM, storage) and a network
 * section. It adds any pending trace records only while TraceRecord.enabled is set. Each builder
 * catches its own exceptions and returns whatever it had filled so far.
 */
package com.brivovia.apmsdk.log.info;

import com.brivovia.apmsdk.common.CommonVars;
import com.brivovia.apmsdk.common.utils.NetWorkInfoUtil;
import com.brivovia.apmsdk.common.utils.OpInfo;
import com.brivovia.apmsdk.common.utils.RuntimeSystemUtils;
import com.brivovia.apmsdk.common.utils.StorageUtil;
import com.brivovia.apmsdk.common.utils.TraceRecord;

import org.json.JSONObject;

/**
 * 运行时信息，包括cpu使用率、剩余内存、网络链接
 * 
 */
public class RuntimeInfo {
	public static JSONObject getRuntimeInfo() {
		JSONObject json = new JSONObject();
		try {
			json.put("ver", "1");
			// 资源信息
			json.put("device", RuntimeInfo.getResourceInfo());
			// 网络信息
			json.put("net", RuntimeInfo.getNetInfo());
			// Traces are drained only while the flag is set, and the flag is cleared afterwards,
			// so later snapshots omit them until other code sets it again; if draining or the put
			// throws, the reset is skipped and the flag stays set.
			if (TraceRecord.enabled) {
				json.put("trace", OpInfo.drainTraces());
				TraceRecord.enabled = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	private static JSONObject getResourceInfo() {
		JSONObject json = new JSONObject();
		try {
			json.put("cpu_rate", RuntimeSystemUtils.getCpuUsage());
			json.put("ram_free", RuntimeSystemUtils.getAvailableMemory(CommonVars.appContext));
			json.put("inmem", StorageUtil.formatSize(StorageUtil.getInternalAvailableSpace(CommonVars.appContext)));
			// Writability is sent as the text "true" or "false", matching the other string-valued
			// fields.
			json.put("sdcard", StorageUtil.isExternalStorageWritable() + "");
			json.put("exmem", StorageUtil.formatSize(StorageUtil.getExternalAvailableSpace(CommonVars.appContext)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	private static JSONObject getNetInfo() {
		JSONObject json = new JSONObject();
		try {
			// Signal strength and connectivity are stored as strings through empty-string
			// concatenation.
			json.put("rssi", NetWorkInfoUtil.getSignalStrength(CommonVars.appContext) + "");
			json.put("connected", NetWorkInfoUtil.isNetworkConnected(CommonVars.appContext) + "");
			// Joins the server id and the APN name, e.g. server id s1 and APN wap give "s1(wap)".
			json.put("apn", CommonVars.serverId + "(" + NetWorkInfoUtil.getApnName(CommonVars.appContext) + ")");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
}
