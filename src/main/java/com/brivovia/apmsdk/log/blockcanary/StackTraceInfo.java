/*
 * Holds one main-thread stack sample: its HTML-joined frame text and the millisecond clock time it
 * was taken.
 */
package com.brivovia.apmsdk.log.blockcanary;

public class StackTraceInfo {
    public String stack;
    public long time;
}
