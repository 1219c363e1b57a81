/*
 * Defines a pair of string transforms, encode and decode; appenders receive DEFAULT_ENCODER.
 */
package com.brivovia.apmsdk.log;

public interface LogEncoder {
    String encode(String log);
    String decode(String encodedLog);
}
