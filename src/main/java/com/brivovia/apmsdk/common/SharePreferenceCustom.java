/*
 * Reads string values from the app-private SharedPreferences file named serviceMemory.
 */
package com.brivovia.apmsdk.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 提供对sharePreferenc设置
 */
public class SharePreferenceCustom {

    public SharePreferenceCustom(){}

    /**
     * 根据属性名获取参数，不存在时返回空字符串
     */
    public synchronized static String getPreferenceValue(Context clazz, String pre){
        SharedPreferences sp = clazz.getSharedPreferences("serviceMemory", Context.MODE_PRIVATE);
        String preValue = sp.getString(pre, "");
        // Guarantees callers receive an empty string rather than null, whatever the stored value.
        if (TextUtils.isEmpty(preValue)) {
            preValue = "";
        }
        return preValue;
    }

}
