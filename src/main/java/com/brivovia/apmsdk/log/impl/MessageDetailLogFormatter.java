/*
 * Supplies the base info block for its subclasses from BaseInfo.getLogInfo on the system proxy,
 * leaving the type and item arrays to them.
 */
package com.brivovia.apmsdk.log.impl;

import com.brivovia.apmsdk.log.LogContext;
import com.brivovia.apmsdk.log.info.BaseInfo;

import org.json.JSONObject;

public abstract class MessageDetailLogFormatter extends JsonLogFormatter {

    public MessageDetailLogFormatter(final int type) {
        super(type);
    }

    @Override
    protected final JSONObject buildBaseInfo(final LogContext.SystemProxy systemProxy) {
        new BaseInfo();
        return BaseInfo.getLogInfo(systemProxy);
    }
}
