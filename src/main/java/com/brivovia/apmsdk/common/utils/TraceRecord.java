/*
 * A JSONObject whose hashCode depends only on traceName, offset by 10086; a null name hashes to
 * 10086.
 */
package com.brivovia.apmsdk.common.utils;

import org.json.JSONObject;

public final class TraceRecord extends JSONObject {

    public static boolean enabled = false;

    private String traceName;

    @Override public final int hashCode() {
        return (traceName == null ? 0 : traceName.hashCode()) + 10086;
    }

}
