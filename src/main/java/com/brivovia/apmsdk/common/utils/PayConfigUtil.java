/*
 * Contains only an empty nested LoadCallback interface with no methods.
 */
package com.brivovia.apmsdk.common.utils;

public class PayConfigUtil {


    public interface LoadCallback {
    }
}
