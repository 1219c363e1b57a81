/*
 * Holds process-wide SDK settings and device and network facts in public static fields that other
 * classes read and write directly. There are no accessors, and only the log list has any locking.
 * The static initializer gives most string fields an empty-string default and sets fixed values
 * for the SDK version, channel code and platform. It also clears each flag and counter. Fields it
 * leaves alone (apiHost, apiKey, productId, userId, deviceUuid, serverId, gameId, ipAddress) start
 * as null.
 */
package com.brivovia.apmsdk.common;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class CommonVars {
    public static String apiHost;
    public static String apiKey;
    public static String appName;
    public static String authToken;
    public static String productId;
    public static String sdkVersion;
    public static String userId;

    public static String deviceUuid;
    public static String serverId;
    public static String gameId;
    public static String macAddress;
    public static String deviceModel;
    public static String channelCode;
    public static boolean debugMode;
    /**
     * Read by the DNS request task when it builds the User-Agent header and the APN field, so
     * those calls receive null until this is assigned.
     */
    public static Context appContext;
    public static String platform;
    public static String osVersion;
    public static String packageName;
    public static String appVersion;
    public static String buildNumber;
    public static String carrierName;
    public static String region;
    public static String language;
    public static boolean enabled;
    public static String ipAddress;
    public static int networkType;
    public static int connectionState;
    /**
     * Wrapped by Collections.synchronizedList, so single add and remove calls are synchronized;
     * iterating still needs a lock on the list itself.
     */
    private static List<String> pendingLogs;
    public static String imei;
    public static boolean initialized;
    public static boolean released;

    public CommonVars() {
        super();
    }

    static {
        // Sent in every DNS request body, appended after the ugpsdk marker.
        CommonVars.sdkVersion = "2.2.1";
        CommonVars.authToken = "";
        CommonVars.macAddress = "";
        CommonVars.deviceModel = "";
        CommonVars.channelCode = "JY";
        CommonVars.debugMode = false;
        CommonVars.appContext = null;
        CommonVars.platform = "Android";
        CommonVars.osVersion = "";
        CommonVars.appName = "";
        CommonVars.packageName = "";
        CommonVars.appVersion = "";
        CommonVars.buildNumber = "";
        CommonVars.carrierName = "";
        CommonVars.pendingLogs = Collections.synchronizedList(new LinkedList<String>());
        CommonVars.region = "";
        CommonVars.language = "";
        CommonVars.enabled = false;
        CommonVars.networkType = 0;
        CommonVars.connectionState = 0;
        CommonVars.imei = "";
        CommonVars.initialized = false;
        CommonVars.released = false;
    }
}
